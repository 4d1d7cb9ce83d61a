// Stand-in for the Google Mobile Ads SDK, which can't be had here (see README): only what PluginAdMobGMS calls.
package com.google.ads.mediation.admob;

/**
 * AdMob's own network, named as the target of a request's extras.
 */
public class AdMobAdapter {
}
