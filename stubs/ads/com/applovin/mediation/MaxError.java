// Stand-in for the AppLovin MAX SDK, which can't be had here (see README): only what PluginAppLovin calls.
package com.applovin.mediation;

public class MaxError {
}
