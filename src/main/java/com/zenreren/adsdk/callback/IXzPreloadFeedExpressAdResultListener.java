package com.zenreren.adsdk.callback;

/**
 * 信息流模板预加载结果回调
 */
public interface IXzPreloadFeedExpressAdResultListener extends IXzPreloadAdResultListener {
}
