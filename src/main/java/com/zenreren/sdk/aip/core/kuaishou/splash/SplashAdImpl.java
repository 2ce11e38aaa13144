/*
 * Loads a splash ad through KsAdSDK and renders it into the host container supplied with the
 * params. loadAsync stores the params and host right away, then requests the ad on ThreadUtil's
 * handler and keeps the loaded ad in splashAd. show adds the ad's view into the host's
 * splash_content view and maps the SDK's interaction callbacks onto the SplashAdListener and
 * BaseAd reporting. Every way of ending the ad goes through dismiss, which uses the dismissed flag
 * so the listener and the report see a single dismissal.
 */
package com.zenreren.sdk.aip.core.kuaishou.splash;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.sdk.api.R;
import com.zenreren.sdk.aip.base.util.log.AdLog;
import com.zenreren.sdk.aip.core.AdHost;
import com.zenreren.sdk.aip.core.BaseAd;
import com.zenreren.sdk.aip.core.ThreadUtil;
import com.zenreren.sdk.aip.core.params.AdParams;
import com.zenreren.sdk.aip.core.params.SplashParams;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.splash.SplashAdListener;

public class SplashAdImpl extends BaseAd{
    /**
     * Null until onSplashScreenAdLoad runs; show returns false while it is null.
     */
    KsSplashScreenAd splashAd;
    private SplashParams adData;
    private AdHost host;
    /**
     * Set by the first dismiss and never cleared here, so an instance notifies and reports
     * dismissal at most once.
     */
    private boolean dismissed;
    static final String TAG = "LLKSSPLIMPL";

    @Override
    public boolean loadAsync(AdParams data) {
        // adData and host are assigned before the post, so show and showSplashAd can read them
        // even while the load is still pending.
        adData = (SplashParams) data;
        final SplashAdListener listener = (SplashAdListener) adData.getAdListener();
        // The ad container must be an AdHost; any other ViewGroup throws ClassCastException here.
        host = (AdHost) adData.getAdContainer();
        data.getWidth();
        final String adId = data.getSlotId();
        AdLog.printf(TAG, "POST TK");
        ThreadUtil.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Runs inside the posted runnable, so a non-numeric slot id throws
                // NumberFormatException there and not in loadAsync.
                KsScene scene = new KsScene.Builder(Long.valueOf(adId))
                        .needShowMiniWindow(false)
                        .build();

                KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        AdLog.printf(TAG, "onError code = %s,msg = %s", code, msg);
                        // Load errors go only to the listener; unlike show errors, they are not
                        // passed to reportError.
                        ErrorInfo adError = new ErrorInfo(code, msg);
                        listener.onAdError(adError);
                    }

                    @Override
                    public void onRequestResult(int adNumber) {

                    }

                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd ksAd) {
                        AdLog.printf(TAG, "onSplashAdLoad");
                        // The loaded ad is kept whatever the listener; only an extended listener is
                        // told about it.
                        splashAd = ksAd;
                        if (listener instanceof SplashAdExtListener) {
                            ((SplashAdExtListener) listener).onAdLoaded(SplashAdImpl.this);
                        }
                        // reportLoaded runs for every loaded ad, after the optional
                        // extended-listener callback.
                        SplashAdImpl.this.reportLoaded(SplashAdImpl.this);
                    }
                });
            }
        });


        // Returns true at once; success or failure arrives later through the listener.
        return true;
    }


    @Override
    public boolean show() {
        // A true result means the ad view was added, not that the ad was displayed.
        if (splashAd != null) {
            showSplashAd(adData, splashAd);
            return true;
        }
        return false;
    }

    @Override
    public boolean show(ViewGroup container) {
        // The params' container is moved into the given container. A View can have only one
        // parent, so it is first removed from any current parent, or addView would throw
        // IllegalStateException. A null container skips the move but still shows into the existing
        // host.
        ViewGroup adContainer = adData.getAdContainer();
        if (container != null && adContainer != null) {
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            if (parent != null) parent.removeView(adContainer);
            AdLog.print(TAG, "swadd adcainer");
            container.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return show();
    }

    private void showSplashAd(AdParams data, KsSplashScreenAd ad) {
        final SplashAdListener adListener = (SplashAdListener)data.getAdListener();
        // Read once when the view is built and then used by the click handler.
        final boolean isAdClickType = ad.getInteractionType() == 1;
        // The host layout must contain a view with id splash_content. If it is absent,
        // findViewById returns null and addView throws NullPointerException.
        ViewGroup contentView = host.findViewById(R.id.splash_content);

        contentView.addView(ad.getView(data.getActivity(),new KsSplashScreenAd.SplashScreenAdInteractionListener() {

            @Override
            public void onAdClicked() {
                AdLog.print(TAG, "onAdClicked");
                onAdFinish();

                // Dismiss one second after the click unless the interaction type is 1
                if (!isAdClickType) {
                    ThreadUtil.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss(adListener);
                        }
                    }, 1000L);
                }

                // The click is reported and forwarded immediately, before any delayed dismissal
                // runs.
                reportClick();
                adListener.onAdClicked();
            }

            @Override
            public void onAdShowError(int code, String extra) {
                AdLog.printf(TAG, "onAdShowError code = %s,msg = %s", code, extra);
                ErrorInfo adError = new ErrorInfo(code, extra);
                adListener.onAdError(adError);
                reportError(adError);
            }
            @Override
            public void onAdShowStart() {
                AdLog.print(TAG, "onAdShow");
                // Exposure is reported before the listener's onAdShow and onAdExposure.
                reportExposure();
                adListener.onAdShow();
                adListener.onAdExposure();
            }

            @Override
            public void onAdShowEnd() {
                AdLog.print(TAG, "onAdTimeOver");
                // Time-over, download dialog dismiss or cancel, skip, the delayed click and the
                // custom skip view all call dismiss; only the first call notifies and reports.
                dismiss(adListener);
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                // Closing or cancelling the download tips dialog ends the splash as well.
                dismiss(adListener);
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                dismiss(adListener);
            }

            @Override
            public void onSkippedAd() {
                AdLog.print(TAG, "onAdSkip");
                // Only an extended listener receives onAdSkip; the dismissal follows for every
                // listener.
                if(adListener instanceof SplashAdExtListener)
                {
                    ((SplashAdExtListener)adListener).onAdSkip();
                }
                dismiss(adListener);
            }
        }));

        // The optional skip view from the params gets a click handler that mirrors onSkippedAd: it
        // sends the extended-listener skip notice, then takes the once-only dismissal path.
        View skipView = adData.getSkipView();
        if(null != skipView){
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(adListener instanceof SplashAdExtListener)
                    {
                        ((SplashAdExtListener)adListener).onAdSkip();
                    }
                    onAdFinish();
                    AdLog.print(TAG, "build onAdDismiss2");
                    dismiss(adListener);
                }
            });
        }
    }

    /**
     * Notifies the listener first, then reports the dismissal, once per ad.
     */
    private void dismiss(SplashAdListener listener) {
        AdLog.print(TAG, "onDismiss etr1");
        // Later calls return here without effect, for example onAdShowEnd arriving after the
        // delayed click dismissal.
        if (dismissed) {
            return;
        }
        dismissed = true;
        listener.onAdDismissed();
        reportDismiss();
    }


    final void onAdFinish(){
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
