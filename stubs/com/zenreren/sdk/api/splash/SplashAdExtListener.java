package com.zenreren.sdk.api.splash;

import com.zenreren.sdk.aip.core.BaseAd;

/**
 * Stand-in for the stt SDK's SplashAdExtListener: a splash listener that is also told when the ad
 * has loaded (and may then be shown) and when it is skipped.
 */
public interface SplashAdExtListener extends SplashAdListener {
    void onAdLoaded(BaseAd ad);

    void onAdSkip();
}
