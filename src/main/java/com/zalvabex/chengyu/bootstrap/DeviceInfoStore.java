/*
 * Collects device and app attributes into static fields of AppState and mirrors most of them into
 * the private SharedPreferences file "chengyu_db", then serves them back through getters. init or
 * setContext must run first, because getPreferences opens the file from the static context and
 * several getters fall back to DeviceInfo lookups that also use it. Most getters return the
 * in-memory AppState value and, when it is empty or zero, fall back to the stored preference,
 * whose default is often a fresh lookup. Some loaders read first and skip the lookup when a usable
 * value exists, so stored identifiers are reused across launches, while others overwrite on every
 * init. Account and setting values such as token, user code, font size, consent and audit flags
 * live only in preferences.
 */
package com.zalvabex.chengyu.bootstrap;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.android.common.utils.DateUtils;
import com.android.common.utils.DeviceIdUtils;
import com.android.common.utils.RomUtils;
import com.zenreren.adsdk.utils.DeviceUtils;
import com.zenreren.adsdk.utils.StringUtils;
import com.zalvabex.chengyu.BuildConfig;
import com.zalvabex.chengyu.support.DeviceInfo;
import com.zenreren.adsdk.core.XzAdSdkManager;

/**
 * 功能说明：客户端信息
 */

public class DeviceInfoStore {

    /**
     * Static, so it is shared by every caller and holds whichever Context was last passed to
     * setContext or init; it is null until then, and getPreferences would throw a
     * NullPointerException on that null.
     */
    private static Context context;
    private static DeviceInfoStore instance;

    private static final String DB_NAME = "chengyu_db";

