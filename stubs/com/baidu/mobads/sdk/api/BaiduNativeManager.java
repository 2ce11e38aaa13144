/*
 * Always answers with one placeholder ad and makes no network request, unlike the Baidu SDK, which
 * fetches ads.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu ad SDK's BaiduNativeManager: a feed load answers on the main looper with
 * one self-rendered ad, or onNativeFail when the ad place id is empty.
 */
public class BaiduNativeManager {
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void loadFeedAd(final FeedAdListener listener) {
        BaiduStandIn.post(() -> {
            if (BaiduStandIn.isEmptyId(adPlaceId)) {
                listener.onNativeFail(-1, BaiduStandIn.ERROR_AD_PLACE_ID);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new NativeResponse()));
        }, 0);
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message);
    }
}
