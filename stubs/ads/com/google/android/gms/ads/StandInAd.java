// Stand-in for the Google Mobile Ads SDK, which can't be had here (see README): only what PluginAdMobGMS calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What the stand-in's interstitial and rewarded ads share: the ad service's fill and the viewer's
 * show, each answering on the main looper as the SDK does. A test tells the service and the viewer
 * what to do through the static fields.
 */
public abstract class StandInAd {
    public static boolean noFill;
    public static boolean showFails;
    public static boolean closedBeforeReward;
    public static int rewardAmount = 10;

    /**
     * The request the ad was loaded with.
     */
    public final AdRequest request;
    private FullScreenContentCallback callback;

    protected StandInAd(AdRequest request) {
        this.request = request;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    protected static <AdT extends StandInAd> void fill(AdT ad, AdLoadCallback<AdT> loadCallback) {
        post(() -> {
            if (noFill) {
                loadCallback.onAdFailedToLoad(new LoadAdError("No fill."));
            } else {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the ad; whileShown is what the viewer does before closing it.
     */
    protected void present(Runnable whileShown) {
        post(() -> {
            if (showFails) {
                callback.onAdFailedToShowFullScreenContent(new AdError("The ad failed to show."));
                return;
            }
            callback.onAdShowedFullScreenContent();
            whileShown.run();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
