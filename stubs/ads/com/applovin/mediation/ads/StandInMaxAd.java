// Stand-in for the AppLovin MAX SDK, which can't be had here (see README): only what PluginAppLovin calls.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * What the stand-in's interstitial and rewarded ads share: the ad service's fill and the viewer's
 * show, each answering on the main looper as the SDK does. A test tells the service and the viewer
 * what to do through the static fields, and reads how many loads were asked for.
 */
public abstract class StandInMaxAd<L extends MaxAdListener> {
    public static boolean loadFails;
    public static boolean displayFails;
    public static boolean closedBeforeReward;
    public static int loadRequests;

    private final String adUnitId;
    protected L listener;
    private boolean ready;

    StandInMaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadRequests++;
        post(() -> {
            if (loadFails) {
                listener.onAdLoadFailed(adUnitId, new MaxError());
            } else {
                ready = true;
                listener.onAdLoaded(new MaxAd());
            }
        });
    }

    /**
     * Loaded and not yet shown.
     */
    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        post(() -> {
            MaxAd ad = new MaxAd();
            if (displayFails) {
                listener.onAdDisplayFailed(ad, new MaxError());
                return;
            }
            listener.onAdDisplayed(ad);
            play(ad);
            listener.onAdHidden(ad);
        });
    }

    /**
     * What the viewer sees between display and hiding.
     */
    void play(MaxAd ad) {
    }
}
