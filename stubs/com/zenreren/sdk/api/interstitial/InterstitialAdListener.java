package com.zenreren.sdk.api.interstitial;

import com.zenreren.sdk.aip.core.BaseAd;
import com.zenreren.sdk.api.ErrorInfo;

/**
 * Stand-in for the stt SDK's InterstitialAdListener: the interstitial's callbacks; the loaded ad
 * is handed over to be shown.
 */
public interface InterstitialAdListener {
    void onAdLoaded(BaseAd ad);

    void onAdError(ErrorInfo errorInfo);

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdDismissed();
}
