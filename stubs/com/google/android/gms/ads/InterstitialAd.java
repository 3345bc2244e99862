/* Stand-in for the Google Mobile Ads interstitial: no ad service is reached, so it is never loaded. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(0);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
