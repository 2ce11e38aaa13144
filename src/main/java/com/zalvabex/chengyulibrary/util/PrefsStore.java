/*
 * Persists library settings and session values in one private SharedPreferences file. Static typed
 * getters and savers take a Context, while a singleton and the context-less helpers read through a
 * static application Context. setAppContext must run on the instance first; until then those reads
 * return defaults or empty text, and writes are dropped. saveInitInfo copies an init payload's
 * fields under fixed keys and also pushes the base URL into AppConstants; the instance getters
 * read those keys back. Every save uses commit, so it writes synchronously on the calling thread.
 */
package com.zalvabex.chengyulibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalvabex.chengyulibrary.bean.CYInitInfo;
import com.zalvabex.chengyulibrary.b.AppConstants;

public class PrefsStore {

    /**
     * Every helper uses this one file name, so keys must be unique across the whole library.
     */
    private static final String PREFS_NAME = "chengyu_lib_sp";
    private static PrefsStore instance;
    /**
     * Static, so it is shared by the singleton and the static helpers. Only setAppContext assigns
     * it.
     */
    private static Context appContext;

    public static void saveLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        // commit returns only after the write completes and gives a success flag, which is ignored
        // here.
        context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static void saveString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putString(key, value).commit();
    }


    public static void saveQuestionListPage(int value) {
        // Writes through appContext. Before setAppContext, saveInt gets null and the value is
        // silently dropped.
        saveInt(appContext, "SP_QUESTION_LIST_PAGE", value);
    }

    public static void saveQuestionListPosition(int value) {
        saveInt(appContext, "SP_QUESTION_LIST_POSITION", value);
    }

    /**
     * Creates the instance once, using double-checked locking on the class. The instance holds no
     * state of its own; every field it uses is static.
     */
    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public static int getLianDui() {
        // Stored under SP_QUESTION_LIANDUI, with a default of 0 when unset or before
        // setAppContext.
        return getInt(appContext, "SP_QUESTION_LIANDUI", 0);
    }




    public static boolean getBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return value;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return prefs.getBoolean(key, value);
    }

    public static float getFloat(Context context, String key, float value) {
        // Unlike the other getters, this one has no null check, so context must be non-null.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return prefs.getFloat(key, value);
    }

    public static int getInt(Context context, String key, int value) {
        if (context == null) {
            return value;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return prefs.getInt(key, value);
    }

    public static long getLong(Context context, String key, long value) {
        if (context == null) {
            return value;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return prefs.getLong(key, value);
    }

    public static String getString(Context context, String key, String value) {
        if (context == null) {
            // A null context returns empty text, not the supplied default. With a context, a
            // missing key returns the default.
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return prefs.getString(key, value);
    }

    public static int getQuestionListPage() {
        // Defaults to 1, while the position defaults to 0, so an empty store reads as page 1,
        // position 0.
        return getInt(appContext, "SP_QUESTION_LIST_PAGE", 1);
    }

    public static int getQuestionListPosition() {
        return getInt(appContext, "SP_QUESTION_LIST_POSITION", 0);
    }

    public static void saveLianDui(int value) {
        saveInt(appContext, "SP_QUESTION_LIANDUI", value);
    }


    public static void saveBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(
                PREFS_NAME,
                Activity.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static void saveFloat(Context context, String key, float value) {
        // Like getFloat, this has no null check, so context must be non-null.
        context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putFloat(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public String getAcsChannel() {
        // Each instance getter returns empty text before setAppContext. Otherwise it reads the key
        // written by saveInitInfo, again defaulting to empty text.
        if (appContext == null) {
            return "";
        }
        return getString(appContext, "SP_ACS_CHANNEL", "");
    }

    public String getBaseUrl() {
        if (appContext == null) {
            return "";
        }
        return getString(appContext, "SP_BASEURL", "");
    }

    public String getChannel() {
        if (appContext == null) {
            return "";
        }
        return getString(appContext, "SP_CHANNEL", "");
    }

    public String getEquipmentId() {
        if (appContext == null) {
            return "";
        }
        return getString(appContext, "SP_EQUIPMENT_ID", "");
    }

    public String getOsVersion() {
        if (appContext == null) {
            return "";
        }
        return getString(appContext, "SP_OS_VERSION", "");
    }

    public String getSysName() {
        if (appContext == null) {
            return "";
        }
        return getString(appContext, "SP_SYS_NAME", "");
    }

    public String getToken() {
        if (appContext == null) {
            return "";
        }
        return getString(appContext, "SP_TOKEN", "");
    }

    public String getUserPic() {
        if (appContext == null) {
            return "";
        }
        return getString(appContext, "SP_URL_USERPIC", "");
    }

    public String getVc() {
        if (appContext == null) {
            return "";
        }
        return getString(appContext, "SP_VC", "");
    }

    public String getVn() {
        if (appContext == null) {
            return "";
        }
        return getString(appContext, "SP_VN", "");
    }

    public void setAppContext(Context context) {
        appContext = context;
    }

    public boolean isAudit() {
        if (appContext == null) {
            return false;
        }
        // Reads the value saveInitInfo took from info.isAudit(), which is stored under
        // SP_IS_ANALYZE. It returns false before setAppContext or when nothing is stored.
        return getBoolean(appContext, "SP_IS_ANALYZE", false);
    }
    public void saveInitInfo(CYInitInfo info) {
        // Does nothing for a null info or before setAppContext. Otherwise each value is committed
        // separately: thirteen strings and two booleans, fifteen writes in all.
        if (info != null && appContext != null) {
            String sysName = info.getSysName();
            String token = info.getToken();
            String vc = info.getVc();
            String vn = info.getVn();
            String osVersion = info.getOsVersion();
            String channel = info.getChannel();
            String acsChannel = info.getAcsChannel();
            String equipmentId = info.getEquipmentId();
            String baseUrl = info.getBaseUrl();
            String userPic = info.getUserPic();
            PrefsStore.saveString(appContext, "SP_SYS_NAME", sysName);
            PrefsStore.saveString(appContext, "SP_TOKEN", token);
            PrefsStore.saveString(appContext, "SP_VC", vc);
            PrefsStore.saveString(appContext, "SP_VN", vn);
            PrefsStore.saveString(appContext, "SP_OS_VERSION", osVersion);
            PrefsStore.saveString(appContext, "SP_CHANNEL", channel);
            PrefsStore.saveString(appContext, "SP_ACS_CHANNEL", acsChannel);
            PrefsStore.saveString(appContext, "SP_EQUIPMENT_ID", equipmentId);
            PrefsStore.saveString(appContext, "SP_BASEURL", baseUrl);
            // The in-memory base URL is updated along with the stored one, so code reading
            // AppConstants.BASE_URL sees the new value without calling getBaseUrl.
            AppConstants.BASE_URL = baseUrl;
            PrefsStore.saveString(appContext, "SP_URL_USERPIC", userPic);
            PrefsStore.saveBoolean(appContext, "SP_IS_ANALYZE", info.isAudit());
            PrefsStore.saveBoolean(appContext, "SP_IS_SHOW_NEW_USER", info.isIs_novice());  // 是否显示新用户提醒
            PrefsStore.saveString(appContext, "SP_NEW_USER_AMOUNT", info.getNovice_amount());  // 新用户金额
            PrefsStore.saveString(appContext, "SP_NEW_USER_RESULT_ID", info.getNovice_resultid());  // 新用户结果id
            PrefsStore.saveString(appContext, "SP_NEW_USER_LOCATION_CODE", info.getNovice_location_code());  // 新用户广告位code

        }
    }
}
