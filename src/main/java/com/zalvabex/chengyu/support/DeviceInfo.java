/*
 * Stateless static lookups that query Android services afresh on every call; nothing is cached
 * here. Most queries wrap the service call in try/catch and map any failure to a fixed fallback,
 * so callers never see an exception but must tell real values from fallbacks such as "-1", "" or
 * 0. Constant reads such as the channel, hardware, serial, language and CPU count have no guard.
 */
package com.zalvabex.chengyu.support;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityManager;

import com.zalvabex.chengyu.BuildConfig;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 设备信息的实时查询，供 DeviceInfoStore 缓存。查询失败时返回默认值（字符串 "" 或 "-1"，数值 0）。
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class DeviceInfo {


    /**
     * 渠道（构建时确定）
     */
    public static String getChannel(Context context) {
        // Returns the constant fixed in BuildConfig when the app is built, so it never changes at
        // runtime.
        return BuildConfig.CHANNEL;
    }

    /**
     * 读取时刻
     */
    public static long getCachedTime() {
        // Despite the name, nothing is cached: each call returns the current wall-clock millis, so
        // two calls give different values.
        return System.currentTimeMillis();
    }

    public static String getDensity(Context context) {
        try {
            return String.valueOf(context.getResources().getDisplayMetrics().density);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * type 1 宽，2 高（像素）
     */
    public static int getScreenSize(Context context, int type) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Any type other than 1 gives the height, e.g. type 3 on a 1080x2340 display returns
            // 2340; both values follow the current orientation.
            return type == 1 ? metrics.widthPixels : metrics.heightPixels;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * USB 调试是否打开：1 打开，0 关闭
     */
    public static int getAdbEnabled(Context context) {
        try {
            // 0 is the default for a missing setting, so an absent key and a disabled switch both
            // give 0.
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 广告状态：没有可查询的广告限制信息，固定为 0（正常）
     */
    public static int getAdState(Context context) {
        return 0;
    }

    /**
     * 定位服务是否打开：1 打开，0 关闭
     */
    public static int getLocationState(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Either provider being enabled counts as on; a null LocationManager throws inside the
            // try and ends as 0.
            boolean on = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return on ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 网络类型：0 无网络，1 WiFi，2 移动网络，3 其他
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            // Ethernet, Bluetooth or VPN all fall into 3, since only WIFI and MOBILE are matched.
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 辅助功能是否开启：1 开启，0 关闭
     */
    public static int getAccessibilityState(Context context) {
        try {
            AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            return am != null && am.isEnabled() ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 显示模式：Configuration.ORIENTATION_*（1 竖屏，2 横屏）
     */
    public static int getDisplayMode(Context context) {
        try {
            // The catch returns ORIENTATION_UNDEFINED, which is 0, like the 0 fallback of the
            // other int getters.
            return context.getResources().getConfiguration().orientation;
        } catch (Exception e) {
            return Configuration.ORIENTATION_UNDEFINED;
        }
    }

    public static String getHardwareCode(Context context) {
        return Build.HARDWARE;
    }

    /**
     * type 1 纬度，2 经度；无定位时 "-1"
     */
    public static String getLocation(Context context, int type) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The network provider's fix is tried before GPS, so it wins even when GPS has a newer
            // one; a refused permission throws and ends as "-1".
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                // Any type other than 1 gives the longitude, as the double's text, e.g. 31.5 gives
                // "31.5".
                return String.valueOf(type == 1 ? location.getLatitude() : location.getLongitude());
            }
        } catch (Exception ignored) {
        }
        return "-1";
    }

    /**
     * 例如 zh-cn
     */
    public static String getLanguage(Context context) {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        String language = locale.getLanguage();
        // Example: Locale zh_CN gives "zh-cn" and a country-less en gives "en"; Locale.ROOT keeps
        // the lowercasing independent of the device language.
        return (country.isEmpty() ? language : language + "-" + country).toLowerCase(Locale.ROOT);
    }

    /**
     * 是否设置了动态壁纸：1 是，0 否
     */
    public static int getLiveWall(Context context) {
        try {
            // Catches Throwable rather than Exception, so even errors from the wallpaper service
            // end as 0.
            return WallpaperManager.getInstance(context).getWallpaperInfo() != null ? 1 : 0;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * 网卡 wlan0 的 MAC，取不到时 ""
     */
    public static String getMac(Context context) {
        try {
            // Every interface is scanned but only the one named wlan0, ignoring case, is used; no
            // match or an enumeration failure gives "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] bytes = nif.getHardwareAddress();
                if (bytes == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // %02X prints a signed byte as unsigned, e.g. (byte)0x0A gives "0A:" and -1
                    // gives "FF:"; six bytes make 17 characters once the last colon is trimmed.
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * 运营商代码（MCC+MNC）
     */
    public static String getSim(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager throws inside the try and gives ""; getOperator below
            // follows the same pattern.
            return tm.getSimOperator();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 运营商名称
     */
    public static String getOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSimOperatorName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A refused permission throws SecurityException, which becomes ""; a null return from
            // the platform is passed through unchanged.
            return tm.getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * type 1 所连 WiFi 的 BSSID，2 WiFi 名称；未连接时 "-1"
     */
    public static String getWifiInfo(Context context, int type) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            if (info != null) {
                // Type 1 gives the BSSID, any other type the SSID, which the platform may wrap in
                // double quotes; a null value falls through to "-1".
                String value = type == 1 ? info.getBSSID() : info.getSSID();
                if (value != null) {
                    return value;
                }
            }
        } catch (Exception ignored) {
        }
        return "-1";
    }

    /**
     * WiFi 信号强度等级 0~4
     */
    public static int getSignalLevel(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm.getConnectionInfo();
            // calculateSignalLevel maps the RSSI onto 5 levels, 0 through 4; a null WifiInfo or
            // any failure gives 0.
            return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 5);
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getInstallTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Epoch millis of the first install, or 0 when the package lookup failed; getUpdateTime
        // mirrors this with lastUpdateTime.
        return info == null ? 0 : info.firstInstallTime;
    }

    public static long getUpdateTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.lastUpdateTime;
    }

    // Looks up this app's own package with no flags; any failure, including name-not-found,
    // returns null so both time getters fall back to 0.
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        try {
            // Only exceptions map to ""; if the setting is absent the lookup can still return
            // null.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    public static int getCpuCores(Context context) {
        return Runtime.getRuntime().availableProcessors();
    }
}
