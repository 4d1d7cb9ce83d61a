/*
 * Wraps the Google Mobile Ads SDK so a native engine can load and show one interstitial and one
 * rewarded ad at a time. The constructor stores both ad unit IDs and publishes the instance and
 * activity in static fields, which the static cache, ready and show methods rely on. onCreate
 * starts SDK initialization, whose completion issues the first load of each ad; load callbacks
 * store the ad and set a loaded flag. Showing posts to the UI thread; dismissal or a failed show
 * drops the ad, starts the next load and queues a native finish call, carrying the earned reward
 * for rewarded ads.
 */
package com.torvono.AdMob;

import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.torvono.AdPluginAPIBase;
import com.torvono.TorvoNoEngineActivity;

public class PluginAdMobGMS extends AdPluginAPIBase {
    /**
     * The static entry points reach the plugin only through this field; each construction
     * overwrites it, so they act on the most recently built instance.
     */
    static PluginAdMobGMS m_StaticPluginAdMobGMS = null;
    /**
     * Used as the context for loads and show calls, for posting work to the UI thread and for
     * queueing the native finish callbacks.
     */
    static TorvoNoEngineActivity m_StaticActivity = null;
    /**
     * Holds a loaded interstitial from onAdLoaded until it is shown or fails; null means none is
     * held, which is what lets a new cache request start a load.
     */
    InterstitialAd mInterstitialAd;
    boolean m_bInterstitialAdIsLoaded = false;
    RewardedAd mRewardedAd;
    boolean m_bRewardedAdIsLoaded = false;
    /**
     * Reward amount reported by the earned-reward listener during the current show; reset to 0
     * before each show and on a failed show.
     */
    int m_RewardEarned = 0;

    String m_InterstitialUnitId;
    String m_RewardedUnitId;
    public static final boolean useMediationTestSuite = false;



