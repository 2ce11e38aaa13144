/*
 * Receives the device id from SdkInitializer.fetchDeviceId, which posts it on the main thread.
 */
package com.zalvabex.chengyu.callback;

/**
 * 设备 id 获取结果
 */
public interface DeviceIdCallback {
    void onResult(String deviceId);
}
