/*
 * Abstract adapter over IXzBaseAdListener that gives onAdLoaded and onAdClose empty bodies, so
 * subclasses must still implement onAdShow, onAdClick and onAdError.
 */
package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;

public abstract  class XzBaseAdListener implements  IXzBaseAdListener{
    /**
     * 广告加载完成.
     */
    @Override
    public void onAdLoaded() {

    }

    /**
     * 广告关闭.
     *
     * @param adCallbackModel 广告对象
     */
    @Override
    public void onAdClose(XzAdCallbackModel adCallbackModel) {

    }
}
