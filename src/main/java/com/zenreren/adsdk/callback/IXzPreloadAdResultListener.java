package com.zenreren.adsdk.callback;

import com.zenreren.adsdk.callback.base.IXzAdListener;

/**
 * 预加载结果回调
 */
public interface IXzPreloadAdResultListener extends IXzAdListener {

    /**
     * 预加载成功
     */
    void preloadSuccess();

    /**
     * 预加载失败
     */
    void preloadFailed(String msg);
}
