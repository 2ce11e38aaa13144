/*
 * A single signal that the splash flow may continue once the permission step is done.
 */
package com.zalvabex.chengyu.callback;

/**
 * 启动页：权限步骤结束后继续
 */
public interface SplashCallback {
    void onReady();
}
