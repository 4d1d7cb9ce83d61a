// Stand-in for the AppLovin MAX SDK, which can't be had here (see README): only what PluginAppLovin calls.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends StandInMaxAd<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final AppLovinSdk sdk;

    private MaxRewardedAd(String adUnitId, AppLovinSdk sdk) {
        super(adUnitId);
        this.sdk = sdk;
    }

    /**
     * One ad a unit id for each SDK.
     */
    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null || ad.sdk != sdk) {
            ad = new MaxRewardedAd(adUnitId, sdk);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    @Override
    void play(MaxAd ad) {
        listener.onRewardedVideoStarted(ad);
        if (!closedBeforeReward) {
            listener.onRewardedVideoCompleted(ad);
            listener.onUserRewarded(ad, new MaxReward());
        }
    }
}
