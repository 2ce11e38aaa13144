package com.zalvabex.chengyu;

/**
 * 构建配置常量
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zalvabex.chengyu";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "huawei";
    public static final int VERSION_CODE = 106;
    public static final String VERSION_NAME = "1.0.6";
    /**
     * CHANNEL is sent as both channel and acs_channel in the first-open request.
     */
    public static final String CHANNEL = "huawei";
}
