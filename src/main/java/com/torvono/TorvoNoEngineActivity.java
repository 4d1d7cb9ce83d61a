package com.torvono;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.torvono.AdMob.PluginAdMobGMS;
import com.torvono.AppLovin.PluginAppLovin;

/**
 * The game's activity: starts the engine's render thread and the game's two ad plugins.
 */
public class TorvoNoEngineActivity extends Activity {
    // AdMob's published test units; the game's own ids are not in this project.
    public static final String ADMOB_INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_REWARDED_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    // Placeholders for the game's AppLovin SDK key and MAX ad units.
    public static final String APPLOVIN_SDK_KEY = "applovin-sdk-key";
    public static final String APPLOVIN_INTERSTITIAL_UNIT_ID = "applovin-interstitial-unit";
    public static final String APPLOVIN_REWARDED_UNIT_ID = "applovin-rewarded-unit";

    /**
     * The ad plugin that AdPluginAPIBase.Init set, for the engine to call.
     */
    public AdPluginAPIBase m_AdPlugin;

    private final HandlerThread m_RenderThread = new HandlerThread("render");
    private Handler m_RenderHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_RenderThread.start();
        m_RenderHandler = new Handler(m_RenderThread.getLooper());

        AdPluginAPIBase[] plugins = {
            new PluginAdMobGMS(this, ADMOB_INTERSTITIAL_UNIT_ID, ADMOB_REWARDED_UNIT_ID),
            new PluginAppLovin(this, APPLOVIN_SDK_KEY, APPLOVIN_INTERSTITIAL_UNIT_ID, APPLOVIN_REWARDED_UNIT_ID)
        };
        for (AdPluginAPIBase plugin : plugins) {
            plugin.onCreate(savedInstanceState);
        }
    }

    /**
     * Runs r on the engine's render thread, never on the UI thread.
     */
    public void queueEventRender(Runnable r) {
        m_RenderHandler.post(r);
    }
}
