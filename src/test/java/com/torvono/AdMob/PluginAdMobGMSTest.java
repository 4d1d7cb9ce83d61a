/*
 * Checks PluginAdMobGMS against StandInAd. Each test launches the activity through NativeEngine,
 * sets StandInAd's static switches for fill, show and reward, and calls the plugin's static entry
 * points. NativeEngine.run then delivers the queued answers. Results are read from the readiness
 * queries, from the ads and requests held by m_StaticPluginAdMobGMS, and from the entries in
 * NativeEngine.calls. The switches are static, so the @After reset keeps one test's settings from
 * reaching the next.
 */
package com.torvono.AdMob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.StandInAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.torvono.AdPluginAPIBase;
import com.torvono.NativeEngine;
import com.torvono.TorvoNoEngineActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PluginAdMobGMSTest {
    /**
     * This is the one entry a finished interstitial adds to NativeEngine.calls, whether it was
     * dismissed or failed to show.
     */
    private static final String INTERSTITIAL_FINISHED = "PluginAdMobGMS.ndkOnInterstitialAdFinished() on render";

    private TorvoNoEngineActivity activity;

    @After
    public void serviceFillsAndViewerWatches() {
        StandInAd.noFill = StandInAd.showFails = StandInAd.closedBeforeReward = false;
        StandInAd.rewardAmount = 10;
    }

    @Test
    public void emptyOrMissingUnitIdsLoadNothing() throws Exception {
        activity = NativeEngine.launch();
        // Uses an empty interstitial id and a null rewarded id. The asserts expect the static
        // queries to report on this newest plugin, which loaded neither ad.
        new PluginAdMobGMS(activity, "", null).onCreate(null);
        NativeEngine.run(activity, 0);

        assertFalse(PluginAdMobGMS.IsAdmobInterstitialReady());
        assertFalse(PluginAdMobGMS.IsAdmobRewardedReady());
    }

    @Test
    public void interstitialDismissedOrFailedTellsTheEngineAndLoadsAnother() throws Exception {
        activity = NativeEngine.launch();
        InterstitialAd shown = PluginAdMobGMS.m_StaticPluginAdMobGMS.mInterstitialAd;
        PluginAdMobGMS.ShowAdmobInterstitial();
        // Showing clears readiness at once, before any answer is delivered.
        assertFalse(PluginAdMobGMS.IsAdmobInterstitialReady());
        NativeEngine.run(activity, 0);
        assertTrue(PluginAdMobGMS.IsAdmobInterstitialReady());
        // The dismissal delivered by run loads a new ad object rather than keeping the shown one.
        assertNotSame(shown, PluginAdMobGMS.m_StaticPluginAdMobGMS.mInterstitialAd);

        StandInAd.showFails = true;
        PluginAdMobGMS.ShowAdmobInterstitial();
        NativeEngine.run(activity, 0);

        // A failed show adds the same entry as a dismissal and also ends with a new ad ready.
        assertEquals(List.of(INTERSTITIAL_FINISHED, INTERSTITIAL_FINISHED), NativeEngine.calls);
        assertTrue(PluginAdMobGMS.IsAdmobInterstitialReady());
    }

    @Test
    public void rewardedDismissedTellsTheEngineTheAmountEarnedInThatShow() throws Exception {
        activity = NativeEngine.launch();
        StandInAd.rewardAmount = 5;
        // Each show is run to its end before the next, so every entry carries that show's own
        // amount: 5, then 7 (not 12), then 0 when closed before the reward, and 0 when the show
        // fails.
        showRewarded();
        StandInAd.rewardAmount = 7;
        showRewarded();
        StandInAd.closedBeforeReward = true;
        showRewarded();
        StandInAd.closedBeforeReward = false;
        StandInAd.showFails = true;
        showRewarded();

        assertEquals(List.of("PluginAdMobGMS.ndkOnRewardedAdFinished(5) on render",
                "PluginAdMobGMS.ndkOnRewardedAdFinished(7) on render",
                "PluginAdMobGMS.ndkOnRewardedAdFinished(0) on render",
                "PluginAdMobGMS.ndkOnRewardedAdFinished(0) on render"), NativeEngine.calls);
        assertTrue(PluginAdMobGMS.IsAdmobRewardedReady());
    }

    private void showRewarded() throws InterruptedException {
        PluginAdMobGMS.ShowAdmobRewarded();
        NativeEngine.run(activity, 0);
    }

    @Test
    public void cachingLoadsAfterNoFillAndNothingWhileAnAdIsHeld() throws Exception {
        // Set before launch so the activity's first loads get no fill.
        StandInAd.noFill = true;
        activity = NativeEngine.launch();
        assertFalse(PluginAdMobGMS.IsAdmobInterstitialReady());
        assertFalse(PluginAdMobGMS.IsAdmobRewardedReady());

        StandInAd.noFill = false;
        PluginAdMobGMS.CacheAdmobInterstitial();
        PluginAdMobGMS.CacheAdmobRewarded();
        NativeEngine.run(activity, 0);
        assertTrue(PluginAdMobGMS.IsAdmobInterstitialReady());
        assertTrue(PluginAdMobGMS.IsAdmobRewardedReady());

        PluginAdMobGMS plugin = PluginAdMobGMS.m_StaticPluginAdMobGMS;
        InterstitialAd interstitial = plugin.mInterstitialAd;
        RewardedAd rewarded = plugin.mRewardedAd;
        // With both ads held, caching again keeps the same objects, as assertSame checks, so no
        // load replaced them.
        PluginAdMobGMS.CacheAdmobInterstitial();
        PluginAdMobGMS.CacheAdmobRewarded();
        NativeEngine.run(activity, 0);
        assertSame(interstitial, plugin.mInterstitialAd);
        assertSame(rewarded, plugin.mRewardedAd);
        assertTrue(PluginAdMobGMS.IsAdmobRewardedReady());
    }

    @Test
    public void consentTwoAsksForNonPersonalizedAds() throws Exception {
        activity = NativeEngine.launch();
        PluginAdMobGMS plugin = PluginAdMobGMS.m_StaticPluginAdMobGMS;
        // Ads loaded before consent is set carry no AdMob extras.
        assertNull(plugin.mInterstitialAd.request.getNetworkExtrasBundle(AdMobAdapter.class));
        assertNull(plugin.mRewardedAd.request.getNetworkExtrasBundle(AdMobAdapter.class));

        plugin.m_flag_GDPR = 2;
        // The shows lead to new loads, so the asserts below read the requests made after consent
        // became 2; those carry npa set to "1".
        PluginAdMobGMS.ShowAdmobInterstitial();
        PluginAdMobGMS.ShowAdmobRewarded();
        NativeEngine.run(activity, 0);

        assertEquals("1", plugin.mInterstitialAd.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals("1", plugin.mRewardedAd.request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void pluginInterfaceReachesOnlyTheInterstitial() throws Exception {
        StandInAd.noFill = true;
        activity = NativeEngine.launch();
        AdPluginAPIBase plugin = PluginAdMobGMS.m_StaticPluginAdMobGMS;
        StandInAd.noFill = false;
        // Through the AdPluginAPIBase interface, CacheAd(true) loads no rewarded ad. The rewarded
        // one is then loaded only through CacheAdmobRewarded.
        plugin.CacheAd(true);
        NativeEngine.run(activity, 0);
        assertFalse(PluginAdMobGMS.IsAdmobRewardedReady());
        plugin.CacheAd(false);
        PluginAdMobGMS.CacheAdmobRewarded();
        NativeEngine.run(activity, 0);
        assertTrue(plugin.IsAdReady(false));
        // IsAdReady(true) stays false even with a rewarded ad held, so the interface reports only
        // on the interstitial.
        assertFalse(plugin.IsAdReady(true));

        // ShowAd returns false in both cases. The callback list, not the return value, shows that
        // only ShowAd(false) played an ad.
        assertFalse(plugin.ShowAd(true));
        NativeEngine.run(activity, 0);
        assertEquals(List.of(), NativeEngine.calls);
        assertFalse(plugin.ShowAd(false));
        NativeEngine.run(activity, 0);
        assertEquals(List.of(INTERSTITIAL_FINISHED), NativeEngine.calls);
    }
}
