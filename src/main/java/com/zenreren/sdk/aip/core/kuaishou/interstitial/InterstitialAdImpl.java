/*
 * Loads one interstitial ad through the KsAdSDK library and shows it later on request. loadAsync
 * posts loadAd to ThreadUtil. loadAd stores the params and requests an ad for the numeric slot id.
 * On success it keeps the first returned ad with a play config and wires its interaction callbacks
 * to the caller's InterstitialAdListener and to BaseAd reporting. The fields ksAd, videoPlayConfig
 * and adData are shared between loading and showing, so show only works after a load has delivered
 * an ad.
 */
package com.zenreren.sdk.aip.core.kuaishou.interstitial;

import android.app.Activity;
import android.content.res.Configuration;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.zenreren.sdk.aip.base.util.log.AdLog;
import com.zenreren.sdk.aip.core.AdContext;
import com.zenreren.sdk.aip.core.AdUtils;
import com.zenreren.sdk.aip.core.BaseAd;
import com.zenreren.sdk.aip.core.ThreadUtil;
import com.zenreren.sdk.aip.core.params.AdParams;
import com.zenreren.sdk.aip.core.params.InterstitialData;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;

import java.util.List;

public class InterstitialAdImpl extends BaseAd {
    static final String TAG = "LLKSDIHIMPLTAG";


    /**
     * Set from the first ad of a successful load and null until then, which makes show return
     * false.
     */
    private KsInterstitialAd ksAd;


    private InterstitialData adData;

    /**
     * Built in the same step as ksAd, so it is non-null whenever ksAd is.
     */
    private KsVideoPlayConfig videoPlayConfig;


    /**
     * Reads the orientation from the application context when the ad loads, so a later rotation
     * does not change a config that is already built.
     */
    private boolean isLandscape() {
        return AdUtils.getOrientation(AdContext.getAppContext()) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void loadAd(final AdParams data) {
        adData = (InterstitialData) data;
        final InterstitialAdListener listener = (InterstitialAdListener) data.getAdListener();
        final VideoConfig videoConfig = data.getVideoConfig();
        // A non-positive width becomes the screen width and a negative height becomes 0. For
        // example, 0 x -1 on a 1080-pixel-wide screen gives 1080 x 0; these values are logged.
        int width = adData.getAdSize().getAdWidth();
        int height = adData.getAdSize().getAdHeight();
        height = height < 0 ? 0 : height;
        width = width <= 0 ? AdUtils.getScreenWidth(adData.getContext()) : width;
        AdLog.printf(TAG, "hle-sp1 p1 = %s , p2 = %s", width, height);
        // Long.valueOf throws NumberFormatException for a slot id that is not a decimal number,
        // before any request is made.
        KsScene scene = new KsScene.Builder(Long.valueOf(adData.getSlotId()))
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // SDK load failures reach both the listener and the error report.
                final ErrorInfo adError = new ErrorInfo(code, msg);
                listener.onAdError(adError);
                reportError(adError);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                // A null or empty list is reported as an error. Only the first ad in the list is
                // used.
                if (list != null && list.size() > 0) {
                    ksAd = list.get(0);
                    // Sound is on when no VideoConfig was given, and otherwise it is the opposite
                    // of the config's auto-play-muted flag.
                    videoPlayConfig = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(videoConfig == null ? true : !videoConfig.isAutoPlayMuted())
                            .showLandscape(isLandscape()).build();
                    ksAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            reportClick();
                            listener.onAdClicked();
                        }

                        @Override
                        public void onAdShow() {
                            // Exposure is reported before the listener hears onAdShow and
                            // onAdExposure.
                            reportExposure();
                            listener.onAdShow();
                            listener.onAdExposure();
                        }

                        @Override
                        public void onAdClosed() {
                            listener.onAdDismissed();
                            reportDismiss();
                        }

                        @Override
                        public void onPageDismiss() {

                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            AdLog.printf(TAG, "onVideoPlayError s = %s ,i = %d", code, extra);
                            // The integer extra is passed as the error message text.
                            final ErrorInfo adError = new ErrorInfo(code, String.valueOf(extra));
                            listener.onAdError(adError);
                            reportError(adError);
                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoPlayStart() {

                        }

                        @Override
                        public void onSkippedAd() {

                        }
                    });
                    // The listener hears that the ad is loaded only after the interaction listener
                    // is attached.
                    listener.onAdLoaded(InterstitialAdImpl.this);
                } else {
                    final ErrorInfo adError = new ErrorInfo(-1, "广告列表为空");
                    listener.onAdError(adError);
                    reportError(adError);
                }
            }
        });

        AdLog.printf(TAG, "hle-sp1");
    }

    @Override
    public boolean show(Activity activity) {
        // Returns true as soon as the show call is made, not when the ad actually appears.
        if (ksAd != null) {
            ksAd.showInterstitialAd(activity, videoPlayConfig);
            return true;
        }
        return false;
    }

    @Override
    public boolean loadAsync(final AdParams data) {
        // Returns true at once; the load outcome reaches the caller only through the listener
        // callbacks.
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                loadAd(data);
            }
        });
        return true;
    }

    @Override
    public boolean show() {
        // Uses the activity from the params of the latest load. adData is set only in loadAd, so
        // calling this before the posted load has run throws NullPointerException.
        return show(adData.getActivity());
    }


    @Override
    public String getTag() {
        return TAG;
    }
}
