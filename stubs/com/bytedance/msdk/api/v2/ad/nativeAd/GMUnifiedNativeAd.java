/** Stand-in for the GroMore SDK's GMUnifiedNativeAd: loads one template feed ad. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;
import java.util.List;

public class GMUnifiedNativeAd extends GMBaseAd {

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void loadAd(GMAdSlotNative adSlot, final GMNativeAdLoadCallback callback) {
        // Exactly one ad is always returned, whatever count the slot asks for.
        load(() -> callback.onAdLoaded(Collections.singletonList(new GMNativeAd(context, adUnitId))),
                callback::onAdLoadedFail);
    }

    /** The stand-in has no multi-level bidding, so there is no eCPM list. */
    public List<?> getMultiBiddingEcpm() {
        return null;
    }
}
