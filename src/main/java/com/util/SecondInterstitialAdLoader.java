package com.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps one interstitial ad: load asks for it ahead of time, showAd shows it when it has loaded
 * and asks for the next one otherwise.
 */
public class SecondInterstitialAdLoader {
    private static InterstitialAd interstitialAd;

    public static void load(Context context) {
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(AppConfig.interstitialAdUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showAd(Context context) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            load(context);
        }
    }
}