    /**
     * Opened once on first use and cached; a later change of context does not reopen it.
     */
    private static SharedPreferences prefs;

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each creating an instance.
     */
    public static DeviceInfoStore getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoStore.class) {
                if (instance == null) {
                    instance = new DeviceInfoStore();
                }
            }
        }
        return instance;
    }

    /**
     * Assigns the static field through the instance. It lets getters and getPreferences work
     * without running any of init's lookups.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void init(Context context) {
        // Must precede the loaders, since almost all of them call getPreferences, which needs the
        // context on its first call.
        this.context = context;
        loadAppCode(context);
        setVersionCode(BuildConfig.VERSION_CODE);
        setVersionName(BuildConfig.VERSION_NAME);
        loadOsVersion();
        loadBrand();
        loadModel();
        setAdSdkVersion(XzAdSdkManager.get().getXzAdSdkVersionCode());
        // Android ID, install time and update time are loaded before the live values below. Each
        // keeps an already stored or looked-up value instead of replacing it.
        loadAndroidId(context);
        loadInstallTime(context);
        loadUpdateTime(context);
        setCachedTime(DeviceInfo.getCachedTime());
        setDensity(DeviceInfo.getDensity(context));
        // DeviceInfo.getScreenSize is called with 2 for the height and with 1 for the width
        // further down.
        setScreenHeight(DeviceInfo.getScreenSize(context, 2));
        loadCpuCores();
        setScreenWidth(DeviceInfo.getScreenSize(context, 1));
        setAdbEnabled(DeviceInfo.getAdbEnabled(context));

        // Runs on every init, so the launch counter grows by one per call. With nothing stored,
        // getFirstOpen gives 1 and the first init stores 2.
        incrementFirstOpen();
        loadImei(context);
        loadImsi(context);
        loadAccessibilityState(context);
        loadNetworkType(context);
        loadLocationState(context);
        loadAdState(context);
        loadLanguage(context);
        loadLatitude(context);
        loadLiveWall(context);
        loadLongitude(context);
        loadMac(context);
        loadHardwareCode(context);
        loadOsRom();
        loadManufacturer();
        loadSerial();
        loadSim(context);
        loadDisplayMode(context);
        loadWifiMac(context);
        loadWifiName(context);
        loadSignalLevel(context);
        loadChannel(context);
    }

    /**
     * 加载广告状态
     */
    private void loadAdState(Context context) {
        // Kept in memory only; nothing is written to preferences, so getAdState has no stored
        // fallback.
        AppState.adState = DeviceInfo.getAdState(context);
    }
    public int getAdState() {
        return AppState.adState;
    }
    /**
     * 定位状态
     */
    public int getLocationState() {
        return AppState.locationState;
    }

    /**
     * 加载手机的定位状态
     */
    private void loadLocationState(Context context) {
        AppState.locationState = DeviceInfo.getLocationState(context);
        // commit writes synchronously on the calling thread. getLocationState still reads only the
        // in-memory value and never this stored "islocation" entry.
        getPreferences().edit().putInt("islocation", AppState.locationState).commit();
    }
    /**
     * 网络状态
     */
    public int getNetworkType() {
        return AppState.networkType;
    }

    /**
     * 加载手机的网络状态
     */
    private void loadNetworkType(Context context) {
        AppState.networkType = DeviceInfo.getNetworkType(context);
    }
    /**
     * 辅助功能权限状态
     */
    public int getAccessibilityState() {
        // A state of 0 counts as unset and triggers the stored value, or -1 when nothing is
        // stored. Because loadAccessibilityState stores the same number it sets, a real 0 after
        // init reads back as 0.
        int isaccessibility = AppState.accessibilityState;
        if (isaccessibility == 0) {
            isaccessibility = getPreferences().getInt("isaccessibility", -1);
        }
        return isaccessibility;
    }
    /**
     * 加载手机的辅助功能权限状态
     */
    private void loadAccessibilityState(Context context) {
        AppState.accessibilityState = DeviceInfo.getAccessibilityState(context);
        getPreferences().edit().putInt("isaccessibility", AppState.accessibilityState).commit();
    }

    /**
     * 显示模式
     */
    public int getDisplayMode() {
        return  AppState.displayMode;
    }
    /**
     * 加载手机的显示模式
     */
    private void loadDisplayMode(Context context) {
        AppState.displayMode= DeviceInfo.getDisplayMode(context);
    }
    /**
     * 设备编号
     */
    public String getEquipmentId() {
        String equipmentId = AppState.equipmentId;
        if (StringUtils.isEmpty(equipmentId)) {
            // The default is the same empty in-memory value, so with nothing stored this returns
            // that value unchanged.
            equipmentId = getPreferences().getString("equipmentid", equipmentId);
        }
        return equipmentId;
    }

    /**
     * 设置设备号
     */
    public void setEquipmentId(String equipmentId) {
        AppState.equipmentId = equipmentId;
        getPreferences().edit().putString("equipmentid", AppState.equipmentId).commit();
    }
    /**
     * 系统版本
     */
    public String getOsVersion() {
        String osVersion = AppState.osVersion;
        if (StringUtils.isEmpty(osVersion)) {
            // The value is "Android" followed by the release string. For example, release "10"
            // gives "Android10", both here and in loadOsVersion.
            osVersion = getPreferences().getString("osversion", "Android" + Build.VERSION.RELEASE);
        }
        return osVersion;
    }

    /**
     * 加载系统版本
     */
    private void loadOsVersion() {
        AppState.osVersion = "Android" + Build.VERSION.RELEASE;
        // The "Android" prefix makes the value non-empty, so it is stored on every init.
        if (!StringUtils.isEmpty(AppState.osVersion)) {
            getPreferences().edit().putString("osversion", AppState.osVersion).commit();
        }
    }
    /**
     * 手机型号
     */
    public String getModel() {
        String model = AppState.model;
        if (StringUtils.isEmpty(model)) {
            // Build.MODEL is the default only when no "mobilemodel" entry was ever stored.
            model = getPreferences().getString("mobilemodel", Build.MODEL);
        }
        return model;
    }

    /**
     * 加载手机型号
     */
    private void loadModel() {
        AppState.model = Build.MODEL;
        if (!StringUtils.isEmpty(AppState.model)) {
            getPreferences().edit().putString("mobilemodel", AppState.model).commit();
        }
    }

    /**
     * 手机品牌
     */
    public String getBrand() {
        String brand = AppState.brand;
        if (StringUtils.isEmpty(brand)) {
            brand = getPreferences().getString("mobilebrand", Build.BRAND);
        }
        return brand;
    }

    /**
     * 加载手机品牌
     */
    private void loadBrand() {
        AppState.brand = Build.BRAND;
        if (!StringUtils.isEmpty(AppState.brand)) {
            getPreferences().edit().putString("mobilebrand", AppState.brand).commit();
        }
    }

    /**
     * 制造厂商
     */
    public String getManufacturer() {
        String manufacturer = AppState.manufacturer;
        if (StringUtils.isEmpty(manufacturer)) {
            manufacturer = getPreferences().getString("manufacturer", Build.MANUFACTURER);
        }

        return manufacturer;
    }
    /**
     * 加载手机的厂商
     */
    private void loadManufacturer() {
        AppState.manufacturer = Build.MANUFACTURER;
        if (!StringUtils.isEmpty(AppState.manufacturer)) {
            getPreferences().edit().putString("manufacturer", AppState.manufacturer).commit();
        }
    }
    /**
     * 获取OS Rom
     */
    public String getOsRom() {
        String osRom = AppState.osRom;
        // There is no live fallback here. When neither memory nor preferences hold a ROM string,
        // the result is "".
        if (!StringUtils.isEmpty(osRom)) {
            return osRom;
        }

        return getPreferences().getString("osrom", "");
    }
    /**
     * 加载手机的ROM信息
     */
    private void loadOsRom() {
        // The ROM is computed only when nothing is known. When a stored value exists,
        // AppState.osRom is left untouched and getOsRom keeps reading it from preferences.
        String osRom = getOsRom();
        if (StringUtils.isEmpty(osRom)) {
            RomUtils.RomInfo romInfo = RomUtils.getRomInfo();
            String name = "";
            String version = "";
            // A null RomInfo leaves both parts empty. The formatted result is then "", which is
            // stored, so the lookup is repeated on the next init.
            if (romInfo != null) {
                name = romInfo.getName();
                version = romInfo.getVersion();
            }

            // Name and version are joined with no separator. For example, a name "X" with version
            // "12" gives "X12".
            AppState.osRom = String.format("%s%s", name, version);
            getPreferences().edit().putString("osrom", AppState.osRom).commit();
        }

    }
    /**
     * smid
     */
    public String getSmid() {
        String smid = AppState.smid;

        if (StringUtils.isEmpty(smid)) {
            // Falls back to the stored smid, which setSmid writes without touching AppState.smid.
            smid = getPreferences().getString("smid", smid);
        }

        return smid;
    }
    /**
     * 设备硬件信息
     */
    public String getHardwareCode() {
        // Not persisted. Before loadHardwareCode runs, or when it produced an empty value, every
        // call repeats the DeviceInfo lookup.
        if (StringUtils.isEmpty(AppState.hardwareCode)) {
            return DeviceInfo.getHardwareCode(context);
        }
        return AppState.hardwareCode;
    }
    /**
     * 加载手机的设备信息
     */
    private void loadHardwareCode(Context context) {
        AppState.hardwareCode = DeviceInfo.getHardwareCode(context);
    }
    /**
     * 加载手机的经度
     */
    private void loadLongitude(Context context) {
        // DeviceInfo.getLocation is called with 2 here and with 1 in loadLatitude. Each result is
        // stored under its own key.
        AppState.longitude = DeviceInfo.getLocation(context, 2);
        getPreferences().edit().putString("longitude", AppState.longitude).commit();

    }
    /**
     * 经度
     */
    public String getLongitude() {
        if (StringUtils.isEmpty(AppState.longitude)) {
            // With neither a loaded nor a stored longitude, the method returns "-1".
            return getPreferences().getString("longitude", "-1");
        }
        return AppState.longitude;
    }
    /**
     * 获取手机的语言
     */
    public String getLanguage() {
        String language = AppState.language;
        if (StringUtils.isEmpty(language)) {
            // "zh-cn" is returned only when no language was ever loaded or stored.
            language = getPreferences().getString("language", "zh-cn");
        }
        return language;
    }
    /**
     * 加载手机的语言
     */
    private void loadLanguage(Context context) {
        AppState.language = DeviceInfo.getLanguage(context);
        getPreferences().edit().putString("language", AppState.language).commit();
    }
    /**
     * 纬度
     */
    public String getLatitude() {
        if (StringUtils.isEmpty(AppState.latitude)) {
            return getPreferences().getString("latitude", "-1");
        }
        return AppState.latitude;
    }
    /**
     * 加载手机的纬度
     */
    private void loadLatitude(Context context) {
        AppState.latitude = DeviceInfo.getLocation(context, 1);
        getPreferences().edit().putString("latitude", AppState.latitude).commit();
    }

    /**
     * 手机当前设置的动态壁纸类型
     */
    public int getLiveWall() {
        return AppState.liveWall;
    }
    /**
     * 加载手机的当前设置的壁纸
     */
    private void loadLiveWall(Context context) {
        AppState.liveWall = DeviceInfo.getLiveWall(context);
        getPreferences().edit().putInt("livewall", AppState.liveWall).commit();
    }
    /**
     * mac地址
     */
    public String getMac() {
        String mac = AppState.mac;

        if (TextUtils.isEmpty(mac)) {
            mac = getPreferences().getString("mac", "-1");
        }

        return mac;
    }
    /**
     * 加载手机的mac地址
     */
    private void loadMac(Context context) {
        // getMac returns "-1" when nothing is known. Both "-1" and an empty value trigger a fresh
        // lookup, and whatever it gives, even empty, is stored.
        String mac = getMac();
        if ((StringUtils.isEmpty(mac) || mac.equals("-1"))) {
            // AppState.mac is set only on this path. When a real MAC was already stored, memory
            // stays empty and getMac keeps reading preferences.
            AppState.mac = DeviceInfo.getMac(context);
            getPreferences().edit().putString("mac", AppState.mac).commit();
        }
    }
    /**
     * 加载手机的Serial
     */
    private void loadSerial() {
        AppState.serial = DeviceInfo.getSerial();
        // An empty serial is kept in memory but not stored, so getSerial then falls back to any
        // earlier stored serial or "-1".
        if (!StringUtils.isEmpty(AppState.serial)) {
            getPreferences().edit().putString("serial", AppState.serial).commit();
        }
    }
    /**
     * 获取序列号
     */
    public String getSerial() {
        String serial = AppState.serial;
        if (StringUtils.isEmpty(serial)) {
            serial = getPreferences().getString("serial", "-1");
        }

        return serial;
    }

    /**
     * 是否需要更换id
     */
    public boolean isShouldChange() {
        // Kept only in preferences, so the flag survives restarts and defaults to false.
        return getPreferences().getBoolean("SP_SHOULD_CHANGE", false);
    }

    /**
     * 设置是否需要更换更换id
     */
    public void setShouldChange(boolean value) {
        getPreferences().edit().putBoolean("SP_SHOULD_CHANGE", value).commit();
    }

    /**
     * 运营商信息
     */
    public String getSim() {
        String sim = AppState.sim;
        if (StringUtils.isEmpty(sim)) {
            // The default is the in-memory value itself, so with nothing stored the empty value
            // comes back.
            sim = getPreferences().getString("sim", AppState.sim);
        }
        return sim;
    }

    /**
     * 加载手机运营商信息
     */
    private void loadSim(Context context) {
        AppState.sim = DeviceInfo.getSim(context);
        getPreferences().edit().putString("sim", AppState.sim).commit();
    }

    /**
     * 设置smid
     */
    public void setSmid(String smid) {
        // Write-once: ignored when an smid already exists in memory or in preferences. Only
        // preferences are written and AppState.smid is left as is, while getSmid prefers the
        // in-memory value.
        if (!StringUtils.isEmpty(getSmid())) {
            return;
        }

        getPreferences().edit().putString("smid", smid).commit();
    }
    /**
     * token
     */
    public String getToken() {
        // Token, user code, picture URL, font size and domain are read from and written to
        // preferences only, with no in-memory copy.
        return getPreferences().getString("token", "");
    }

    /**
     * 设置token
     */
    public void setToken(String token) {
        getPreferences().edit().putString("token", token).commit();
    }

    /**
     * 用户码
     */
    public String getUserCode() {
        return getPreferences().getString("usercode", "");
    }
    /**
     * 设置用户码
     */
    public void setUserCode(String usercode) {
        getPreferences().edit().putString("usercode", usercode).commit();
    }
    /**
     * 用户头像地址
     */
    public String getUserPicUrl() {
        return getPreferences().getString("SP_URL_USERPIC", "");
    }

    /**
     * 设置用户头像地址
     */
    public void setUserPicUrl(String url) {
        getPreferences().edit().putString("SP_URL_USERPIC", url).commit();
    }

    /**
     * 文本大小
     */
    public void setFontSize(float size) {
        getPreferences().edit().putFloat("SP_FONT_SIZE", size).commit();
    }

    /**
     * 文本大小
     */
    public float getFontSize() {
        // 1.3F is returned until setFontSize stores a value.
        return getPreferences().getFloat("SP_FONT_SIZE", 1.3F);
    }
    /**
     * 域名
     */
    public String getDomain() {
        // No setter for "domain" exists among these methods; reads give "" until something stores
        // the key.
        return getPreferences().getString("domain", "");
    }

    /**
     * 版本号
     */
    public int getVersionCode() {
        int versionCode = AppState.versionCode;
        // 0 counts as unset; without a stored value this gives BuildConfig.VERSION_CODE.
        if (versionCode == 0) {
            versionCode = getPreferences().getInt("vc", BuildConfig.VERSION_CODE);
        }
        return versionCode;
    }

    /**
     * 设置版本号
     */
    private void setVersionCode(int versionCode) {
        AppState.versionCode = versionCode;
        if (AppState.versionCode != 0) {
            // A zero version code is not stored, matching getVersionCode, which treats 0 as unset.
            getPreferences().edit().putInt("vc", AppState.versionCode).commit();
        }
    }
    /**
     * 版本名
     */
    public String getVersionName() {
        String versionName = AppState.versionName;
        if (StringUtils.isEmpty(AppState.versionName)) {
            versionName = getPreferences().getString("vn", BuildConfig.VERSION_NAME);
        }
        return versionName;
    }

    /**
     * 设置版本名
     */
    private void setVersionName(String vn) {
        AppState.versionName = vn;
        // null becomes "". An empty name is not persisted, so getVersionName then falls back to
        // the stored value or BuildConfig.VERSION_NAME.
        if (StringUtils.isEmpty(AppState.versionName)) {
            AppState.versionName = "";
        }

        if (!StringUtils.isEmpty(AppState.versionName)) {
            getPreferences().edit().putString("vn", AppState.versionName).commit();
        }
    }

    /**
     * Wi-Fi mac
     */
    public String getWifiMac() {
        String wifiMac = AppState.wifiMac;
        // "-1" is treated like an empty value. With no stored entry, the default is the in-memory
        // value, so a loaded "-1" is returned as "-1".
        if (StringUtils.isEmpty(wifiMac) || wifiMac.equals("-1")) {
            wifiMac = getPreferences().getString("wifimac", AppState.wifiMac);
        }
        return wifiMac;
    }
    /**
     * 加载手机的wifimac
     */
    private void loadWifiMac(Context context) {
        // DeviceInfo.getWifiInfo is called with 1 here and with 2 in loadWifiName. Both results
        // are stored on every init, even when empty or "-1".
        AppState.wifiMac = DeviceInfo.getWifiInfo(context, 1);
        getPreferences().edit().putString("wifimac", AppState.wifiMac).commit();
    }

    /**
     * Wifi 名称
     */
    public String getWifiName() {
        String wifiName = AppState.wifiName;
        if (StringUtils.isEmpty(wifiName) || wifiName.equals("-1")) {
            wifiName = getPreferences().getString("wifiname", AppState.wifiName);
        }
        return wifiName;
    }
    /**
     * 加载手机的wifiname
     */
    private void loadWifiName(Context context) {
        AppState.wifiName = DeviceInfo.getWifiInfo(context, 2);
        getPreferences().edit().putString("wifiname", AppState.wifiName).commit();
    }
    /**
     * 信号强度
     */
    public int getSignalLevel() {
        // Signal level and network type are kept only in memory and are refreshed on each init.
        return AppState.signalLevel;
    }
    /**
     * 加载手机的信号强度
     */
    private void loadSignalLevel(Context context) {
        AppState.signalLevel = DeviceInfo.getSignalLevel(context);
    }

    /**
     * 缓存时间
     */
    public long getCachedTime() {
        long cachedTime = AppState.cachedTime;
        if (cachedTime == 0) {
            // The cached time is not persisted. A zero value means init has not stored one, and
            // the lookup is repeated on each call.
            cachedTime = DeviceInfo.getCachedTime();
        }
        return cachedTime;
    }

    /**
     * 缓存时间
     */
    private void setCachedTime(long cachedTime) {
        AppState.cachedTime = cachedTime;
    }

    /**
     * 启动次数
     */
    public int getFirstOpen() {
        // Default 1, so a value of 1 means no launch was counted yet.
        return getPreferences().getInt("firstopen", 1);
    }

    /**
     * 增加启动次数
     */
    public void incrementFirstOpen() {
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // unlike the commit calls elsewhere in this class.
        getPreferences().edit().putInt("firstopen", getFirstOpen() + 1).apply();
    }
    /**
     * 渠道
     */
    public String getChannel() {
        String channel = AppState.channel;
        if (StringUtils.isEmpty(channel)) {
            // Java evaluates the default argument first, so DeviceInfo.getChannel runs on this
            // path even when a channel is stored.
            channel = getPreferences().getString("acs_channel", DeviceInfo.getChannel(context));
        }
        return channel;
    }
    /**
     * 加载渠道
     */
    private void loadChannel(Context context) {
        AppState.channel = DeviceInfo.getChannel(context);
        getPreferences().edit().putString("acs_channel", AppState.channel).commit();

    }

    /**
     * 首次安装应用时间
     */
    public long getInstallTime() {
        long installTime = AppState.installTime;
        if (installTime == 0) {
            // Falls back to the stored time, then to a fresh lookup. The lookup runs even when a
            // stored value exists, because the default is evaluated eagerly.
            installTime = getPreferences().getLong("appinstalltime", DeviceInfo.getInstallTime(context));
        }

        return installTime;
    }

    /**
     * 加载手机的首次安装应用时间
     */
    private void loadInstallTime(Context context) {
        // getInstallTime already falls back to the stored value and then to
        // DeviceInfo.getInstallTime. The lines after the check run only when both give 0.
        long installTime = getInstallTime();

        if (installTime != 0) {
            return;
        }

        installTime = DeviceInfo.getInstallTime(context);
        AppState.installTime = installTime;
        getPreferences().edit().putLong("appinstalltime", AppState.installTime).commit();
    }

    /**
     * 更新应用时间
     */
    public long getUpdateTime() {
        long updateTime = AppState.updateTime;
        if (updateTime == 0) {
            updateTime = getPreferences().getLong("appupdatetime", DeviceInfo.getUpdateTime(context));
        }
        return updateTime;
    }

    /**
     * 加载手机的更新应用时间
     */
    private void loadUpdateTime(Context context) {
        // Same pattern as loadInstallTime. The rest of the method runs only when the in-memory
        // value, the stored value and the lookup all give 0.
        long updateTime = getUpdateTime();

        if (updateTime != 0) {
            return;
        }

        updateTime = DeviceInfo.getUpdateTime(context);
        AppState.installTime = updateTime;

        getPreferences().edit().putLong("appupdatetime", AppState.updateTime).commit();
    }

    /**
     * Android_id
     */
    public String getAndroidId() {
        String androidId = AppState.androidId;
        if (StringUtils.isEmpty(androidId)) {
            // The default lookup also runs when a stored ID exists. An empty in-memory ID
            // therefore costs a DeviceInfo call on every read.
            androidId = getPreferences().getString("androidid", DeviceInfo.getAndroidId(context));
        }
        return androidId;
    }

    /**
     * 加载手机的androidid
     */
    private void loadAndroidId(Context context) {
        // Because getAndroidId already includes the live lookup, the lookup and store below run
        // only when memory, preferences and DeviceInfo all give an empty ID.
        String androidId = getAndroidId();
        if (!StringUtils.isEmpty(androidId)) {
            return;
        }

        androidId = DeviceInfo.getAndroidId(context);
        AppState.androidId = androidId;

        getPreferences().edit().putString("androidid", AppState.androidId).commit();
    }

    /**
     * 广告SDK版本
     */
    public int getAdSdkVersion() {
        return AppState.adSdkVersion;
    }

    /**
     * 设置广告SDK版本
     */
    private void setAdSdkVersion(int adSdkVersion) {
        AppState.adSdkVersion = adSdkVersion;
        // The version is stored under "adsdk" only when non-zero, but getAdSdkVersion reads just
        // the in-memory field.
        if (AppState.adSdkVersion != 0) {
            getPreferences().edit().putInt("adsdk", AppState.adSdkVersion).commit();
        }
    }

    /**
     * adb 状态
     */
    public int getAdbEnabled() {
        int adbEnabled = AppState.adbEnabled;
        if (adbEnabled == 0) {
            // 0 counts as unset. It falls back to the stored "enableadb" value, and when nothing
            // is stored, to a live DeviceInfo lookup.
            adbEnabled = getPreferences().getInt("enableadb", DeviceInfo.getAdbEnabled(context));
        }

        return adbEnabled;
    }

    /**
     * 设置adb 状态
     */
    private void setAdbEnabled(int adbEnabled) {
        AppState.adbEnabled = adbEnabled;

        getPreferences().edit().putInt("enableadb", AppState.adbEnabled).commit();
    }
    /**
     * cpu 核心数
     */
    public int getCpuCores() {
        int cpuCores = AppState.cpuCores;
        if (cpuCores == 0) {
            // Not persisted. A zero count is looked up again through DeviceInfo on each call.
            cpuCores = DeviceInfo.getCpuCores(context);

        }
        return cpuCores;
    }

    /**
     * 加载手机的cpu核心数
     */
    private void loadCpuCores() {
        AppState.cpuCores = DeviceInfo.getCpuCores(context);
    }

    /**
     * imei
     */
    public String getImei() {
        String imei = AppState.imei;
        if (StringUtils.isEmpty(imei) || imei == "-1") {
            // Gives "-1" when no IMEI was ever stored. That sentinel is what loadImei checks for.
            imei = getPreferences().getString("imei", "-1");
        }

        return imei;
    }
    /**
     * 加载手机的imei
     */
    private void loadImei(Context context) {
        String imei = getImei();
        // Skips the lookup once a real IMEI is known. For example, a lookup result of "" makes
        // AppState.imei and the stored value "-1", so the next init tries again.
        if (!StringUtils.isEmpty(imei) && !imei.equals("-1")) {
            return;
        }

        imei = DeviceIdUtils.getImei(context);
        AppState.imei = StringUtils.isEmpty(imei) ? "-1" : imei;
        getPreferences().edit().putString("imei", AppState.imei).commit();
    }

    /**
     * imsi
     */
    public String getImsi() {
        String imsi = AppState.imsi;
        if (StringUtils.isEmpty(imsi) || imsi == "-1") {
            imsi = getPreferences().getString("imsi", "-1");
        }

        return imsi;
    }

    /**
     * 加载手机的imsi
     */
    private void loadImsi(Context context) {
        String imsi = getImsi();
        if (!StringUtils.isEmpty(imsi) && !imsi.equals("-1")) {
            return;
        }

        // The IMEI comes from DeviceIdUtils, while the IMSI comes from DeviceInfo. Both map an
        // empty result to "-1" the same way.
        imsi = DeviceInfo.getImsi(context);
        AppState.imsi = StringUtils.isEmpty(imsi) ? "-1" : imsi;
        getPreferences().edit().putString("imsi", AppState.imsi).commit();
    }

    /**
     * 是否审核模式
     */
    public boolean isAudit() {
        // Stored under "SP_IS_ANALYZE" and false until setAudit writes it.
        return getPreferences().getBoolean("SP_IS_ANALYZE", false);
    }

    /**
     * 标记是否审核模式
     */
    public void setAudit(boolean value) {
        getPreferences().edit().putBoolean("SP_IS_ANALYZE", value).commit();
    }
    /**
     * 屏幕密度
     */
    public String getDensity() {
        String density = AppState.density;
        if (StringUtils.isEmpty(density)) {
            // Density is held as a String. The stored "dedensity" value is preferred over a fresh
            // lookup, which still runs eagerly as the default.
            density = getPreferences().getString("dedensity", DeviceInfo.getDensity(context));
        }
        return density;
    }

    /**
     * 加载手机的屏幕密度
     */
    private void setDensity(String density) {
        AppState.density = density;
        getPreferences().edit().putString("dedensity", AppState.density).commit();
    }
    /**
     * 屏幕高度
     */
    public int getScreenHeight() {
        int screenHeight = AppState.screenHeight;
        if (screenHeight == 0) {
            // Unlike getScreenWidth, this path never reads the stored "deheight" entry; it goes
            // straight to DeviceInfo.getScreenSize with 2.
            screenHeight = DeviceInfo.getScreenSize(context, 2);
        }

        return screenHeight;
    }

    /**
     * 加载手机的屏幕高度
     */
    private void setScreenHeight(int screenHeight) {
        AppState.screenHeight = screenHeight;
        getPreferences().edit().putInt("deheight", AppState.screenHeight).commit();
    }
    /**
     * 屏幕宽度
     */
    public int getScreenWidth() {
        int screenWidth = AppState.screenWidth;
        if (screenWidth == 0) {
            // Falls back to the stored "dewidth" value, and when nothing is stored, to
            // DeviceInfo.getScreenSize with 1.
            screenWidth = getPreferences().getInt("dewidth", DeviceInfo.getScreenSize(context, 1));
        }
        return screenWidth;
    }
    /**
     * 加载手机的屏幕宽度
     */
    private void setScreenWidth(int screenWidth) {
        AppState.screenWidth = screenWidth;
        getPreferences().edit().putInt("dewidth", AppState.screenWidth).commit();
    }


    /**
     * 获取应用码
     */
    public String getAppCode() {

        if (StringUtils.isEmpty(AppState.appCode)) {
            // The metadata lookup is tried first. Only when it is empty is the stored
            // "ANDROID_APPCODE" consulted, with the same lookup as its default.
            AppState.appCode = DeviceUtils.getMetaData(context, "ANDROID_APPCODE");
            if (StringUtils.isEmpty(AppState.appCode)) {
                AppState.appCode = getPreferences().getString("ANDROID_APPCODE",
                        DeviceUtils.getMetaData(context, "ANDROID_APPCODE"));
            }

        }
        // The value found is kept in AppState.appCode, so later calls return it directly.
        return AppState.appCode;
    }

    /**
     * 加载应用码
     */
    private void loadAppCode(Context context) {
        // Reads "ANDROID_APPCODE" through DeviceUtils.getMetaData. An empty result leaves any
        // earlier AppState.appCode in place.
        String appKey = DeviceUtils.getMetaData(context, "ANDROID_APPCODE");
        if (!StringUtils.isEmpty(appKey)) {
            AppState.appCode = appKey;
        }

        // Writes AppState.appCode even when the new lookup is rejected, so the earlier in-memory
        // value is what gets stored.
        getPreferences().edit().putString("ANDROID_APPCODE", AppState.appCode).commit();
    }
    /**
     * Not synchronized. The first call fixes the preferences file to the context held at that
     * moment.
     */
    public SharedPreferences getPreferences() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public boolean isNewDay() {
        // Compares today's day of the year with the last one stored. On a change it stores today
        // and returns true, so a second call on the same day returns false.
        int today = DateUtils.getDayOfYear();
        // With the default 0, the first call ever returns true unless getDayOfYear gives 0. The
        // year is not stored, so the same day number in a later year counts as the same day.
        int savedDay = getPreferences().getInt("day_of_year", 0);

        if (savedDay != today) {
            getPreferences().edit().putInt("day_of_year", today).commit();
            return true;
        } else {
            return false;
        }
    }
    /**
     * 是否同意了隐私协议
     */
    public boolean isAgreePrivacy() {
        // Consent is kept only in preferences and defaults to false until setAgreePrivacy stores a
        // value.
        return getPreferences().getBoolean("AGREE_PRIVACY", false);
    }

    /**
     * 设置同意了隐私协议
     */
    public void setAgreePrivacy(boolean isAgree) {
        getPreferences().edit().putBoolean("AGREE_PRIVACY", isAgree).commit();
    }
    /**
     * Returns the in-memory OAID when set. Otherwise it returns the stored value, or "" when none
     * exists.
     */
    public String getOaid() {
        String oaid = "";
        if (!StringUtils.isEmpty(AppState.oaid)) {
            return AppState.oaid;
        }

        return getPreferences().getString("oaid", oaid);
    }

    public void setOaid(String oaid) {
        // Write-once like setSmid. It is ignored once an OAID exists in memory or preferences, and
        // only preferences are written, never AppState.oaid.
        if (!StringUtils.isEmpty(getOaid())) {
            return;
        }

        getPreferences().edit().putString("oaid", oaid).commit();
    }

}
