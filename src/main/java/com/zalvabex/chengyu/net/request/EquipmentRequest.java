/*
 * A snapshot of device and app details copied from DeviceInfoStore at construction and added to
 * the common fields. Later changes to the store are not reflected, so the request should be built
 * just before it is sent. The store's channel is reused as acs_channel.
 */
package com.zalvabex.chengyu.net.request;

import com.zalvabex.chengyu.bootstrap.DeviceInfoStore;

/**
 * 设备信息上报，字段取自 DeviceInfoStore
 */
public class EquipmentRequest extends BaseRequestData {
    private String androidid;
    private String oaid;
    private String smid;
    private String imei;
    private String imsi;
    private String mac;
    private String serial;
    private String mobilebrand;
    private String mobilemodel;
    private String manufacturer;
    private String osversion;
    private String osrom;
    private String language;
    private String sim;
    private String acs_channel;
    private String appcode;
    private int adsdk;
    private int firstopen;
    private long appinstalltime;
    private long appupdatetime;
    private int networktype;
    private int enableadb;
    private int dewidth;
    private int deheight;

    /**
     * Every field is read here in one pass. Anything the store has not collected yet is sent as
     * whatever it returns at this moment, so build this object only after device info has been
     * gathered.
     */
    public EquipmentRequest() {
        DeviceInfoStore store = DeviceInfoStore.getInstance();
        androidid = store.getAndroidId();
        oaid = store.getOaid();
        smid = store.getSmid();
        imei = store.getImei();
        imsi = store.getImsi();
        mac = store.getMac();
        serial = store.getSerial();
        mobilebrand = store.getBrand();
        mobilemodel = store.getModel();
        manufacturer = store.getManufacturer();
        osversion = store.getOsVersion();
        osrom = store.getOsRom();
        language = store.getLanguage();
        sim = store.getSim();
        acs_channel = store.getChannel();
        appcode = store.getAppCode();
        adsdk = store.getAdSdkVersion();
        firstopen = store.getFirstOpen();
        appinstalltime = store.getInstallTime();
        appupdatetime = store.getUpdateTime();
        networktype = store.getNetworkType();
        enableadb = store.getAdbEnabled();
        dewidth = store.getScreenWidth();
        deheight = store.getScreenHeight();
    }
}
