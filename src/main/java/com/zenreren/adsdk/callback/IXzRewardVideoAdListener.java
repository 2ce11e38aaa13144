package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzBaseAdListener;

/**
 * 激励视频 / 全屏视频广告回调
 */
public interface IXzRewardVideoAdListener extends IXzBaseAdListener {

    /**
     * 达到奖励条件
     */
    void onAdReward();

    /**
     * 跳过视频
     */
    void onAdSkip();

    /**
     * 视频播放完成
     */
    void onVideoComplete();

    /**
     * 视频素材缓存成功
     */
    void onVideoCached();

    /**
     * 视频素材缓存失败
     */
    void onVideoCacheFailed(int code, String msg);
}
