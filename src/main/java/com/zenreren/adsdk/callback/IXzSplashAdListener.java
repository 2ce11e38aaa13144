package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

/**
 * 开屏广告回调
 */
public interface IXzSplashAdListener extends IXzBaseAdListener {

    /**
     * 跳过开屏广告
     */
    void onAdSkip();
}
