package com.zalvabex.chengyulibrary.callback;

/**
 * 预加载/插屏广告结果回调 (AdManager)
 */
public interface AdCallback {

    // 预加载成功
    void onSuccess();

    // 失败(含频控)
    void onFailed();

    // 插屏关闭，requestId 为广告请求id
    void onClose(String requestId);
}
