package com.zenreren.adsdk.callback;

/**
 * 插屏预加载结果回调
 */
public interface IXzPreloadInteractionAdResultListener extends IXzPreloadAdResultListener {
}
