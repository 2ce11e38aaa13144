/**
 * Stand-in for the GroMore SDK's GMBaseAd: an ad unit whose load answers on the main looper
 * (an error when the ad unit id is empty) and whose full-screen show is a plain dialog that closes
 * itself after about a second.
 */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.sdk.openadsdk.StandIn;

import java.util.function.Consumer;

public abstract class GMBaseAd {
    protected final Context context;
    protected final String adUnitId;
    private boolean ready;
    private boolean destroyed;

    protected GMBaseAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** The network code id that served the ad; the stand-in serves it under the ad unit id. */
    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public int getAdNetworkPlatformId() {
        // The platform id and pre-eCPM are fixed values here. The SDK reports those of the network
        // that served the ad.
        return 1;
    }

    public String getPreEcpm() {
        return "0";
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    protected boolean isDestroyed() {
        return destroyed;
    }

    protected void load(final Runnable loaded, final Consumer<AdError> failed) {
        StandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                failed.accept(new AdError(40000, "ad unit id is empty"));
                return;
            }
            ready = true;
            loaded.run();
        });
    }

    protected void showDialog(Activity activity, String format, Runnable shown, Runnable clicked, Runnable closed) {
        ready = false;
        StandIn.dialog(activity, StandIn.view(activity, "GroMore " + format, clicked), closed);
        shown.run();
    }
}
