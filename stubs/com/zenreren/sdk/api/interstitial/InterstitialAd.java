package com.zenreren.sdk.api.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zenreren.sdk.aip.core.AdContext;
import com.zenreren.sdk.aip.core.ThreadUtil;
import com.zenreren.sdk.aip.core.kuaishou.interstitial.InterstitialAdImpl;
import com.zenreren.sdk.aip.core.params.InterstitialData;
import com.zenreren.sdk.api.ErrorInfo;

/**
 * Stand-in for the stt SDK's InterstitialAd: loads through the SDK's Kuaishou interstitial
 * adapter and shows the loaded ad on an activity. An empty slot id answers onAdError.
 */
public class InterstitialAd {
    private final Context context;
    private final String slotId;
    private final InterstitialAdListener listener;
    private InterstitialAdImpl impl;
    private boolean recycled;

    public InterstitialAd(Context context, String slotId, InterstitialAdListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void load() {
        AdContext.init(context);
        if (TextUtils.isEmpty(slotId)) {
            ThreadUtil.post(() -> listener.onAdError(new ErrorInfo(-1, "slotId为空")));
            return;
        }
        impl = new InterstitialAdImpl();
        impl.loadAsync(new InterstitialData(context, slotId, listener, null));
    }

    /** Shows the loaded ad on the activity; false before a load. */
    public boolean show(Activity activity) {
        return impl != null && impl.show(activity);
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
    }
}
