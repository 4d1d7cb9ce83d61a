/*
 * Wraps the AppLovin MAX SDK so the engine can load, check and show one interstitial and one
 * rewarded ad unit, and learn from native callbacks when each one closes. The constructor stores
 * the activity, SDK key and unit ids in static fields, so it must run before onCreate, which reads
 * them to start the SDK. Only once the SDK reports it is initialized are both ad objects created,
 * and each starts loading at once. The static Show, Cache and IsReady methods act on the instance
 * last stored in m_StaticPluginAppLovin, and the inherited instance methods forward to them. After
 * a close or a display failure the ad is reloaded, and a native callback is queued on the
 * activity's render queue.
 */
package com.torvono.AppLovin;

import android.os.Bundle;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.torvono.AdPluginAPIBase;
import com.torvono.TorvoNoEngineActivity;

import java.util.concurrent.TimeUnit;

public class PluginAppLovin extends AdPluginAPIBase
{
	static private final boolean			m_bDebugPlugin = false;
	
	/**
	 * Set by the constructor, so constructing a second plugin moves every static call to the newer
	 * instance.
	 */
	private static PluginAppLovin			m_StaticPluginAppLovin;
	private static TorvoNoEngineActivity	m_StaticActivity;
	
	private static String					m_SdkKey = "";
	private static String					m_AdUnitInterst = "";
	private static String					m_AdUnitRewarded = "";
	
