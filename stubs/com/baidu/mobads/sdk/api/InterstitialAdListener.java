package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK's InterstitialAdListener: the interstitial's callbacks.
 */
public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
