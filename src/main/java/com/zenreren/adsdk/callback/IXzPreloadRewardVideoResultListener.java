package com.zenreren.adsdk.callback;

/**
 * 激励视频/全屏视频预加载结果回调
 */
public interface IXzPreloadRewardVideoResultListener extends IXzPreloadAdResultListener {
}
