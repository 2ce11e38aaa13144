/*
 * Response model that Gson fills from JSON, with each @SerializedName key matching its field name.
 * The top level carries an AppInfo with a plugin string, two int settings, a requestId and two
 * lists. The lists hold one LocationInfoListBean per ad location with its limits and sub-styles,
 * and one PlatformListBean per platform with app id, name and type. Gson writes fields by
 * reflection, so the setters are not part of parsing, and the getters return stored values and
 * list references without copying.
 */
package com.zenreren.adsdk.core.baseinfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseInfoResponse {

    @SerializedName("appInfo")
    private AppInfo appInfo;
    /**
     * Primitive int: a missing or null JSON value leaves 0, so 0 cannot be told apart from absent
     * here.
     */
    @SerializedName("cacheTime")
    private int cacheTime;
    /**
     * Same primitive rule as cacheTime: absent or null reads as 0.
     */
    @SerializedName("healthIntervalTime")
    private int healthIntervalTime;
    @SerializedName("requestId")
    private String requestId;
    /**
     * Null when the key is absent and empty for []; callers need to check both cases before
     * iterating.
     */
    @SerializedName("locationInfoList")
    private List<LocationInfoListBean> locationInfoList;
    @SerializedName("platformList")
    private List<PlatformListBean> platformList;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public int getHealthIntervalTime() {
        return healthIntervalTime;
    }

    /**
     * Returns the parsed list itself, so changes made by a caller are seen by every later getter
     * call.
     */
    public List<LocationInfoListBean> getLocationInfoList() {
        return locationInfoList;
    }

    public List<PlatformListBean> getPlatformList() {
        return platformList;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setCacheTime(int cacheTime) {
        this.cacheTime = cacheTime;
    }

    public void setHealthIntervalTime(int healthIntervalTime) {
        this.healthIntervalTime = healthIntervalTime;
    }

    public void setLocationInfoList(List<LocationInfoListBean> locationInfoList) {
        this.locationInfoList = locationInfoList;
    }

    public void setPlatformList(List<PlatformListBean> platformList) {
        this.platformList = platformList;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Holds only the plugin string from the appInfo object.
     */
    public static class AppInfo {

        @SerializedName("plugin")
        private String plugin;

        public String getPlugin() {
            return plugin;
        }

        public void setPlugin(String plugin) {
            this.plugin = plugin;
        }
    }

    /**
     * One ad location's settings. The numeric fields are Integer, so each stays null when its key
     * is missing.
     */
    public static class LocationInfoListBean {

        @SerializedName("appCode")
        private String appCode;
        @SerializedName("adLocationCode")
        private String adLocationCode;
        @SerializedName("adLocationName")
        private String adLocationName;
        /**
         * Unboxing a null Integer from these getters into an int throws NullPointerException, so
         * check for null first.
         */
        @SerializedName("intervalTime")
        private Integer intervalTime;
        @SerializedName("rate")
        private Integer rate;
        @SerializedName("showUpperHourLimit")
        private Integer showUpperHourLimit;
        @SerializedName("showUpperDayLimit")
        private Integer showUpperDayLimit;
        /**
         * Null when absent, otherwise the style strings in JSON order.
         */
        @SerializedName("subStyleList")
        private List<String> subStyleList;

        public String getAdLocationCode() {
            return adLocationCode;
        }

        public String getAdLocationName() {
            return adLocationName;
        }

        public String getAppCode() {
            return appCode;
        }

        public Integer getIntervalTime() {
            return intervalTime;
        }

        public Integer getRate() {
            return rate;
        }

        public Integer getShowUpperDayLimit() {
            return showUpperDayLimit;
        }

        public Integer getShowUpperHourLimit() {
            return showUpperHourLimit;
        }

        public List<String> getSubStyleList() {
            return subStyleList;
        }

        public void setAdLocationCode(String adLocationCode) {
            this.adLocationCode = adLocationCode;
        }

        public void setAdLocationName(String adLocationName) {
            this.adLocationName = adLocationName;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public void setIntervalTime(Integer intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setRate(Integer rate) {
            this.rate = rate;
        }

        public void setShowUpperDayLimit(Integer showUpperDayLimit) {
            this.showUpperDayLimit = showUpperDayLimit;
        }

        public void setShowUpperHourLimit(Integer showUpperHourLimit) {
            this.showUpperHourLimit = showUpperHourLimit;
        }

        public void setSubStyleList(List<String> subStyleList) {
            this.subStyleList = subStyleList;
        }

        /**
         * Prints subStyleList right after adLocationName, not in declaration order. Null strings
         * show quoted, e.g. adLocationName='null'.
         */
        @Override
        public String toString() {
            return "LocationInfoListBean{" +
                    "appCode='" + appCode + '\'' +
                    ", adLocationCode='" + adLocationCode + '\'' +
                    ", adLocationName='" + adLocationName + '\'' +
                    ", subStyleList=" + subStyleList +
                    ", intervalTime=" + intervalTime +
                    ", rate=" + rate +
                    ", showUpperHourLimit=" + showUpperHourLimit +
                    ", showUpperDayLimit=" + showUpperDayLimit +
                    '}';
        }
    }

    /**
     * platformType is kept as a String exactly as sent, with no parsing into a number or enum.
     */
    public static class PlatformListBean {

        @SerializedName("appId")
        private String appId;
        @SerializedName("appName")
        private String appName;
        @SerializedName("platformType")
        private String platformType;

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getPlatformType() {
            return platformType;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }
    }
}
