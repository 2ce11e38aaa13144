package com.zalvabex.chengyulibrary.b;

import android.app.Application;

import com.zalvabex.chengyulibrary.bean.CYInitInfo;
import com.zalvabex.chengyulibrary.util.PrefsStore;

public class SdkInitializer {

    /**
     * Call this before any use of AppConstants, because BASE_URL reads PrefsStore when that class
     * loads.
     */
    public static void init(Application application, CYInitInfo info) {

        PrefsStore.getInstance().setAppContext(application);
        PrefsStore.getInstance().saveInitInfo(info);

    }
}
