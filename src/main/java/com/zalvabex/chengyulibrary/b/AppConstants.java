/*
 * Shared string constants for the library: HTTP header names, request paths, ad identifiers,
 * preference keys and request field names. Every value is a literal fixed in source except
 * BASE_URL.
 */
package com.zalvabex.chengyulibrary.b;

import com.zalvabex.chengyulibrary.util.PrefsStore;

public class AppConstants {

    public static final String HEADER_TOKEN = "TOKEN";
    public static final String HEADER_VN = "VN";
    public static final String HEADER_VC = "VC";
    public static final String HEADER_CHANNEL = "CHANNEL";
    public static final String HEADER_OP_TIME = "OPTIME";

    public static final String PATH_ANSWER_LIST = "/answer/list";
    public static final String PATH_ANSWER_PROFIT = "/answer/profit";
    public static final String PATH_ANSWER_QUESTION = "/answer/question";
    public static final String PATH_GUIDE_INFO = "/answer/guide/info";
    public static final String PATH_GUIDE_PROFIT = "/answer/guide/profit";
    /**
     * Unlike the other paths this is not final, so code can reassign it at runtime.
     */
    public static String PATH_EVENT_LOG = "/event/log";


    public static final String AD_REWARD_DIALOG_VIDEO = "reward_dialog_rewardvideo_gr"; // 弹窗激励视频
    public static final String AD_REWARD_VIDEO = "reward_rewardvideo_gr";   // 激励视频

    public static final String AD_TEST_REWARD_VIDEO = "testproject_rewardvideo";
    public static final String AD_TEST_FULL_VIDEO = "testproject_fullvideo";


    //shareprefence
    public static final String PREF_SYS_NAME = "SP_SYS_NAME";
    /**
     * Values saved under one of these keys are looked up by the same exact string. Changing a
     * literal here leaves anything saved under the old string unread.
     */
    public static final String PREF_TOKEN = "SP_TOKEN";
    public static final String PREF_VC = "SP_VC";
    public static final String PREF_VN = "SP_VN";

    public static final String PREF_OS_VERSION = "SP_OS_VERSION";
    public static final String PREF_CHANNEL = "SP_CHANNEL";
    public static final String PREF_ACS_CHANNEL = "SP_ACS_CHANNEL";
    public static final String PREF_EQUIPMENT_ID = "SP_EQUIPMENT_ID";
    public static final String PREF_BASE_URL = "SP_BASEURL";
    public static final String PREF_USER_PIC = "SP_URL_USERPIC";


    public static final String PREF_QUESTION_LIST_PAGE = "SP_QUESTION_LIST_PAGE";
    public static final String PREF_QUESTION_LIST_POSITION = "SP_QUESTION_LIST_POSITION";

    public static final String PREF_QUESTION_LIANDUI = "SP_QUESTION_LIANDUI";

    public static final String PREF_QUESTION_DANMU_STATUS = "SP_QUESTION_DANMU_STATUS";

    public static final String PREF_IS_SHOW_NEW_USER = "SP_IS_SHOW_NEW_USER";
    public static final String PREF_NEW_USER_RESULT_ID = "SP_NEW_USER_RESULT_ID";
    public static final String PREF_NEW_USER_LOCATION_CODE = "SP_NEW_USER_LOCATION_CODE";
    public static final String PREF_NEW_USER_AMOUNT = "SP_NEW_USER_AMOUNT";

    public static final String PREF_FIRST_ENTER = "SP_FIRST_ENTER";
    public static final String PREF_IS_ANALYZE = "SP_IS_ANALYZE";



    /**
     * Field-name keys; changing a literal changes the name every user of the constant sends or
     * reads.
     */
    public static final String REQUEST_TIME = "requestTime";
    public static final String SECRET = "secret";
    public static final String REGISTER_TIME = "registerTime";
    public static final String USER_ID = "userId";
    public static final String APP_CODE = "appCode";

    public static final String PARAM_SYS_NAME = "SYSNAME";

    /**
     * This is evaluated once, during class initialisation, so PrefsStore must already hold the
     * base URL by then. A later change to the stored URL does not reach this field unless code
     * assigns it again.
     */
    public static String BASE_URL = PrefsStore.getInstance().getBaseUrl();

}
