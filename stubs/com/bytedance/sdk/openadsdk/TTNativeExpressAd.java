/**
 * Stand-in for the CSJ SDK's TTNativeExpressAd: a template ad whose view is a plain label.
 * render() answers on the main looper; the view reports a show once attached to a window. An
 * interstitial is shown in a plain dialog that dismisses itself after about a second.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    /** Interaction type reported with shows and clicks: the ad opens a landing page. */
    private static final int TYPE_LANDING_PAGE = 3;
    private View view;
    private AdInteractionListener listener;
    private Dialog dialog;
    private boolean destroyed;

    TTNativeExpressAd(Context context, String label) {
        view = StandIn.view(context, label, () -> {
            if (listener != null && !destroyed) {
                listener.onAdClicked(view, TYPE_LANDING_PAGE);
            }
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in's ads offer no dislike choice, so the callback is never called. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo();
    }

    /**
     * The dialog is ignored, while the real SDK shows it for the dislike choice.
     */
    public void setDislikeDialog(Dialog dislikeDialog) {
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Rendering always succeeds here, and onRenderFail is never called.
     */
    public void render() {
        StandIn.post(() -> {
            if (listener == null || destroyed) {
                return;
            }
            listener.onRenderSuccess(view, -1, -2);
            StandIn.onShown(view, () -> {
                if (listener != null && !destroyed) {
                    listener.onAdShow(view, TYPE_LANDING_PAGE);
                }
            });
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = StandIn.dialog(activity, view, () -> {
            if (listener != null && !destroyed) {
                listener.onAdDismiss();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
