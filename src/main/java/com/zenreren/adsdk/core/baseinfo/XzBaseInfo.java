/*
 * Immutable request model whose Builder takes ten caller values. The constructor adds the device
 * fields from android.os.Build, a request timestamp and a secret from StringUtils.generateSecret.
 * convertXzBaseInfoToJson serializes an instance with Gson, using the Java field names as JSON
 * keys since none are annotated.
 */
package com.zenreren.adsdk.core.baseinfo;

import android.os.Build;

import com.google.gson.Gson;
import com.zenreren.adsdk.utils.StringUtils;

/**
 * @Description: 子sdk baseinfo model
 */
public class XzBaseInfo {

    /**
     * All fields are final and set once in the private constructor. Those with no Builder setter
     * come from the device, the clock or the secret step.
     */
    private final long registerTime;
    private final String channel;
    private final String deVersion;
    private final String lv;
    private final String appCode;
    private final String userId;
    private final int vc;
    private final long requestTime;
    private final int adSdk;
    private final String vn;
    private final String model;
    private final String brand;
    private final String androidId;
    private final String oaid;
    private final String secret;


    /**
     * 将XzBaseInfo实体类转换为json字符串
     *
     * @param xzBaseInfo 被转换的实体类
     * @return 转换结果
     */
    public static String convertXzBaseInfoToJson(XzBaseInfo xzBaseInfo) {
        // A new Gson is made per call. With Gson's defaults, null fields such as an unset userId
        // are left out of the output and ints appear as numbers, e.g. adSdk set to 3 gives
        // "adSdk":3.
        return new Gson().toJson(xzBaseInfo);
    }


    public int getAdSdk() {
        return adSdk;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getBrand() {
        return brand;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeVersion() {
        return deVersion;
    }

    public String getLv() {
        return lv;
    }

    public String getModel() {
        return model;
    }

    public String getOaid() {
        return oaid;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getSecret() {
        return secret;
    }

    public String getUserId() {
        return userId;
    }

    public int getVc() {
        return vc;
    }

    public String getVn() {
        return vn;
    }


    /**
     * Unset values stay at Java defaults: 0 for registerTime, vc and adSDK, and null for the
     * strings.
     */
    public static class Builder {
        private long registerTime;
        private String channel;
        private String lv;
        private String appCode;
        private String userId;
        private int vc;
        private int adSDK;
        private String vn;
        private String androidId;
        private String oaid;

        public Builder setAdSDK(int adSDK) {
            this.adSDK = adSDK;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setRegisterTime(long registerTime) {
            this.registerTime = registerTime;
            return this;
        }

        public Builder setLv(String lv) {
            this.lv = lv;
            return this;
        }

        public Builder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setVc(int vc) {
            this.vc = vc;
            return this;
        }

        public Builder setVn(String vn) {
            this.vn = vn;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setOaid(String oaid) {
            this.oaid = oaid;
            return this;
        }

        /**
         * Each call builds a new instance and stamps its own requestTime, so two builds from one
         * Builder can carry different requestTime and secret values.
         */
        public XzBaseInfo build() {
            return new XzBaseInfo(this);
        }
    }

    private XzBaseInfo(Builder builder) {
        registerTime = builder.registerTime;
        channel = builder.channel;
        // Example: a release string of "13" gives "Android13", with no space.
        deVersion = "Android" + Build.VERSION.RELEASE;//此处获取输入字符串格式的版本信息
        lv = builder.lv;
        appCode = builder.appCode;
        userId = builder.userId;
        vc = builder.vc;
        requestTime = System.currentTimeMillis();//时间戳 ms
        adSdk = builder.adSDK;
        vn = builder.vn;
        model = Build.MODEL;
        brand = Build.BRAND;
        androidId = builder.androidId;
        oaid = builder.oaid;
        // Runs last because it reads registerTime, userId, appCode and requestTime from the fields
        // set above, so the secret matches the requestTime sent in the same JSON.
        secret = StringUtils.generateSecret(registerTime, userId, appCode, requestTime);
    }
}
