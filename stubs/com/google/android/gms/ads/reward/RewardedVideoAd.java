/* Stand-in for the Google Mobile Ads rewarded video: the app only holds a reference to one. */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
