// The start: runs the app under Robolectric as the manifest declares it, does the native engine's
// part (see stubs/engine) and prints each call with its result and each callback the engine gets.
package com.torvono;

import android.content.pm.PackageInfo;

import com.torvono.AdMob.PluginAdMobGMS;
import com.torvono.AppLovin.PluginAppLovin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric provides the activity, its package manager and the main looper inside the JVM. start
 * asserts nothing; it only prints.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private TorvoNoEngineActivity activity;

    @Test
    public void start() throws Exception {
        // TorvoNoEngineActivityTest expects both networks' interstitial and rewarded ads to be
        // ready once launch returns.
        activity = NativeEngine.launch();
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        System.out.println("started " + activity.getLocalClassName() + " of " + info.packageName + " " + info.versionName);

        // Arguments are evaluated before step is entered, so each call has already run by the time
        // step counts the callbacks seen so far.
        step("PluginAdMobGMS.IsAdmobInterstitialReady()", PluginAdMobGMS.IsAdmobInterstitialReady());
        step("PluginAdMobGMS.IsAdmobRewardedReady()", PluginAdMobGMS.IsAdmobRewardedReady());
        // Calls that return nothing go through the Runnable overload and print without a result.
        step("PluginAdMobGMS.ShowAdmobInterstitial()", PluginAdMobGMS::ShowAdmobInterstitial);
        step("PluginAdMobGMS.ShowAdmobRewarded()", PluginAdMobGMS::ShowAdmobRewarded);
        // PluginAdMobGMSTest expects a shown ad to be replaced by a new load once its dismissal
        // arrives, so these checks are true again.
        step("PluginAdMobGMS.IsAdmobInterstitialReady()", PluginAdMobGMS.IsAdmobInterstitialReady());
        step("PluginAdMobGMS.IsAdmobRewardedReady()", PluginAdMobGMS.IsAdmobRewardedReady());
        step("PluginAdMobGMS.CacheAdmobInterstitial()", PluginAdMobGMS::CacheAdmobInterstitial);
        step("PluginAdMobGMS.CacheAdmobRewarded()", PluginAdMobGMS::CacheAdmobRewarded);

        step("PluginAppLovin.StaticIsAdReady(false)", PluginAppLovin.StaticIsAdReady(false));
        step("PluginAppLovin.StaticIsAdReady(true)", PluginAppLovin.StaticIsAdReady(true));
        step("PluginAppLovin.StaticShowAd(false)", () -> PluginAppLovin.StaticShowAd(false));
        step("PluginAppLovin.StaticShowAd(true)", () -> PluginAppLovin.StaticShowAd(true));
        step("PluginAppLovin.StaticCacheAd(false)", () -> PluginAppLovin.StaticCacheAd(false));
        step("PluginAppLovin.StaticCacheAd(true)", () -> PluginAppLovin.StaticCacheAd(true));
        step("PluginAppLovin.Init()", PluginAppLovin::Init);
        // After Init, PluginAppLovinTest expects the activity's plugin to serve AppLovin's
        // interstitial and rewarded ads alike.
        step("activity's ad plugin", activity.m_AdPlugin.getClass().getSimpleName());
        step("  .IsAdReady(false)", activity.m_AdPlugin.IsAdReady(false));
        step("  .ShowAd(false)", activity.m_AdPlugin.ShowAd(false));
        step("  .IsAdReady(true)", activity.m_AdPlugin.IsAdReady(true));
        step("  .ShowAd(true)", activity.m_AdPlugin.ShowAd(true));
        step("  .CacheAd(true)", () -> activity.m_AdPlugin.CacheAd(true));
    }

    private void step(String call, Runnable run) throws InterruptedException {
        run.run();
        // The cast picks the Object overload. A bare null would fit the more specific Runnable
        // overload and call this method again without end.
        step(call, (Object) null);
    }

    /**
     * Prints the call and its result, then each native callback it brought the engine.
     */
    private void step(String call, Object result) throws InterruptedException {
        // step never clears NativeEngine.calls, so the sublist from this size holds only what this
        // step brought.
        int seen = NativeEngine.calls.size();
        // With 0, as in the tests, only queued work that is already due runs; retries scheduled
        // for later do not.
        NativeEngine.run(activity, 0);
        System.out.println(call + (result == null ? "" : " -> " + result));
        for (String callback : NativeEngine.calls.subList(seen, NativeEngine.calls.size())) {
            System.out.println("    engine got " + callback);
        }
    }
}
