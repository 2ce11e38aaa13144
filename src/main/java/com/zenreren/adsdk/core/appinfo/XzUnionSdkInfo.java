/*
 * Immutable set of app id and name pairs for the BD, TT, GDT, KS and GM SDKs, built only through
 * the nested Builder. Builder setters store raw values, and build passes the Builder to the
 * private constructor, which copies each field once. The getters turn any unset or null value into
 * an empty string, so callers never receive null. With no setters on the outer class, an instance
 * keeps its values after build.
 */
package com.zenreren.adsdk.core.appinfo;

import androidx.annotation.NonNull;

/**
 * 子sdk info
 */
public class XzUnionSdkInfo {
    /**
     * Each field holds exactly what the Builder set, possibly null.
     */
    private String mBDSdkAppId;
    private String mBDSdkAppName;
    private String mTTSdkAppId;
    private String mTTSdkAppName;
    private String mGDTSdkAppId;
    private String mGDTSdkAppName;
    private String mKSSdkAppId;
    private String mKSSdkAppName;
    private String mGMAppId;
    private String mGMAppName;

    /**
     * Every getter follows this pattern: after new Builder().setTTSdkAppId("a").build(),
     * getTTSdkAppId() returns "a" while getBDSdkAppId() returns "".
     */
    @NonNull
    public String getBDSdkAppId() {
        return null == mBDSdkAppId ? "" : mBDSdkAppId;
    }

    @NonNull
    public String getBDSdkAppName() {
        return null == mBDSdkAppName ? "" : mBDSdkAppName;
    }

    @NonNull
    public String getGDTSdkAppId() {
        return null == mGDTSdkAppId ? "" : mGDTSdkAppId;
    }

    @NonNull
    public String getGDTSdkAppName() {
        return null == mGDTSdkAppName ? "" : mGDTSdkAppName;
    }

    @NonNull
    public String getGMAppId() {
        return null == mGMAppId ? "" : mGMAppId;
    }

    @NonNull
    public String getGMAppName() {
        return null == mGMAppName ? "" : mGMAppName;
    }

    @NonNull
    public String getKSSdkAppId() {
        return null == mKSSdkAppId ? "" : mKSSdkAppId;
    }

    @NonNull
    public String getKSSdkAppName() {
        return null == mKSSdkAppName ? "" : mKSSdkAppName;
    }

    @NonNull
    public String getTTSdkAppId() {
        return null == mTTSdkAppId ? "" : mTTSdkAppId;
    }

    @NonNull
    public String getTTSdkAppName() {
        return null == mTTSdkAppName ? "" : mTTSdkAppName;
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private XzUnionSdkInfo() {

    }

    /**
     * Setters accept null, and a repeated call overwrites the earlier value. Each returns this
     * Builder so calls can be chained.
     */
    public static class Builder {
        private String bdSdkAppId;
        private String bdSdkAppName;
        private String ttSdkAppId;
        private String ttSdkAppName;
        private String gdtSdkAppId;
        private String gdtSdkAppName;
        private String ksSdkAppId;
        private String ksSdkAppName;
        private String mGMAppId;
        private String mGMAppName;

        public Builder setBDSdkAppId(String bdSdkAppId) {
            this.bdSdkAppId = bdSdkAppId;
            return this;
        }

        public Builder setBDSdkAppName(String bdSdkAppName) {
            this.bdSdkAppName = bdSdkAppName;
            return this;
        }

        public Builder setGDTSdkAppId(String gdtSdkAppId) {
            this.gdtSdkAppId = gdtSdkAppId;
            return this;
        }

        public Builder setGDTSdkAppName(String gdtSdkAppName) {
            this.gdtSdkAppName = gdtSdkAppName;
            return this;
        }

        public Builder setGMAppId(String gmAppId) {
            mGMAppId = gmAppId;
            return this;
        }

        public Builder setGMAppName(String gmAppName) {
            mGMAppName = gmAppName;
            return this;
        }

        public Builder setKSSdkAppId(String ksSdkAppId) {
            this.ksSdkAppId = ksSdkAppId;
            return this;
        }

        public Builder setKSSdkAppName(String ksSdkAppName) {
            this.ksSdkAppName = ksSdkAppName;
            return this;
        }

        public Builder setTTSdkAppId(String ttSdkAppId) {
            this.ttSdkAppId = ttSdkAppId;
            return this;
        }

        public Builder setTTSdkAppName(String ttSdkAppName) {
            this.ttSdkAppName = ttSdkAppName;
            return this;
        }

        /**
         * Each call makes a new instance from the Builder's current values, so changing the
         * Builder afterwards does not affect instances already built.
         */
        public XzUnionSdkInfo build() {
            return new XzUnionSdkInfo(this);
        }
    }

    /**
     * Copies values as they are, including nulls; the null-to-empty conversion happens only in the
     * getters.
     */
    private XzUnionSdkInfo(Builder builder) {
        this.mBDSdkAppId = builder.bdSdkAppId;
        this.mBDSdkAppName = builder.bdSdkAppName;
        this.mTTSdkAppId = builder.ttSdkAppId;
        this.mTTSdkAppName = builder.ttSdkAppName;
        this.mGDTSdkAppId = builder.gdtSdkAppId;
        this.mGDTSdkAppName = builder.gdtSdkAppName;
        this.mKSSdkAppId = builder.ksSdkAppId;
        this.mKSSdkAppName = builder.ksSdkAppName;
        this.mGMAppId = builder.mGMAppId;
        this.mGMAppName = builder.mGMAppName;
    }
}
