package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK's SplashInteractionListener: the splash's callbacks.
 */
public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdDismissed();

    void onAdClick();
}
