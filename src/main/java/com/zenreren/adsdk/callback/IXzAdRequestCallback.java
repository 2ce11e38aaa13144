package com.zenreren.adsdk.callback;

/**
 * 广告请求结果回调: a provider reports whether one source of the waterfall filled.
 */
public interface IXzAdRequestCallback {

    /**
     * 请求成功
     */
    void requestSuccess();

    /**
     * 请求失败
     * @param errorMsg 错误信息
     */
    void requestFailed(String errorMsg);
}
