package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

/**
 * Banner广告回调
 */
public interface IXzBannerAdListener extends IXzBaseAdListener {

    /**
     * 点击后离开应用
     */
    void onADLeftApplication();

    /**
     * 打开浮层
     */
    void onADOpenOverlay();

    /**
     * 关闭浮层
     */
    void onADCloseOverlay();
}
