/*
 * Lazily created singleton whose init always passes the MainApplication instance, not a caller's
 * context, to DeviceInfoStore.init; each call forwards again, as nothing is remembered here.
 */
package com.zalvabex.chengyu.support;

import com.zalvabex.chengyu.application.MainApplication;
import com.zalvabex.chengyu.bootstrap.DeviceInfoStore;

/**
 * 应用状态（bootstrap.AppState）的采集：隐私步骤之后才读取设备信息
 */
public class AppStateManager {
    private static AppStateManager instance;

    public static synchronized AppStateManager getInstance() {
        if (instance == null) {
            instance = new AppStateManager();
        }
        return instance;
    }

    public void init() {
        DeviceInfoStore.getInstance().init(MainApplication.getInstance());
    }
}
