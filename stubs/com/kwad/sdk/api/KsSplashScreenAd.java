package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Kuaishou ad SDK's KsSplashScreenAd: its view is a plain view that reports its
 * show on the main looper and ends itself after a second; on a finishing activity it reports a
 * show error instead.
 */
public class KsSplashScreenAd {

    /** 2 is a landing-page ad (1 would be an app download). */
    public int getInteractionType() {
        return 2;
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = KsAdSDK.plainView(context, "快手 开屏广告");
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            KsAdSDK.post(() -> listener.onAdShowError(1, "activity is finishing"), 0);
            return view;
        }
        KsAdSDK.post(listener::onAdShowStart, 0);
        KsAdSDK.post(listener::onAdShowEnd, 1000);
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }
}
