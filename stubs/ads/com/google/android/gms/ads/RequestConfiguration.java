// Stand-in for the Google Mobile Ads SDK, which can't be had here (see README): only what PluginAdMobGMS calls.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
