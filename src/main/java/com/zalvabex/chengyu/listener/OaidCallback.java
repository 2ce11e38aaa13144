/*
 * Receives the OAID, on the main thread, after SdkInitializer has saved it.
 */
package com.zalvabex.chengyu.listener;

/**
 * OAID 获取结果（主线程）
 */
public interface OaidCallback {
    void onResult(String oaid);
}
