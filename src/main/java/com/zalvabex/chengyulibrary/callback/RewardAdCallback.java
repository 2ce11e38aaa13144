package com.zalvabex.chengyulibrary.callback;

/**
 * 激励视频/全屏视频结果回调 (AdManager)
 */
public interface RewardAdCallback {

    // 看完视频，requestId 为广告请求id
    void onReward(String requestId);

    // 关闭但未获得奖励
    void onNoReward();

    // 加载或播放失败
    void onError();

    // 广告频控
    void onControlError();
}
