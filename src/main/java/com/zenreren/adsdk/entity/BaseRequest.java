/*
 * Holds the header fields every request body shares. All of them are filled in the constructor
 * from the SDK manager, stored preferences and Build. Subclasses add their own fields on top, and
 * the setters let a caller overwrite any value after construction. Nothing is recomputed later, so
 * a value such as the token reflects preferences at the moment the object was built.
 */
package com.zenreren.adsdk.entity;

import android.os.Build;

import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.utils.SpUtils;

/**
 * Every field is filled when the object is built, from the SDK manager, stored preferences and
 * Build. A request therefore carries the state at creation, not at sending.
 */
public abstract class BaseRequest {

    private String acs_channel;
    private String channel;
    private String equipmentid;
    private String mobilebrand;
    private String mobilemodel;
    private long optime;
    private String os;
    private String osversion;
    private String sysname;
    private String token;
    private String vn;
    private int vc;

    public BaseRequest() {
        // Read from the SDK manager at construction, so a request built before initialisation
        // keeps whatever the manager returned at that moment.
        this.sysname = XzAdSdkManager.get().getAppCode();
        // Missing preference keys give "" for token, vn and equipmentid and 0 for vc, never null.
        this.token = SpUtils.getString("sp_app_token_key", "");
        this.vc = SpUtils.getInt("sp_app_vc_key", 0);
        this.vn = SpUtils.getString("sp_app_vn_key", "");
        this.os = "Android";
        // No separator is added: a release of "13" gives "Android13".
        this.osversion = os + Build.VERSION.RELEASE;

        this.channel = XzAdSdkManager.get().getChannel();//获取渠道
        // Both channel fields come from the same getter, so they only differ if a setter changes
        // one later.
        this.acs_channel = XzAdSdkManager.get().getChannel();//获取渠道

        this.mobilebrand = Build.BRAND;// 手机品牌
        this.mobilemodel = Build.MODEL;// 手机型号
        // Seconds, not milliseconds. Integer division drops the remainder, so 1700000000999
        // becomes 1700000000.
        this.optime = System.currentTimeMillis() / 1000;

        // Filled from the stored user id preference, so it matches the userId the SDK reports
        // elsewhere rather than any hardware identifier.
        this.equipmentid = SpUtils.getString("sp_app_user_id_key", ""); //设备id
    }

    public String getAcs_channel() {
        return acs_channel;
    }

    public String getChannel() {
        return channel;
    }

    public String getEquipmentid() {
        return equipmentid;
    }

    public String getMobilebrand() {
        return mobilebrand;
    }

    public String getMobilemodel() {
        return mobilemodel;
    }

    public long getOptime() {
        return optime;
    }

    public String getOs() {
        return os;
    }

    public String getOsversion() {
        return osversion;
    }

    public String getSysname() {
        return sysname;
    }

    public String getToken() {
        return token;
    }

    public int getVc() {
        return vc;
    }

    public String getVn() {
        return vn;
    }

    public void setAcs_channel(String acs_channel) {
        this.acs_channel = acs_channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEquipmentid(String equipmentid) {
        this.equipmentid = equipmentid;
    }

    public void setMobilebrand(String mobilebrand) {
        this.mobilebrand = mobilebrand;
    }

    public void setMobilemodel(String mobilemodel) {
        this.mobilemodel = mobilemodel;
    }

    /**
     * Expects seconds, like the constructor's value; a millisecond value is stored exactly as
     * given and is not converted.
     */
    public void setOptime(long optime) {
        this.optime = optime;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsversion(String osversion) {
        // Independent of os: changing os alone leaves the stored string built from the old os
        // value.
        this.osversion = osversion;
    }

    public void setSysname(String sysname) {
        this.sysname = sysname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVc(int vc) {
        this.vc = vc;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }
    
}
