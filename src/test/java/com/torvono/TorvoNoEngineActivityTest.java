/*
 * Checks that launching the activity alone, with both SDKs filling by default, leaves AdMob's and
 * AppLovin's interstitial and rewarded ads all ready.
 */
package com.torvono;

import static org.junit.Assert.assertTrue;

import com.torvono.AdMob.PluginAdMobGMS;
import com.torvono.AppLovin.PluginAppLovin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TorvoNoEngineActivityTest {
    @Test
    public void startingTheActivityLoadsBothNetworksAds() throws Exception {
        // No NativeEngine.run follows, so launch itself lets the loads answer.
        NativeEngine.launch();

        assertTrue(PluginAdMobGMS.IsAdmobInterstitialReady());
        assertTrue(PluginAdMobGMS.IsAdmobRewardedReady());
        assertTrue(PluginAppLovin.StaticIsAdReady(false));
        assertTrue(PluginAppLovin.StaticIsAdReady(true));
    }
}
