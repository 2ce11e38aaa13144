package com.zenreren.sdk.api.feedlist;

import android.content.Context;
import android.text.TextUtils;

import com.zenreren.sdk.aip.core.AdContext;
import com.zenreren.sdk.aip.core.ThreadUtil;
import com.zenreren.sdk.api.ErrorInfo;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the stt SDK's feed loader: a load answers on the main looper with one self-rendered
 * or template ad, or onAdError when the slot id is empty.
 */
public class FeedListAd {
    private final String slotId;

    public FeedListAd(Context context, String slotId) {
        AdContext.init(context);
        this.slotId = slotId;
    }

    public void loadNativeAd(final NativeLoadListener listener) {
        ThreadUtil.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdError(new ErrorInfo(-1, "slotId为空"));
                return;
            }
            listener.onAdLoaded(Collections.singletonList(new NativeAdData()));
        });
    }

    public void loadExpressAd(final ExpressLoadListener listener) {
        ThreadUtil.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdError(new ErrorInfo(-1, "slotId为空"));
                return;
            }
            listener.onAdLoaded(Collections.singletonList(new NativeExpressAdData()));
        });
    }

    public interface NativeLoadListener {
        void onAdLoaded(List<NativeAdData> adList);

        void onAdError(ErrorInfo errorInfo);
    }

    public interface ExpressLoadListener {
        void onAdLoaded(List<NativeExpressAdData> adList);

        void onAdError(ErrorInfo errorInfo);
    }
}
