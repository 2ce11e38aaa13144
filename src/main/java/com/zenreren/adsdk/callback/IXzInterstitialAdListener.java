package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

/**
 * 插屏广告回调
 */
public interface IXzInterstitialAdListener extends IXzBaseAdListener {

    /**
     * 素材视频缓存成功
     */
    void onVideoCached();

    /**
     * 插屏的视频广告播放完成
     */
    void onVideoComplete();

    /**
     * 素材视频缓存失败
     */
    void onVideoCacheFailed(int code, String msg);

    /**
     * 插屏点击后广告状态变化.(针对下载类型广告)
     */
    void onADStatusChanged();
}
