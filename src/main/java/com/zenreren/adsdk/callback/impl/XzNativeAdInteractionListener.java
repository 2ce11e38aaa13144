/*
 * Abstract adapter over IXzNativeAdInteractionListener that makes onAdClose and onAdLoaded no-ops,
 * leaving the remaining interface methods to subclasses.
 */
package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzNativeAdInteractionListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;

public abstract  class XzNativeAdInteractionListener implements IXzNativeAdInteractionListener {

    /**
     * 广告关闭.
     *
     * @param callBackData 广告对象
     */
    @Override
    public void onAdClose(XzAdCallbackModel callBackData) {

    }
    /**
     * 广告加载完成.
     */
    @Override
    public void onAdLoaded() {

    }
}
