/*
 * Process-wide static fields holding device and app details as plain values, with no
 * synchronization. They start at 0 or null until something writes them, and they are lost when the
 * process ends. The int fields hold codes or measurements, the long fields hold times, and the
 * String fields hold identifiers and descriptive text; nothing here checks or converts them.
 */
package com.zalvabex.chengyu.bootstrap;

/**
 * 进程内的设备与应用信息缓存，由 DeviceInfoStore 读写。
 */
public class AppState {
    public static int adState;
    public static int locationState;
    public static int networkType;
    public static int accessibilityState;
    public static int displayMode;
    public static int liveWall;
    public static int signalLevel;
    public static int adSdkVersion;
    public static int adbEnabled;
    public static int cpuCores;
    public static int screenHeight;
    public static int screenWidth;
    public static int versionCode;
    public static long cachedTime;
    public static long installTime;
    public static long updateTime;
    public static String equipmentId;
    public static String osVersion;
    public static String model;
    public static String brand;
    public static String manufacturer;
    public static String osRom;
    public static String smid;
    public static String hardwareCode;
    public static String longitude;
    public static String language;
    public static String latitude;
    public static String mac;
    public static String serial;
    public static String sim;
    public static String wifiMac;
    public static String wifiName;
    public static String channel;
    public static String androidId;
    public static String imei;
    public static String imsi;
    public static String density;
    public static String appCode;
    public static String versionName;
    public static String oaid;
}
