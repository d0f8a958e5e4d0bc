package com.baidu.mobads.sdk.api;

/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): interstitial callbacks.
 */
public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdDismissed();

    void onAdClick(InterstitialAd ad);

    void onAdFailed(String reason);
}
