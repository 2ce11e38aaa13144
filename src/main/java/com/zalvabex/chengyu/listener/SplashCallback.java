/*
 * A single completion signal once permission reporting has finished; no result is passed.
 */
package com.zalvabex.chengyu.listener;

/**
 * 权限上报完成
 */
public interface SplashCallback {
    void onComplete();
}
