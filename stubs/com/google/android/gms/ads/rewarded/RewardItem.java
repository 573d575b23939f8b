// Stand-in for Google Mobile Ads (the ad SDK can't be had here): the reward a rewarded kind of ad earns.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
