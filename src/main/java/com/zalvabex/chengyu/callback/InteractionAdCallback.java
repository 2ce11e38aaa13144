/*
 * Reports the outcome of an interstitial ad: closed with a request id, or failed.
 */
package com.zalvabex.chengyu.callback;

/**
 * 插屏广告结果
 */
public interface InteractionAdCallback {
    void onAdClosed(String requestId);

    void onAdFailed();
}
