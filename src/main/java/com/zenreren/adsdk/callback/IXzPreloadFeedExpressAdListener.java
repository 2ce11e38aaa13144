package com.zenreren.adsdk.callback;

import android.view.View;

import com.zenreren.adsdk.model.XzAdCallbackModel;

/**
 * 展示预加载的信息流模板广告回调
 */
public interface IXzPreloadFeedExpressAdListener {

    /**
     * 渲染完成的广告View,由调用方放入容器
     */
    void onAdLoaded(View adView);

    /**
     * 广告曝光
     */
    void onAdShow(XzAdCallbackModel adCallbackModel);

    /**
     * 广告点击
     */
    void onAdClick(XzAdCallbackModel adCallbackModel);

    /**
     * 广告关闭
     */
    void onAdClose();

    /**
     * 广告错误
     */
    void onAdError(String msg);
}
