/*
 * Shared constants for the ad SDK: integer state and mode values, key strings for stored
 * preferences, ad platform identifiers, SDK and ad type labels, report event names and target-map
 * keys, the log tag and a source-only status-code annotation. Nothing here holds behaviour. The
 * string values end up in stored preferences, in log output and in report payloads, so changing a
 * value changes what earlier stored data or a receiver of those payloads will match against. Only
 * the names can change freely, because the compiler inlines these final primitive and string
 * constants into every caller.
 */
package com.zenreren.adsdk.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {
    // 状态值
    public static final int STATE_0 = 0;
    public static final int STATE_10 = 10;
    public static final int STATE_20 = 20;
    public static final int STATE_30 = 30;
    public static final int STATE_40 = 40;
    public static final int STATE_50 = 50;
    public static final int STATE_60 = 60;
    public static final int STATE_70 = 70;

    // sp中的键值
    public static final String SP_APP_SYS_NAME_KEY = "sp_app_sys_name_key";//系统名称
    public static final String SP_APP_CHANNEL_KEY = "sp_app_channel_key";//渠道
    public static final String SP_APP_USER_ID_KEY = "sp_app_user_id_key";//userId
    public static final String SP_SDK_HOST_URL_KEY = "sp_sdk_host_url_key";//域名地址
    public static final String SP_DEVICE_REGISTER_TIME_KEY = "sp_device_register_time_key";//设备注册时间
    public static final String SP_APP_LOCK_STYLE_KEY = "sp_app_lock_style_key";//锁屏风格
    public static final String SP_APP_BACK_STYLE_KEY = "sp_app_back_style_key"; //返回时展示样式
    public static final String SP_APP_HIDE_IN_KEY = "sp_app_hide_in_key";
    public static final String SP_APP_HIDE_OUT_KEY = "sp_app_hide_out_key";

    public static final String SP_APP_XXX_TIMES_KEY = "sp_app_xxx_times";
    public static final String SP_APP_OPEN_BY_ICON_KEY = "sp_app_open_by_icon"; //是否通过图标启动APP
    public static final String SP_APP_HIDE_OUT_SCENE_KEY = "sp_app_hide_out_scene_key";
    public static final String SP_APP_SCENE_SHOW_TIME_SECOND_KEY = "sp_app_scene_show_time_second";
    public static final String SP_APP_SCENE_SHOW_ORDER_KEY = "sp_app_scene_show_order_key";
    public static final String SP_SLOT_LOCATION_KEY = "sp_slot_location_key";//广告位置信息
    public static final String SP_SLOT_LOCAL_FILE_KEY = "sp_slot_local_file_key";//广告本地文件
    public static final String SP_SDK_CACHE_TIME_KEY = "sp_sdk_cache_time";//广告缓存时长
    public static final String SP_SDK_LAST_UPDATE_TIME_KEY = "sp_sdk_last_update_time";//广告变更
    public static final String SP_SDK_BASEINFO_UPDATE_DATE_KEY = "sp_sdk_baseinfo_update_date";//上次更新baseinfo的日期
    public static final String SP_SDK_TIMING_TYPE_KEY = "sp_sdk_timing_type";//打点
    public static final String SP_SDK_TIMING_SHOW_TYPE_KEY = "sp_sdk_timing_show_type";//打点
    //是否显示隐藏icon
    public static final String SP_HIDE_ICON_SHOWN_KEY = "sp_hide_icon_shown";
    //request_id
    public static final String SP_REQUEST_ID_KEY = "sp_request_id_key";
    /**
     * Version and device-identity keys; like the others, they are only names, and the stored
     * value's type is fixed by whichever SpUtils getter or putter is used with them.
     */
    public static final String SP_APP_VC_KEY = "sp_app_vc_key"; //version_code
    public static final String SP_APP_VN_KEY = "sp_app_vn_key"; //version_name
    public static final String SP_APP_OAID_KEY = "sp_app_oaid_key"; //oaid
    public static final String SP_APP_AID_KEY = "sp_app_aid_key"; //aid android_id
    public static final String SP_APP_TOKEN_KEY = "sp_app_token_key"; //token

    // 平台KEY
    public static final String PLATFORM_TENCENT = "tencent";
    public static final String PLATFORM_BAIDU = "baidu";
    public static final String PLATFORM_PANGLE = "pangle";
    public static final String PLATFORM_STT = "stt";
    public static final String PLATFORM_KUAISHOU = "kuaishou";
    public static final String PLATFORM_GRO_MORE = "GroMore";

    // 打点事件
    /**SDK类型*/
    public static final String SDK_TYPE_BANNER = "sdk_banner";//banner
    public static final String SDK_TYPE_SPLASH = "sdk_splash";//开屏
    public static final String SDK_TYPE_INTERSTITIAL= "sdk_interstitial";//插屏
    public static final String SDK_TYPE_REWARDED_VIDEO = "sdk_rewarded_video";//激励视频
    public static final String SDK_TYPE_FULL_SCREEN_VIDEO = "sdk_full_screen_video";//全屏视频
    public static final String SDK_TYPE_FEED_NATIVE = "sdk_feed_native";//信息流native
    public static final String SDK_TYPE_FEED_DRAW = "sdk_feed_draw";//信息流draw
    public static final String SDK_TYPE_BD_NATIVE_CPU = "sdk_bd_native_cpu";//百度CPU
    public static final String SDK_TYPE_KS_CONTENT_PAGE = "sdk_ks_content_page";//快手样式

    /**
     * KEY_GRO_MORE_RID has the same text as the literal that EventReporter.reportAdEvent reads
     * from a source's target map to override ad_pos_id, so the two must stay equal.
     */
    public static final String KEY_REQUEST_ID = "requestId";
    public static final String KEY_GRO_MORE_RID = "groMoreRid";
    public static final String KEY_GRO_MORE_CODE_ID = "groMoreCodeId";
    public static final String KEY_GRO_MORE_ECPM = "groMoreEcpm";

    // 事件类型
    public static final String EVENT_AD_REQUEST_START = "ad_request_start";
    public static final String EVENT_AD_REQUEST_SUCCESS = "ad_request_success";
    public static final String EVENT_AD_REQUEST_FAILED = "ad_request_failed";
    public static final String EVENT_AD_REQUEST_FAILED_ACS = "ad_request_failed_acs";
    public static final String EVENT_AD_REQUEST_LOCATION_FAILED = "ad_request_location_failed";
    public static final String EVENT_UNION_SDK_INIT_ERROR = "union_sdk_init_error";
    public static final String EVENT_AD_APP_ERROR = "ad_app_error";
    public static final String EVENT_AD_ERROR = "ad_error";
    public static final String EVENT_AD_SHOW = "ad_show";
    public static final String EVENT_AD_CLICK = "ad_click";

    // 打点类型
    public static final String AD_TYPE_BANNER = "BANNER";
    public static final String AD_TYPE_SPLASH = "SPLASH";
    public static final String AD_TYPE_INTERSTITIAL= "INTERSTITIAL";
    public static final String AD_TYPE_REWARDED_VIDEO = "REWARDED_VIDEO";
    public static final String AD_TYPE_FULL_SCREEN_VIDEO = "FULL_SCREEN_VIDEO";
    public static final String AD_TYPE_FEED_NATIVE = "FEED_NATIVE";
    public static final String AD_TYPE_FEED_MIX = "FEED_MIX";
    public static final String AD_TYPE_FEED_DRAW = "FEED_DRAW";

    //百度CPU
    public static final String AD_TYPE_BD_NATIVE_CPU = "BD_NATIVE_CPU";
    public static final String AD_TYPE_BD_DRAW_CPU = "BD_DRAW_CPU";
    public static final String AD_TYPE_BD_DRAW_VIDEO_CPU = "BD_DRAW_VIDEO_CPU";

    //快手内容页
    public static final String AD_TYPE_KS_CONTENT_PAGE = "KS_CONTENT_PAGE";

    // tag
    public static final String LOG_TAG = "XzAdSdk";


    /**
     * With SOURCE retention the annotation is discarded after compilation; its fields are
     * implicitly public static final ints, used as constants such as
     * Constants.StatusCode.CODE_1000 rather than as an annotation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StatusCode {
        int CODE_1000 = 1000;

        int CODE_2000 = 2000;
        int CODE_2100 = 2100;

        int CODE_3000 = 3000;
        int CODE_4000 = 4000;
        int CODE_4100 = 4100;

        int CODE_5000 = 5000;
        int CODE_5100 = 5100;
        int CODE_6000 = 6000;

        int CODE_6100 = 6100;
    }

    /**
     * Mode values are consecutive from zero, so a stored mode can be checked by range as well as
     * by equality.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
}
