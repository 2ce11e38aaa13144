/*
 * Runs startup identity steps and, after login, builds the init info for the quiz library.
 * initSdks turns on xUtils debug and starts an OaidFetcher, whose result is saved to
 * DeviceInfoStore and passed on. fetchDeviceId returns a stored smid, or adopts the Android ID as
 * the smid. reportInitInfo gathers the token, new-user values from SharedPreferences and store
 * values into a CYInitInfo and hands it to the library. Every callback is posted through one
 * main-thread Handler, so callers receive it later even when the value is ready at once.
 */
package com.zalvabex.chengyu.bootstrap;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalvabex.chengyu.application.MainApplication;
import com.zalvabex.chengyu.callback.DeviceIdCallback;
import com.zalvabex.chengyu.listener.OaidCallback;
import com.zalvabex.chengyu.net.AppURL;
import com.zalvabex.chengyu.support.OaidFetcher;
import com.zalvabex.chengyu.support.SpUtil;
import com.zalvabex.chengyulibrary.bean.CYInitInfo;
import com.zenreren.adsdk.utils.StringUtils;

import org.xutils.x;

/**
 * 启动时的 SDK 初始化：OAID、设备 id，以及登录后把用户与设备信息交给答题库。
 */
public class SdkInitializer {
    private static SdkInitializer instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    /**
     * 取 OAID 并保存，结果在主线程回调。设备不支持时不回调，由调用方的超时兜底。
     */
    public void initSdks(Application application, boolean debug, OaidCallback callback) {
        x.Ext.setDebug(debug);
        new OaidFetcher(application, oaid -> {
            // The OAID is saved before the callback is posted, so code run from the callback can
            // already read it from DeviceInfoStore.
            DeviceInfoStore.getInstance().setOaid(oaid);
            if (callback != null) {
                mainHandler.post(() -> callback.onResult(oaid));
            }
        });
    }

    /**
     * 设备 id（smid）。没有设备指纹 SDK，首次用 Android ID 作为 smid 保存，之后沿用。
     */
    public void fetchDeviceId(Application application, DeviceIdCallback callback) {
        DeviceInfoStore store = DeviceInfoStore.getInstance();
        String smid = store.getSmid();
        // A null or empty smid is replaced by the Android ID and saved, so later calls return that
        // same stored value.
        if (StringUtils.isEmpty(smid)) {
            smid = store.getAndroidId();
            store.setSmid(smid);
        }
        // Copied to a final local because the posted lambda needs an effectively final value.
        final String deviceId = smid;
        if (callback != null) {
            mainHandler.post(() -> callback.onResult(deviceId));
        }
    }

    /**
     * 登录成功后初始化答题库：token、新手信息、设备信息、接口地址和加密种子
     */
    public void reportInitInfo() {
        Context context = MainApplication.getInstance();
        DeviceInfoStore store = DeviceInfoStore.getInstance();
        CYInitInfo info = new CYInitInfo();
        info.setBaseUrl(AppURL.getHOST());
        info.setToken(store.getToken());
        // Missing preferences fall back to false and to empty strings.
        info.setIs_novice(SpUtil.getBoolean(context, "SP_IS_SHOW_NEW_USER", false));
        info.setNovice_resultid(SpUtil.getString(context, "SP_NEW_USER_RESULT_ID", ""));
        info.setNovice_location_code(SpUtil.getString(context, "SP_NEW_USER_LOCATION_CODE", ""));
        info.setNovice_amount(SpUtil.getString(context, "SP_NEW_USER_AMOUNT", ""));
        info.setAudit(store.isAudit());
        info.setVc(String.valueOf(store.getVersionCode()));
        info.setVn(store.getVersionName());
        info.setChannel(store.getChannel());
        // The same store channel is sent as both channel and acs channel.
        info.setAcsChannel(store.getChannel());
        info.setEquipmentId(store.getEquipmentId());
        info.setOsVersion(store.getOsVersion());
        info.setSysName(store.getAppCode());
        info.setUserPic(store.getUserPicUrl());
        com.zalvabex.chengyulibrary.b.SdkInitializer.init(MainApplication.getInstance(), info);
    }
}
