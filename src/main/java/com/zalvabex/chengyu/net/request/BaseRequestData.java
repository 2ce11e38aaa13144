/*
 * Common request fields filled from DeviceInfoStore at construction. optime is the current epoch
 * time in milliseconds, so each instance carries the moment it was built.
 */
package com.zalvabex.chengyu.net.request;

import com.zalvabex.chengyu.bootstrap.DeviceInfoStore;
import com.zalvabex.chengyulibrary.net.request.CYBaseRequest;

/**
 * 公共请求字段，取自 DeviceInfoStore；签名见答题库的 SignUtil.signRequest
 */
public class BaseRequestData extends CYBaseRequest {

    private String equipmentid;

    public BaseRequestData() {
        DeviceInfoStore store = DeviceInfoStore.getInstance();
        setSysname(store.getAppCode());
        setToken(store.getToken());
        setVn(store.getVersionName());
        setVc(String.valueOf(store.getVersionCode()));
        setChannel(store.getChannel());
        setOptime(String.valueOf(System.currentTimeMillis()));
        String id = store.getEquipmentId();
        // A null equipment id is sent as an empty string, while the other fields pass through
        // exactly as the store returns them.
        equipmentid = id == null ? "" : id;
    }
}
