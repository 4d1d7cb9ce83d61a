// Stand-in for the game's native engine library, which isn't here (see README): Robolectric shadows
// that take the plugins' native callbacks and record them, and the engine's part in running the app.
package com.torvono;

import android.content.Context;
import android.content.Intent;

import com.torvono.AdMob.PluginAdMobGMS;
import com.torvono.AppLovin.PluginAppLovin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class NativeEngine {
    /**
     * Each native callback the engine got, in order, as "Plugin.method(argument) on thread".
     */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    static void record(String call) {
        calls.add(call + " on " + Thread.currentThread().getName());
    }

    /**
     * Starts the app's launcher activity as the manifest declares it, and lets both SDKs start.
     */
    public static TorvoNoEngineActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends TorvoNoEngineActivity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(TorvoNoEngineActivity.class);
        calls.clear();
        TorvoNoEngineActivity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        run(activity, 0);
        return activity;
    }

    /**
     * Lets the UI thread run what falls due within millis, then waits until the render thread has
     * run what was queued to it.
     */
    public static void run(TorvoNoEngineActivity activity, long millis) throws InterruptedException {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        CountDownLatch rendered = new CountDownLatch(1);
        activity.queueEventRender(rendered::countDown);
        rendered.await();
    }

    @Implements(PluginAdMobGMS.class)
    public static class AdMob {
        @Implementation
        protected static void ndkOnInterstitialAdFinished() {
            record("PluginAdMobGMS.ndkOnInterstitialAdFinished()");
        }

        @Implementation
        protected static void ndkOnRewardedAdFinished(int reward) {
            record("PluginAdMobGMS.ndkOnRewardedAdFinished(" + reward + ")");
        }
    }

    @Implements(PluginAppLovin.class)
    public static class AppLovin {
        @Implementation
        protected static void ndkOnInterstitialAdFinished() {
            record("PluginAppLovin.ndkOnInterstitialAdFinished()");
        }

        @Implementation
        protected static void ndkOnRewardedAdFinished(int earnedReward) {
            record("PluginAppLovin.ndkOnRewardedAdFinished(" + earnedReward + ")");
        }

        @Implementation
        protected static void ndkOnRewardedVideoFinished(int earnedReward) {
            record("PluginAppLovin.ndkOnRewardedVideoFinished(" + earnedReward + ")");
        }
    }
}
