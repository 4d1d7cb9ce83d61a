// Stand-in for the Google Mobile Ads SDK, which can't be had here (see README): only what PluginAdMobGMS calls.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
