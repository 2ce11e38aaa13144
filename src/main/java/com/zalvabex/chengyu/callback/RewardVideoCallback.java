/*
 * Reports reward video outcomes; only the rewarded path carries a request id.
 */
package com.zalvabex.chengyu.callback;

/**
 * 激励视频结果：获得奖励、加载失败、视频未就绪（频控/缓存不可用）、未获奖励关闭
 */
public interface RewardVideoCallback {
    void onRewarded(String requestId);

    void onLoadFailed();

    void onVideoNotReady();

    void onAdClosed();
}
