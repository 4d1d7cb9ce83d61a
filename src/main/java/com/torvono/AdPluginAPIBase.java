package com.torvono;

import android.os.Bundle;

/**
 * The engine's ad plugin interface. The activity forwards its onCreate to each plugin, and the
 * engine's ShowAd, IsAdReady and CacheAd calls go to the plugin that Init made the activity's.
 */
public abstract class AdPluginAPIBase {
    /**
     * The consent state that the engine sets on a plugin; 2 asks for non-personalized ads.
     */
    public int m_flag_GDPR = 0;

    public void onCreate(Bundle savedInstanceState) {
    }

    public abstract boolean ShowAd( boolean bRewarded );

    public abstract boolean IsAdReady( boolean bRewarded );

    public abstract void CacheAd( boolean bRewarded );

    /**
     * Makes plugin the activity's ad plugin, the one the engine's calls go to.
     */
    public static void Init( TorvoNoEngineActivity activity, AdPluginAPIBase plugin ) {
        activity.m_AdPlugin = plugin;
    }
}
