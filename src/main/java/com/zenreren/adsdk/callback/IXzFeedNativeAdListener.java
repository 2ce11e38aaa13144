package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

/**
 * 自渲染信息流广告回调, T is the loaded data (a list of feed ads or of CPU items).
 */
public interface IXzFeedNativeAdListener<T> extends IXzBaseAdListener {

    /**
     * 广告数据加载完成
     */
    void onAdLoaded(T data);
}