    /**
     * Must run before any static method does work: until both statics are set, the cache and show
     * methods do nothing and the ready checks return false.
     */
    public PluginAdMobGMS(TorvoNoEngineActivity activity, String interstitialUnitId, String rewardedUnitId ) {
        m_StaticActivity = activity;
        m_StaticPluginAdMobGMS = this;

        m_InterstitialUnitId = interstitialUnitId;
        m_RewardedUnitId = rewardedUnitId;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applies a request configuration built with no options, so the builder's defaults are
        // used.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());

        // Initialization completes asynchronously, so the first loads of both ad types wait for
        // its listener instead of running straight after this call.
        MobileAds.initialize(m_StaticActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                CreateInterstitialAdUnit();
                CreateAndLoadRewardedAdUnit();
            }
        });
    }

    public void CreateInterstitialAdUnit() {
        // A null or empty unit ID skips loading entirely, leaving the interstitial unavailable.
        if( m_InterstitialUnitId != null && m_InterstitialUnitId.length() > 0 ) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            // m_flag_GDPR is inherited from AdPluginAPIBase; only the value 2 adds the extras
            // bundle, and any other value sends a plain request.
            if (m_StaticPluginAdMobGMS.m_flag_GDPR == 2) {
                // Request non-personalized ads (NPA)
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                // The extras are keyed to AdMobAdapter, so they ride along with the request to the
                // AdMob network.
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }


            AdRequest interstitialAdRequest = adRequestBuilder.build();

            InterstitialAd.load(m_StaticActivity,m_InterstitialUnitId, interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // getResponseInfo can return null, so it is checked before the mediation
                        // adapter class name is read for the log line.
                        if( mInterstitialAd != null && mInterstitialAd.getResponseInfo() != null)
                        {
                            Log.i("ADMOB", "Interstitial Ad Loaded network: " + mInterstitialAd.getResponseInfo().getMediationAdapterClassName());
                        }

                        if( mInterstitialAd != null && m_StaticPluginAdMobGMS != null ) {
                            m_StaticPluginAdMobGMS.m_bInterstitialAdIsLoaded = true;
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                        if( m_StaticPluginAdMobGMS != null ) {
                            m_StaticPluginAdMobGMS.m_bInterstitialAdIsLoaded = false;
                        }
                    }
                });
        }
    }


    /**
     * Same request building as the interstitial load, including the non-personalized extras when
     * m_flag_GDPR is 2; a null or empty rewarded unit ID skips the load.
     */
    public void CreateAndLoadRewardedAdUnit() {
        if( m_RewardedUnitId != null && m_RewardedUnitId.length() > 0 ) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

            if (m_StaticPluginAdMobGMS.m_flag_GDPR == 2) {
                // Request non-personalized ads (NPA)
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }

            AdRequest rewardedAdRequest = adRequestBuilder.build();

            RewardedAd.load(m_StaticActivity, m_RewardedUnitId, rewardedAdRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    // The ad was loaded
                    mRewardedAd = rewardedAd;
                    if( mRewardedAd != null && mRewardedAd.getResponseInfo() != null) {
                        Log.i("ADMOB", "Rewarded Ad Loaded: " + mRewardedAd.getResponseInfo().getMediationAdapterClassName());
                    }
                    // Marks the ad ready for IsAdmobRewardedReady, which also requires mRewardedAd
                    // to be non-null.
                    if( m_StaticPluginAdMobGMS != null ) {
                        m_StaticPluginAdMobGMS.m_bRewardedAdIsLoaded = true;
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // The ad has failed to load
                    // Handle the error

                    mRewardedAd = null;
                    // Logs the load error; the cleared flag keeps the ready check false until a
                    // later load succeeds.
                    Log.i("ADMOB", "PluginAdMobGMS::onRewardedAdFailedToLoad " + loadAdError.toString());
                    if( m_StaticPluginAdMobGMS != null ) {
                        m_StaticPluginAdMobGMS.m_bRewardedAdIsLoaded = false;
                    }
                }
            });
        }
    }

    /**
     * Implemented in native code; both functions are called only from runnables handed to
     * queueEventRender, not directly on the UI thread.
     */
    private static native void ndkOnInterstitialAdFinished(  );
    private static native void ndkOnRewardedAdFinished( int reward );

    public static void CacheAdmobInterstitial() {

        // Returns without work until the constructor has run; the actual load is posted to the UI
        // thread.
        if( m_StaticActivity != null && m_StaticPluginAdMobGMS != null ) {
            m_StaticActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // Rechecked on the UI thread because state may change between posting and
                    // running; a held ad means no new load is started.
                    if( m_StaticPluginAdMobGMS != null && m_StaticPluginAdMobGMS.mInterstitialAd == null ) {
                        m_StaticPluginAdMobGMS.CreateInterstitialAdUnit();
                    }
                }
            });
        }
    }


    public static boolean IsAdmobInterstitialReady()
    {
        // Both a held ad and the loaded flag are required: once ShowAdmobInterstitial clears the
        // flag, this returns false even though the reference is still set until the showed
        // callback runs.
        if( m_StaticActivity != null && m_StaticPluginAdMobGMS != null && m_StaticPluginAdMobGMS.mInterstitialAd != null) {
            return m_StaticPluginAdMobGMS.m_bInterstitialAdIsLoaded;
        }
        else {
            return false;
        }
    }

    public static void ShowAdmobInterstitial() {
        // Does nothing when no interstitial is held, so callers should check
        // IsAdmobInterstitialReady first.
        if( m_StaticActivity != null && m_StaticPluginAdMobGMS != null && m_StaticPluginAdMobGMS.mInterstitialAd != null) {
            m_StaticActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if( m_StaticPluginAdMobGMS != null && m_StaticPluginAdMobGMS.mInterstitialAd != null) {
                        // Cleared before showing so the ready check reports false from the moment
                        // the show is attempted.
                        m_StaticPluginAdMobGMS.m_bInterstitialAdIsLoaded = false;

                        try {
                            m_StaticPluginAdMobGMS.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("ADMOB", "The ad was dismissed.");
                                    // Nulling the reference first matters: CacheAdmobInterstitial
                                    // only starts a load when mInterstitialAd is null, so this
                                    // must precede the call below.
                                    m_StaticPluginAdMobGMS.mInterstitialAd = null;

                                    if (m_StaticPluginAdMobGMS != null ) {
                                        m_StaticPluginAdMobGMS.m_bInterstitialAdIsLoaded= false;
                                        m_StaticPluginAdMobGMS.CacheAdmobInterstitial(); // cache new interstitial ad
                                    }

                                    // The native notification goes through the activity's
                                    // render-event queue rather than being called from this SDK
                                    // callback.
                                    m_StaticActivity.queueEventRender(new Runnable()
                                    {
                                        public void run()
                                        {
                                            ndkOnInterstitialAdFinished();
                                        }

                                    });
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("ADMOB", "The ad failed to show.");
                                    m_StaticPluginAdMobGMS.mInterstitialAd = null;

                                    // A failed show is routed into the dismissal path, so the
                                    // engine still receives ndkOnInterstitialAdFinished and a
                                    // fresh load is requested.
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    m_StaticPluginAdMobGMS.mInterstitialAd = null;
                                    Log.d("ADMOB", "The ad was shown.");
                                }
                            });
                            // The callback is installed before show so every show outcome reaches
                            // it.
                            m_StaticPluginAdMobGMS.mInterstitialAd.show(m_StaticActivity);
                        }
                        catch(Exception e)
                        {

                        }
                    }
                }
            });
        }
    }

    /**
     * Posts a rewarded load to the UI thread only when no rewarded ad is held.
     */
    public static void CacheAdmobRewarded() {

        if( m_StaticActivity != null && m_StaticPluginAdMobGMS != null ) {
            // Cleared at once when no ad is held, so IsAdmobRewardedReady returns false from this
            // call until a new onAdLoaded; a loaded but unshown ad stays ready.
            if( m_StaticPluginAdMobGMS.mRewardedAd == null ) {
                m_StaticPluginAdMobGMS.m_bRewardedAdIsLoaded = false;
            }
            m_StaticActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if( m_StaticPluginAdMobGMS != null && m_StaticPluginAdMobGMS.mRewardedAd == null ) {
                        m_StaticPluginAdMobGMS.CreateAndLoadRewardedAdUnit();
                    }
                }
            });
        }
    }

    public static boolean IsAdmobRewardedReady()
    {
        // Like the interstitial check, readiness needs both a held ad and the loaded flag.
        if( m_StaticActivity != null && m_StaticPluginAdMobGMS != null && m_StaticPluginAdMobGMS.mRewardedAd != null) {
            return m_StaticPluginAdMobGMS.m_bRewardedAdIsLoaded;
        }
        else {
            return false;
        }
    }


    /**
     * Does nothing when no rewarded ad is held; the outcome reaches the engine later through
     * ndkOnRewardedAdFinished.
     */
    public static void ShowAdmobRewarded() {
        if( m_StaticActivity != null && m_StaticPluginAdMobGMS != null && m_StaticPluginAdMobGMS.mRewardedAd != null ) {
            m_StaticActivity.runOnUiThread(new Runnable() {
                public void run() {
                    if( m_StaticPluginAdMobGMS != null && m_StaticPluginAdMobGMS.mRewardedAd != null ) {

                        m_StaticPluginAdMobGMS.mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("ADMOB", "Ad was shown.");
                                m_StaticPluginAdMobGMS.mRewardedAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.d("ADMOB", "Ad failed to show.");
                                // A failed show clears the reward so the dismissal path below
                                // reports 0 to the engine.
                                m_StaticPluginAdMobGMS.mRewardedAd = null;
                                m_StaticPluginAdMobGMS.m_RewardEarned = 0;
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Don't forget to set the ad reference to null so you
                                // don't show the ad a second time.
                                Log.d("ADMOB", "Ad was dismissed.");
                                m_StaticPluginAdMobGMS.mRewardedAd = null;
                                // The reward is copied into a final local so the queued runnable
                                // sends the amount as it was at dismissal, even if a later show
                                // resets m_RewardEarned.
                                final int reward = m_StaticPluginAdMobGMS.m_RewardEarned;

                                if (m_StaticPluginAdMobGMS != null ) {
                                    // Called directly rather than through CacheAdmobRewarded;
                                    // mRewardedAd is already null here, so a new load always
                                    // starts when the unit ID is set.
                                    m_StaticPluginAdMobGMS.CreateAndLoadRewardedAdUnit(); // cache new rewarded ad
                                }

                                Log.i("ADMOB", "PluginAdMobGMS - (Rewarded) onAdDismissedFullScreenContent: ");
                                m_StaticActivity.queueEventRender(new Runnable()
                                {
                                    public void run()
                                    {
                                        Log.i("ADMOB", "PluginAdMobGMS - ndkOnRewardedAdFinished: " + reward );
                                        ndkOnRewardedAdFinished( reward );
                                    }
                                });
                            }
                        });

                                // Reset before each show so a viewer who closes the ad without
                                // earning gets 0, not the previous ad's amount; for example, after
                                // an earlier reward of 5, closing early still reports 0.
                                m_StaticPluginAdMobGMS.m_RewardEarned = 0;
                                OnUserEarnedRewardListener onUserEarnedRewardListener = new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(RewardItem rewardItem) {
                                        // Handle the reward.
                                        Log.i("ADMOB", "PluginAdMobGMS - onUserEarnedReward: " + rewardItem.getAmount());
                                        if( m_StaticPluginAdMobGMS != null ) {
                                            // Stores the amount the SDK reports; the dismissal
                                            // callback reads it later, e.g. an amount of 10 here
                                            // becomes ndkOnRewardedAdFinished(10).
                                            m_StaticPluginAdMobGMS.m_RewardEarned = rewardItem.getAmount();
                                        }
                                    }
                                };

                        //popup rewarded
                                m_StaticPluginAdMobGMS.mRewardedAd.show(m_StaticActivity, onUserEarnedRewardListener);
                    }
                }
            });
        }
    }

    // AdPluginAPIBase Interface


    @Override
    public boolean ShowAd( boolean isRewarded )
    {
        // Only interstitial requests are routed; a rewarded request does nothing here.
        if( !isRewarded )
        {
            ShowAdmobInterstitial();
        }

        // Returns false on both paths, so the result does not tell whether an ad was shown.
        return false;
    }

    @Override
    public boolean IsAdReady( boolean isRewarded )
    {
        // A rewarded query always returns false through this interface, even when
        // IsAdmobRewardedReady would return true.
        if( !isRewarded )
        {
            return IsAdmobInterstitialReady();
        }

        return false;
    }

    @Override
    public void CacheAd( boolean isRewarded )
    {
        // Rewarded caching is not routed through this interface; only CacheAdmobRewarded loads a
        // rewarded ad.
        if( !isRewarded )
        {
            CacheAdmobInterstitial();
        }
    }

}
