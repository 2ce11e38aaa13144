/*
 * Abstract adapter over IXzInterstitialAdListener in which every shown override does nothing:
 * load, close, error, video cache success or failure, video completion and the status change of
 * download ads. Subclasses override only the events they react to, plus whatever interface methods
 * are left without a body here.
 */
package com.zenreren.adsdk.callback.impl;

import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.model.XzAdCallbackModel;

public abstract  class XzInterstitialAdListener implements IXzInterstitialAdListener {

    /**
     * 广告关闭.
     *
     * @param adCallbackModel 广告对象
     */
    @Override
    public void onAdClose(XzAdCallbackModel adCallbackModel) {

    }



    /**
     * 广告加载完成.
     */
    @Override
    public void onAdLoaded() {

    }

    /**
     * 素材视频缓存失败
     */
    @Override
    public void onVideoCacheFailed(int code,String msg) {

    }

    /**
     * 素材视频缓存成功
     */
    @Override
    public void onVideoCached() {

    }

    /**
     * 插屏的视频广告播放完成
     */
    @Override
    public void onVideoComplete() {

    }

    /**
     * 插屏点击后广告状态变化.(针对下载类型广告)
     */
    @Override
    public void onADStatusChanged() {

    }

    /**
     * 广告错误回调
     * @param msg   错误信息
     */
    @Override
    public void onAdError(String msg) {

    }
}
