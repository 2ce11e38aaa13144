/*
 * The process entry point stores itself as a static instance, initializes xUtils and hands the
 * application context to DeviceInfoStore; it gathers no device data itself.
 */
package com.zalvabex.chengyu.application;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zalvabex.chengyu.bootstrap.DeviceInfoStore;

import org.xutils.x;

/**
 * 应用入口：保存实例，初始化 xUtils，并把 Context 交给 DeviceInfoStore。
 * 设备信息的采集（DeviceInfoStore.init）在隐私步骤之后由 AppStateManager.init 进行。
 */
public class MainApplication extends Application {

    private static MainApplication instance;
    /**
     * 微信 API，由启动页注册
     */
    public static IWXAPI wxApi;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works during the calls below; it returns null before
        // onCreate runs.
        instance = this;
        x.Ext.init(this);
        DeviceInfoStore.getInstance().setContext(this);
    }
}
