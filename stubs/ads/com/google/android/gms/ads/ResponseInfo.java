// Stand-in for the Google Mobile Ads SDK, which can't be had here (see README): only what PluginAdMobGMS calls.
package com.google.android.gms.ads;

import com.google.ads.mediation.admob.AdMobAdapter;

public class ResponseInfo {
    /**
     * The adapter of the network that filled; here always AdMob's own.
     */
    public String getMediationAdapterClassName() {
        return AdMobAdapter.class.getName();
    }
}
