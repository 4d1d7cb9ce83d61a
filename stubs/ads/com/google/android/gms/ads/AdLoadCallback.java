// Stand-in for the Google Mobile Ads SDK, which can't be had here (see README): only what PluginAdMobGMS calls.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
