package com.zalvabex.chengyulibrary;

import static org.junit.Assert.assertEquals;

import android.app.Application;


import com.zalvabex.chengyulibrary.b.SdkInitializer;
import com.zalvabex.chengyulibrary.bean.CYInitInfo;
import com.zalvabex.chengyulibrary.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 13: the library keeps what SdkInitializer.init hands it, the base URL of every request first. */
@RunWith(RobolectricTestRunner.class)
public class LibraryInitTest {

    @Test
    public void initStoresTheBaseUrlAndToken() {
        CYInitInfo info = new CYInitInfo();
        info.setBaseUrl("http://127.0.0.1:8080");
        info.setToken("t-1");
        SdkInitializer.init(RuntimeEnvironment.getApplication(), info);
        assertEquals("http://127.0.0.1:8080", PrefsStore.getInstance().getBaseUrl());
        assertEquals("t-1", PrefsStore.getInstance().getToken());
    }
}
