/*
 * Endpoint paths are appended to getHOST, which reads the chengyu.host system property on each
 * call and falls back to a local address. The paths start with a slash, so the host must not end
 * with one.
 */
package com.zalvabex.chengyu.net;

/**
 * 接口地址。服务器地址取自系统属性 chengyu.host（无结尾斜杠）
 */
public class AppURL {
    public static final String APP_INFO_FIRST = "/app/info/first";
    public static final String APP_REPORT_DEVICE_INFO = "/app/report/device";
    public static final String APP_TOKEN_LOGIN = "/user/token/login";
    public static final String ANSWER_INFO = "/answer/info";

    public static String getHOST() {
        return System.getProperty("chengyu.host", "http://localhost:8080");
    }
}
