// Stand-in for the Google Mobile Ads SDK, which can't be had here (see README): only what PluginAdMobGMS calls.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