	MaxAdListener m_pInterstitialListener = new MaxAdListener() 
	{
		@Override
		public void onAdLoaded(MaxAd ad)
		{
			// Resetting here means the next failure starts the backoff again at 2 seconds.
			retryInterAttempt = 0;
		}
		@Override
		public void onAdLoadFailed(String adUnitId, MaxError error)
		{
			// Worked delays: attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 6 and every
			// later one wait 64 s.
			retryInterAttempt++;
			// Exponential backoff, capped at 64 seconds
			long delayMillis = TimeUnit.SECONDS.toMillis( (long)Math.pow( 2, Math.min( 6, retryInterAttempt ) ) );

			// Handler() with no argument binds to the calling thread's looper, so the retried
			// loadAd runs on that thread after the delay.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					interstitialAd.loadAd();
				}
			}, delayMillis );
		}
		@Override
		public void onAdDisplayFailed(MaxAd ad, MaxError error)
		{
			// The engine is still told the ad closed, so a game waiting for the close does not
			// hang when display fails.
			interstitialAd.loadAd();
			NotifyNdkInterstitialClosed();
		}
		@Override
		public void onAdDisplayed(MaxAd ad)
		{
		}
		@Override
		public void onAdClicked(MaxAd ad)
		{
		}
		@Override
		public void onAdHidden(MaxAd ad) 
		{
			interstitialAd.loadAd();

			NotifyNdkInterstitialClosed();
		}
	};	
	private static native void ndkOnInterstitialAdFinished();
	/**
	 * The native call is posted to the activity's render queue rather than made on the SDK
	 * callback thread, and the activity is checked again when the runnable actually runs.
	 */
	void NotifyNdkInterstitialClosed() 
	{
		if( m_StaticActivity != null )
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					if( m_StaticActivity != null )
					{
						ndkOnInterstitialAdFinished();
					}
				}
			};
			m_StaticActivity.queueEventRender(r);
		}
	}
	
	MaxRewardedAdListener m_pRewardedListener = new MaxRewardedAdListener()
	{
		@Override
		public void onAdLoaded(MaxAd ad)
		{
			retryRewardAttempt = 0;
		}
		@Override
		public void onAdLoadFailed(String adUnitId, MaxError error)
		{
			retryRewardAttempt++;
			// Exponential backoff, capped at 64 seconds
			long delayMillis = TimeUnit.SECONDS.toMillis( (long)Math.pow( 2, Math.min( 6, retryRewardAttempt ) ) );

			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run() 
				{
					rewardedAd.loadAd();
				}
			}, delayMillis );
		}
		@Override
		public void onAdDisplayFailed(MaxAd ad, MaxError error)
		{
			rewardedAd.loadAd();

			// A failed display never counts as rewarded, even if an earlier reward left the flag
			// set.
			m_bUserRewardedSinceLastAdStart = false;
			NotifyNdkRewardedClosed(false);
		}
		@Override
		public void onAdDisplayed(MaxAd ad)
		{
			// Clearing at display start means only an onUserRewarded from this showing can set the
			// flag before onAdHidden.
			m_bUserRewardedSinceLastAdStart = false;
		}
		@Override
		public void onAdHidden(MaxAd ad)
		{
			rewardedAd.loadAd();

			// The flag is read before it is cleared; reversing these two lines would always report
			// no reward.
			NotifyNdkRewardedClosed(m_bUserRewardedSinceLastAdStart);
			m_bUserRewardedSinceLastAdStart = false;
		}
		@Override
		public void onAdClicked(MaxAd ad)
		{
		}
		@Override
		public void onRewardedVideoStarted(MaxAd ad)
		{
		}
		@Override
		public void onRewardedVideoCompleted(MaxAd ad)
		{
		}
        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward)
        {
        	m_bUserRewardedSinceLastAdStart = true;
        }

	};

	private static native		void ndkOnRewardedAdFinished(int _bEarnedReward);
	private static native		void ndkOnRewardedVideoFinished(int _bEarnedReward);
	/**
	 * Only records settings, and does not contact the SDK.
	 */
	public PluginAppLovin(TorvoNoEngineActivity activity, String _sdkKey, String _InterUnitId, String _RewardUnitId ) 
	{
		m_StaticActivity = activity;
		m_StaticPluginAppLovin = this;
		
		m_SdkKey		= _sdkKey;
		m_AdUnitInterst	= _InterUnitId;
		m_AdUnitRewarded= _RewardUnitId;
	}
    @Override
    public void onCreate(Bundle savedInstanceState)
    {	
    	m_sdkInstance = AppLovinSdk.getInstance( m_SdkKey, new AppLovinSdkSettings(m_StaticActivity), m_StaticActivity );
    	m_sdkInstance.setMediationProvider( "max" );
    	m_sdkInstance.initializeSdk( new AppLovinSdk.SdkInitializationListener()
        {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
        		// Until this callback runs, both ad fields stay null, so the static show and cache
        		// calls do nothing and readiness reports false.
        		if( m_StaticPluginAppLovin != null )
        		{
        			m_StaticPluginAppLovin.createInterstitialAd();
        			m_StaticPluginAppLovin.createRewardedAd();
        		}
                // AppLovin SDK is initialized, start loading ads
            }
        } );

    }
    static private AppLovinSdk m_sdkInstance;

	public static void	Init()
	{
		// Hands the stored activity and instance to the inherited Init overload, so it is only
		// meaningful after the constructor has run.
		Init( m_StaticActivity, m_StaticPluginAppLovin );
	};

	private MaxInterstitialAd interstitialAd = null;
	private int retryInterAttempt = 0;
	
	void createInterstitialAd()
	{
	  interstitialAd = new MaxInterstitialAd( m_AdUnitInterst, m_sdkInstance, m_StaticActivity );
	  interstitialAd.setListener( m_pInterstitialListener );
	  interstitialAd.loadAd();
	}

	private MaxRewardedAd rewardedAd = null;
	private boolean m_bUserRewardedSinceLastAdStart = false;
	private int retryRewardAttempt = 0;

	void createRewardedAd()
	{
		rewardedAd = MaxRewardedAd.getInstance( m_AdUnitRewarded, m_sdkInstance, m_StaticActivity );
		rewardedAd.setListener( m_pRewardedListener );
		
		rewardedAd.loadAd();
	}
	
	//Rewarded Method:
	void NotifyNdkRewardedClosed(final boolean _bEarnedReward) 
	{
		// The boolean becomes 1 or 0 because the native callback takes an int.
		if( m_StaticActivity != null )
		{
			Runnable r = new Runnable()
			{
				public void run()
				{
					if( m_StaticActivity != null )
					{
						ndkOnRewardedAdFinished( _bEarnedReward?1:0 );
					}
				}
			};
			m_StaticActivity.queueEventRender(r);
		}
	}	
	
	/**
	 * When the ad is not ready, nothing is shown and no close callback follows, so a caller should
	 * check StaticIsAdReady first.
	 */
	public static void StaticShowAd(boolean bRewarded)
	{	
		if( bRewarded == false )
		{
			if( m_StaticPluginAppLovin != null )
			{
				if( m_StaticPluginAppLovin.interstitialAd != null )
				if( m_StaticPluginAppLovin.interstitialAd.isReady() )
				{
					m_StaticPluginAppLovin.interstitialAd.showAd();
				}
			}
		}else
		{
			if( m_StaticPluginAppLovin != null )
			{
				if( m_StaticPluginAppLovin.rewardedAd != null )
				if( m_StaticPluginAppLovin.rewardedAd.isReady() )
				{
					m_StaticPluginAppLovin.rewardedAd.showAd();
				}
			}
		}
	}

	/**
	 * A load is requested only when the ad is not already ready, so a loaded ad is not fetched
	 * again.
	 */
	public static void StaticCacheAd(boolean bRewarded)
	{	
		if( bRewarded == false )
		{
			if( m_StaticPluginAppLovin != null )
			{
				if( m_StaticPluginAppLovin.interstitialAd != null )
				if( m_StaticPluginAppLovin.interstitialAd.isReady() == false )
				{
					m_StaticPluginAppLovin.interstitialAd.loadAd();
				}
			}
		}else
		{
			if( m_StaticPluginAppLovin != null )
			{
				if( m_StaticPluginAppLovin.rewardedAd != null )
				if( m_StaticPluginAppLovin.rewardedAd.isReady() == false )
				{
					m_StaticPluginAppLovin.rewardedAd.loadAd();
				}
			}
		}
	}	
	/**
	 * Returns false when there is no plugin instance or the ad object has not been created yet.
	 */
	public static boolean StaticIsAdReady( boolean bRewarded )
	{
		if( bRewarded == false )
		{
			if( m_StaticPluginAppLovin != null )
			{
				if( m_StaticPluginAppLovin.interstitialAd != null )
				{
					return m_StaticPluginAppLovin.interstitialAd.isReady();
				}
			}
		}else
		{
			if( m_StaticPluginAppLovin != null )
			{
				if( m_StaticPluginAppLovin.rewardedAd != null )
				{
					return m_StaticPluginAppLovin.rewardedAd.isReady();
				}
			}		
		}
		return false;
	}
///////////////////////////////////////////////AD LIBRARY METHODS /////////////////////////
	@Override
	public boolean ShowAd( boolean bRewarded )
	{
		StaticShowAd(bRewarded);
		
		// Returns true whether or not an ad was actually shown.
		return true;
	}
	@Override
	public boolean IsAdReady( boolean bRewarded )
	{
		return StaticIsAdReady(bRewarded);
	}	
	@Override
	public void CacheAd( boolean bRewarded )
	{
		StaticCacheAd(bRewarded);
	}

}
