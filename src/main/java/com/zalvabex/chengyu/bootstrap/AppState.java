package com.zalvabex.chengyu.bootstrap;

/**
 * 进程内的设备与应用信息缓存，由 DeviceInfoStore 读写（字段名沿用旧名，含义见 DeviceInfoStore 的注释）。
 */
public class AppState {
    public static int adState;
    public static int sdkState;
    public static int networkType;
    public static int loginState;
    public static int widthPx;
    public static int mode;
    public static int zoneFlag;
    public static int status;
    public static int retryLimit;
    public static int viewWidth;
    public static int viewCount;
    public static int retryCount;
    public static int clientType;
    public static long timeout;
    public static long startTime;
    public static long lastTime;
    public static String userId;
    public static String imei;
    public static String macAddress;
    public static String imsi;
    public static String appCode;
    public static String userPic;
    public static String token;
    public static String queryId;
    public static String nickname;
    public static String deviceId;
    public static String deviceToken;
    public static String phoneNumber;
    public static String versionName;
    public static String versionCode;
    public static String oaidCache;
    public static String channelCache;
    public static String osName;
    public static String pageUrl;
    public static String lastErrorMessage;
    public static String lastSessionId;
    public static String userName;
    public static String appKey;
    public static String deviceName;
    public static String oaid;
}
