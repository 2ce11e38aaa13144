package com.zenreren.sdk.api.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.zenreren.sdk.aip.core.AdContext;
import com.zenreren.sdk.aip.core.AdHost;
import com.zenreren.sdk.aip.core.ThreadUtil;
import com.zenreren.sdk.aip.core.kuaishou.splash.SplashAdImpl;
import com.zenreren.sdk.aip.core.params.SplashParams;
import com.zenreren.sdk.api.ErrorInfo;

/**
 * Stand-in for the stt SDK's SplashAd: loads through the SDK's Kuaishou splash adapter into an
 * AdHost; the loaded ad is handed to a SplashAdExtListener, which shows it. An empty slot id answers
 * onAdError.
 */
public class SplashAd {
    private final Activity activity;
    private final String slotId;
    private final SplashAdListener listener;
    private boolean recycled;

    public SplashAd(Activity activity, String slotId, SplashAdListener listener) {
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void load() {
        AdContext.init(activity);
        if (TextUtils.isEmpty(slotId)) {
            ThreadUtil.post(() -> listener.onAdError(new ErrorInfo(-1, "slotId为空")));
            return;
        }
        new SplashAdImpl().loadAsync(new SplashParams(activity, slotId, listener, new AdHost(activity), null));
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }
}
