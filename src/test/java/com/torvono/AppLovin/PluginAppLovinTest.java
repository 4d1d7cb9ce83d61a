/*
 * Checks PluginAppLovin against StandInMaxAd and AppLovinSdk in the same way. Each test launches
 * through NativeEngine, steers load and display with StandInMaxAd's static switches, and calls the
 * static entry points or the activity's plugin. NativeEngine.run delivers the answers and advances
 * time. StandInMaxAd.loadRequests is never reset, so tests compare it before and after rather than
 * against fixed counts.
 */
package com.torvono.AppLovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.applovin.mediation.ads.StandInMaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.torvono.AdPluginAPIBase;
import com.torvono.NativeEngine;
import com.torvono.TorvoNoEngineActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginAppLovinTest {
    private static final String INTERSTITIAL_FINISHED = "PluginAppLovin.ndkOnInterstitialAdFinished() on render";
    /**
     * AppLovin's rewarded callback carries 1 or 0 for whether the ad rewarded, not an amount.
     */
    private static final String REWARDED = "PluginAppLovin.ndkOnRewardedAdFinished(1) on render";
    private static final String NOT_REWARDED = "PluginAppLovin.ndkOnRewardedAdFinished(0) on render";

    private TorvoNoEngineActivity activity;

    @After
    public void serviceFillsAndViewerWatches() {
        StandInMaxAd.loadFails = StandInMaxAd.displayFails = StandInMaxAd.closedBeforeReward = false;
    }

    @Test
    public void sdkIsMadeWithTheActivitysKeyAndMaxMediation() throws Exception {
        activity = NativeEngine.launch();
        // The key and Application are the same, so getInstance hands back the SDK the plugin made;
        // the settings argument is unused here.
        AppLovinSdk sdk = AppLovinSdk.getInstance(TorvoNoEngineActivity.APPLOVIN_SDK_KEY, null, activity);

        // initializeSdk answers through the main looper, so true here shows launch let that answer
        // arrive.
        assertTrue(sdk.isInitialized());
        assertEquals("max", sdk.getMediationProvider());
    }

    @Test
    public void interstitialHiddenOrFailedTellsTheEngineAndLoadsAnother() throws Exception {
        activity = NativeEngine.launch();
        PluginAppLovin.StaticShowAd(false);
        assertFalse(PluginAppLovin.StaticIsAdReady(false));
        NativeEngine.run(activity, 0);
        StandInMaxAd.displayFails = true;
        PluginAppLovin.StaticShowAd(false);
        NativeEngine.run(activity, 0);

        assertEquals(List.of(INTERSTITIAL_FINISHED, INTERSTITIAL_FINISHED), NativeEngine.calls);
        assertTrue(PluginAppLovin.StaticIsAdReady(false));
    }

    @Test
    public void rewardedHiddenTellsTheEngineWhetherThisAdRewarded() throws Exception {
        activity = NativeEngine.launch();
        showRewarded();
        StandInMaxAd.closedBeforeReward = true;
        // closedBeforeReward skips onUserRewarded, giving 0. The third show fails to display and
        // also gives 0, though the reward switch is back to false.
        showRewarded();
        StandInMaxAd.closedBeforeReward = false;
        StandInMaxAd.displayFails = true;
        showRewarded();

        assertEquals(List.of(REWARDED, NOT_REWARDED, NOT_REWARDED), NativeEngine.calls);
        assertTrue(PluginAppLovin.StaticIsAdReady(true));
    }

    private void showRewarded() throws InterruptedException {
        PluginAppLovin.StaticShowAd(true);
        NativeEngine.run(activity, 0);
    }

    @Test
    public void failedLoadsRetryAfterDoublingWaitsUpTo64sAndAFillStartsAgainAt2s() throws Exception {
        StandInMaxAd.loadFails = true;
        activity = NativeEngine.launch();
        // Each failed load waits twice as long as the last before retrying, from 2 s up to a
        // ceiling of 64 s. Each step brings 2 loads because the interstitial and the rewarded ad
        // fail and retry together.
        for (long seconds : new long[] {2, 4, 8, 16, 32, 64, 64}) {
            assertNextLoadsAfter(seconds, 2);
        }
        StandInMaxAd.loadFails = false;
        // With fills back on, the next retry after 64 s loads.
        NativeEngine.run(activity, 64000);
        assertTrue(PluginAppLovin.StaticIsAdReady(false));

        StandInMaxAd.loadFails = true;
        PluginAppLovin.StaticShowAd(false);
        NativeEngine.run(activity, 0);
        // After a fill the wait starts again at 2 s. Only the interstitial that was shown reloads,
        // so the step brings 1 load.
        assertNextLoadsAfter(2, 1);
    }

    private void assertNextLoadsAfter(long seconds, int ads) throws InterruptedException {
        int loads = StandInMaxAd.loadRequests;
        // One millisecond short of the wait brings no load, and the next millisecond brings ads
        // loads: for example, nothing at 1999 ms and two at 2000 ms.
        NativeEngine.run(activity, seconds * 1000 - 1);
        assertEquals(loads, StandInMaxAd.loadRequests);
        NativeEngine.run(activity, 1);
        assertEquals(loads + ads, StandInMaxAd.loadRequests);
    }

    @Test
    public void cachingLoadsOnlyAnAdThatIsNotReadyAndShowingOneShowsNothing() throws Exception {
        StandInMaxAd.loadFails = true;
        activity = NativeEngine.launch();
        PluginAppLovin.StaticShowAd(false);
        PluginAppLovin.StaticShowAd(true);
        NativeEngine.run(activity, 0);
        // Showing an ad that never loaded adds no engine callback.
        assertEquals(List.of(), NativeEngine.calls);

        StandInMaxAd.loadFails = false;
        PluginAppLovin.StaticCacheAd(false);
        PluginAppLovin.StaticCacheAd(true);
        NativeEngine.run(activity, 0);
        assertTrue(PluginAppLovin.StaticIsAdReady(false));
        assertTrue(PluginAppLovin.StaticIsAdReady(true));

        int loads = StandInMaxAd.loadRequests;
        PluginAppLovin.StaticCacheAd(false);
        PluginAppLovin.StaticCacheAd(true);
        // loadAd counts a request at once, so no run is needed to see that caching a ready ad asks
        // for nothing.
        assertEquals(loads, StandInMaxAd.loadRequests);
    }

    @Test
    public void initMakesAppLovinTheActivitysAdPluginForBothKinds() throws Exception {
        StandInMaxAd.loadFails = true;
        activity = NativeEngine.launch();
        PluginAppLovin.Init();
        AdPluginAPIBase plugin = activity.m_AdPlugin;
        assertFalse(plugin.IsAdReady(false));
        assertFalse(plugin.IsAdReady(true));

        StandInMaxAd.loadFails = false;
        plugin.CacheAd(false);
        plugin.CacheAd(true);
        NativeEngine.run(activity, 0);
        assertTrue(plugin.IsAdReady(false));
        assertTrue(plugin.IsAdReady(true));
        // Through the activity's plugin, ShowAd returns true for each kind when it is ready, and
        // the callbacks arrive in show order.
        assertTrue(plugin.ShowAd(false));
        assertTrue(plugin.ShowAd(true));
        NativeEngine.run(activity, 0);

        assertEquals(List.of(INTERSTITIAL_FINISHED, REWARDED), NativeEngine.calls);
    }
}
