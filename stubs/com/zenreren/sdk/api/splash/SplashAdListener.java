package com.zenreren.sdk.api.splash;

import com.zenreren.sdk.api.ErrorInfo;

/**
 * Stand-in for the stt SDK's SplashAdListener: the splash's callbacks.
 */
public interface SplashAdListener {
    void onAdError(ErrorInfo errorInfo);

    void onAdClicked();

    void onAdShow();

    void onAdExposure();

    void onAdDismissed();
}
