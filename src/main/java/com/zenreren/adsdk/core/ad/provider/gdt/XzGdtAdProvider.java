/*
 * Connects the com.qq.e ad SDK to the provider interface, with a load method for each ad format
 * and a preload-then-show pair for some of them. Each method builds an SDK ad object with an
 * anonymous listener. That listener turns SDK callbacks into calls on the caller's IXz listener,
 * logs show, click and error events through reportEvent, and answers the IXzAdRequestCallback with
 * requestSuccess or with requestFailed carrying an XzAdError string. Ad objects that must outlive
 * the call are kept in fields inherited from the base class, so a new load of the same format
 * replaces the old object, and callbacks read the field rather than a local. For preloads, the
 * preload call stores the loaded object and the later show call stores the listener that later
 * callbacks use, so preload must come first. All formats share gdtClickTimesMap, a click counter
 * per format that tears the ad down and reports a close once it reaches MAX_CLICK_SIZE.
 */
package com.zenreren.adsdk.core.ad.provider.gdt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.core.imageloader.impl.GlideLoader;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.zenreren.adsdk.R;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.executor.DefaultExecutorSupplier;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.net.response.AdSourceBean.SourceInfoListBean;
import com.zenreren.adsdk.utils.DownloadConfirmHelper;
import com.zenreren.adsdk.utils.DownloadStatusBinder;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * <p> 广点通 综合负责管理者 </p>
 */
public class XzGdtAdProvider extends AbsXzGdtAdProvider {

  /**
   * Lazy holder: the JVM initializes this nested class, and so builds the single provider, only
   * when get() first reads HOLDER. The private constructor below keeps any other code from
   * creating a second instance.
   */
  private static class XzGdtAdProviderHolder {
    private static final XzGdtAdProvider HOLDER = new XzGdtAdProvider();
  }

  /**
   * Every load, preload and show goes through this one object, so the inherited ad fields, the
   * stored preload listeners and the click map are shared across all callers.
   */
  public static XzGdtAdProvider get() {
    return XzGdtAdProviderHolder.HOLDER;
  }

  private XzGdtAdProvider() {
  }

  /**
   * Click counts keyed by format tag: sdk_banner, sdk_feed_draw, sdk_interstitial, sdk_splash,
   * sdk_rewarded_video, sdk_full_screen_video and sdk_feed_native. A key belongs to a format, not
   * to one ad, so two live ads of the same format share one count. So do loadRewardVideoAd and
   * preloadRewardVideoAd, and loadFeedExpressAd and preloadFeedExpressAd. A load puts 0, each
   * click adds one, and reaching MAX_CLICK_SIZE removes the key.
   */
  private Map<String, Integer> gdtClickTimesMap = new HashMap<>();

  /**
   * 加载banner广告.
   */
  @Override
  public void loadBannerAd(Activity activity, AdSourceBean.SourceInfoListBean adBean, final ViewGroup mBannerAdContainer,
      final IXzBannerAdListener bannerAdListener, final IXzAdRequestCallback requestCallback) {
    // An earlier banner is destroyed before the field is replaced. The listener below reads the
    // field, not a local, so a later loadBannerAd call changes which view these callbacks act on.
    if (mGdtBannerAD != null) {
      mGdtBannerAD.destroy();
      mGdtBannerAD = null;
    }

    // Resets the banner count so clicks on the new banner start from zero. The key must exist
    // before the first click, because the click handler unboxes the stored value straight into an
    // int.
    gdtClickTimesMap.put("sdk_banner", 0);
    // The code id is turned into a String by concatenation. The listener captures the activity,
    // the container, adBean and both callbacks for as long as the SDK holds it.
    mGdtBannerAD = new UnifiedBannerView(activity, adBean.getCodeId()+"", new UnifiedBannerADListener() {

      @Override
      public void onADReceive() {
        LogUtils.log("请求广点通Banner广告 onADReceive: ");
        // The field is checked again because a click-limit teardown, or a later loadBannerAd, may
        // already have destroyed and nulled it. In that case nothing is attached and neither
        // callback is told about the load.
        if (mGdtBannerAD != null) {
          mBannerAdContainer.removeAllViews();
          Point sizePoint = new Point();
          Display display = activity.getWindowManager().getDefaultDisplay();
          display.getSize(sizePoint);
          // The banner is as wide as the default display and 1/6.4 as tall, rounded. For example,
          // a display 1080 pixels wide gives 1080 / 6.4 = 168.75, which rounds to a height of 169.
          // removeAllViews first leaves this banner as the container's only child.
          mBannerAdContainer.addView(mGdtBannerAD, new FrameLayout.LayoutParams(sizePoint.x, Math.round(sizePoint.x / 6.4F)));

          // onAdLoaded and requestSuccess fire only after the view is in the container, so a
          // caller reacting to success can count on the banner being attached.
          if (bannerAdListener != null) {
            bannerAdListener.onAdLoaded();
          }

          if (requestCallback != null) {
            requestCallback.requestSuccess();
          }
        }
      }

      @Override
      public void onNoAD(AdError adError) {
        LogUtils.log("请求广点通Banner广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
        // Failure puts the SDK error code and message, plus the code id, into a CODE_50000
        // XzAdError. requestFailed receives its toString(); the banner listener hears nothing on
        // this path.
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通Banner广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
        if (requestCallback != null) {
          requestCallback.requestFailed(error.toString());
        }
      }

      @Override
      public void onADClosed() {
        LogUtils.log("请求广点通Banner广告 onADClosed: ");
        if (bannerAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel();
          // A close model carries only the request id, read from adBean's target and turned into a
          // string. Show and click models instead name the platform as "tencent" with the source's
          // app id and code id.
          callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
          bannerAdListener.onAdClose(callbackModel);
        }
        // The container is cleared after the listener has been told, so a listener that inspects
        // the container during onAdClose still sees the banner.
        mBannerAdContainer.removeAllViews();
      }

      @Override
      public void onADExposure() {
        LogUtils.log("请求广点通Banner广告 onADExposure: ");
        // Exposure is logged as ad_show with a zero value before the caller's onAdShow runs. Later
        // show handlers in this class follow the same order.
        reportEvent(activity, "sdk_banner", adBean, 0L, "ad_show", "广告展示: ");
        if (bannerAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          bannerAdListener.onAdShow(callbackModel);
        }
      }

      @Override
      public void onADClicked() {
        LogUtils.log("请求广点通Banner广告 onADClicked: ");
        reportEvent(activity, "sdk_banner", adBean, 0L, "ad_click", "广告点击: ");
        if (bannerAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          bannerAdListener.onAdClick(callbackModel);
        }
        // Counts clicks toward the limit. With a limit of 3, clicks take the count 0 to 1 to 2 to
        // 3, and the third click runs the teardown below. Any exception in this block, including
        // one thrown by the listener, is swallowed by the empty catch.
        try {
          // After the key has been removed at the limit, get returns null and unboxing it throws.
          // The catch swallows that, so later clicks are neither counted nor acted on until
          // loadBannerAd puts 0 again.
          int times = gdtClickTimesMap.get("sdk_banner");
          times++;
          gdtClickTimesMap.put("sdk_banner", times);
          // Teardown order: drop the key, clear the container, destroy and null the banner field
          // so onADReceive ignores it, then report a close to the listener exactly as onADClosed
          // would.
          if (times >= MAX_CLICK_SIZE) {
            gdtClickTimesMap.remove("sdk_banner");
            if (mBannerAdContainer != null && mBannerAdContainer.getChildCount() > 0) {
              mBannerAdContainer.removeAllViews();
            }

            if (mGdtBannerAD != null) {
              mGdtBannerAD.destroy();
              mGdtBannerAD = null;
            }

            if (bannerAdListener != null) {
              XzAdCallbackModel callbackModel = new XzAdCallbackModel();
              callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
              bannerAdListener.onAdClose(callbackModel);
            }
          }
        } catch (Throwable e) {
        }
      }

      @Override
      public void onADLeftApplication() {
        LogUtils.log("请求广点通Banner广告 onADLeftApplication: ");
        if (bannerAdListener != null) {
          bannerAdListener.onADLeftApplication();
        }
      }

      @Override
      public void onADOpenOverlay() {
        LogUtils.log("请求广点通Banner广告 onADOpenOverlay: ");
        if (bannerAdListener != null) {
          bannerAdListener.onADOpenOverlay();
        }
      }

      @Override
      public void onADCloseOverlay() {
        LogUtils.log("请求广点通Banner广告 onADCloseOverlay: ");
        if (bannerAdListener != null) {
          bannerAdListener.onADCloseOverlay();
        }
      }
    });
    // Starts the request. Nothing is returned; every outcome, success or failure, arrives through
    // the listener above.
    mGdtBannerAD.loadAD();
  }

  @Override
  public void loadFeedExpressAd(final Activity activity, final SourceInfoListBean adBean, final ViewGroup adViewContainer,
      final IXzFeedExpressAdListener feedExpressAdListener, final IXzAdRequestCallback requestCallback) {
    // Resets the template-feed count. preloadFeedExpressAd clicks use the same key without
    // resetting it, so the two paths add to one count.
    gdtClickTimesMap.put("sdk_feed_draw", 0);
    ADSize adSize = new ADSize(-1, -2);
    // The NativeExpressAD is a local and is not kept in a field. The listener captures the
    // activity, the container, adBean and the callbacks for the later callbacks.
    NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, adSize, "" + adBean.getCodeId(), new NativeExpressAD.NativeExpressADListener() {

      @Override
      public void onNoAD(AdError adError) {
        LogUtils.log("请求广点通信息流模板广告 失败: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());

        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通信息流模板广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
        if (requestCallback != null) {
          requestCallback.requestFailed(error.toString());
        }
      }

      @Override
      public void onADLoaded(List<NativeExpressADView> nativeExpressADViewList) {
        LogUtils.log("请求广点通信息流模板广告 onADLoaded: ");
        // Only the first returned view is used. A null or empty list counts as a failed request,
        // with a message saying the request succeeded but returned no data.
        if (nativeExpressADViewList != null && nativeExpressADViewList.size() > 0) {
          final NativeExpressADView nativeExpressADView = nativeExpressADViewList.get(0);

          // Routes download confirmation for this view through the shared DownloadConfirmHelper
          // listener.
          nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.downloadConfirmListener);

          // Pattern type 2, read from the bound data, is handled as video and gets a media
          // listener; every other type skips this.
          int patternType = nativeExpressADView.getBoundData().getAdPatternType();
          if (patternType == 2) {
            nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
              @Override
              public void onVideoInit(NativeExpressADView nativeExpressADView) {

              }

              @Override
              public void onVideoLoading(NativeExpressADView nativeExpressADView) {

              }

              @Override
              public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {

              }

              @Override
              public void onVideoStart(NativeExpressADView nativeExpressADView) {

              }

              @Override
              public void onVideoPause(NativeExpressADView nativeExpressADView) {

              }

              @Override
              public void onVideoComplete(NativeExpressADView nativeExpressADView) {

              }

              @Override
              public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

              }

              @Override
              public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

              }

              @Override
              public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

              }

              @Override
              public void onVideoCached(NativeExpressADView nativeExpressADView) {

              }
            });

          }

          // View work is posted to the main-thread executor. Success is not reported here:
          // render() below leads the SDK to call onRenderSuccess or onRenderFail, and those answer
          // the callbacks.
          DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
              //显示广告之前先判断广告容器是否有父view，有的话先移除
              if (nativeExpressADView.getParent() != null && nativeExpressADView.getParent() instanceof ViewGroup) {
                ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
              }
              // The container is emptied so the new ad replaces any earlier content. render() is
              // called only after the view is attached to the container.
              adViewContainer.removeAllViews();
              adViewContainer.addView(nativeExpressADView);
              nativeExpressADView.render();

            }
          });


        } else {
          XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
              "请求失败: [广点通信息流模板广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
          if (requestCallback != null) {
            requestCallback.requestFailed(error.toString());
          }
        }
      }

      @Override
      public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板广告 onRenderFail: ");
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "广告错误: [广点通信息流模板广告>广告渲染失败]");

        // A render failure is logged as ad_error with the error text. The feed listener then gets
        // onRenderFail, and the request callback gets requestFailed with the same text.
        reportEvent(activity, "sdk_feed_draw", adBean, 0L, "ad_error", error.toString());
        //广告渲染失败
        if (feedExpressAdListener != null) {
          feedExpressAdListener.onRenderFail();
        }
        if (requestCallback != null) {
          requestCallback.requestFailed(error.toString());
        }
      }

      @Override
      public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板广告 onRenderSuccess: ");
        //广告渲染成功
        if (feedExpressAdListener != null) {
          // Load success is reported only after rendering succeeds, not when data arrives. The
          // listener gets onAdLoaded, then onRenderSuccess, then requestSuccess is sent.
          feedExpressAdListener.onAdLoaded();
          feedExpressAdListener.onRenderSuccess();
        }

        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板广告 onADExposure: ");
        reportEvent(activity, "sdk_feed_draw", adBean, 0L, "ad_show", "广告展示: ");
        if (feedExpressAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          feedExpressAdListener.onAdShow(callbackModel);
        }
      }

      @Override
      public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板广告 onADClicked: ");
        reportEvent(activity, "sdk_feed_draw", adBean, 0L, "ad_click", "广告点击: ");
        if (feedExpressAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          feedExpressAdListener.onAdClick(callbackModel);
        }

        // The same counting scheme as the banner, on the sdk_feed_draw key. At the limit, only the
        // container is cleared; the NativeExpressADView is not destroyed, and the listener
        // receives a close model carrying the request id.
        try {
          int times = gdtClickTimesMap.get("sdk_feed_draw");
          times++;
          gdtClickTimesMap.put("sdk_feed_draw", times);
          if (times >= MAX_CLICK_SIZE) {
            gdtClickTimesMap.remove("sdk_feed_draw");
            if (adViewContainer != null && adViewContainer.getChildCount() > 0) {
              adViewContainer.removeAllViews();
            }

            if (feedExpressAdListener != null) {
              XzAdCallbackModel callbackModel = new XzAdCallbackModel();
              callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
              feedExpressAdListener.onAdClose(callbackModel);
            }
          }
        } catch (Throwable e) {
        }
      }

      @Override
      public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板广告 onADClosed: ");
        if (feedExpressAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel();
          callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
          feedExpressAdListener.onAdClose(callbackModel);
        }
      }

      @Override
      public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板广告 onADLeftApplication: ");
      }

      @Override
      public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板广告 onADOpenOverlay: ");
      }

      @Override
      public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板广告 onADCloseOverlay: ");
      }
    });
    // The default download-confirm policy is set before loading. The load asks for a single ad,
    // matching the use of only the first view.
    nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
    nativeExpressAD.loadAD(1);

  }

  @Override
  public void loadInteractionExpressAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzInterstitialAdListener interstitialAdListener, final IXzAdRequestCallback requestCallback) {

    // The previous interstitial is closed, destroyed and cleared before a new one is built. The
    // listener below reads the field, so its checks and its show call act on whichever
    // interstitial is current when they run.
    if (mGdtInterstitialAD != null) {
      mGdtInterstitialAD.close();
      mGdtInterstitialAD.destroy();
      mGdtInterstitialAD = null;
    }

    // Resets the interstitial count before the new ad can be clicked.
    gdtClickTimesMap.put("sdk_interstitial", 0);

    // onADReceive only tells the listener that data arrived. The request callback is answered in
    // onNoAD or in onRenderSuccess, and the ad is shown automatically from onRenderSuccess.
    mGdtInterstitialAD = new UnifiedInterstitialAD(activity, adBean.getCodeId(),  new UnifiedInterstitialADListener() {

      @Override
      public void onADReceive() {
        LogUtils.log("请求广点通插屏广告 onADLoaded: ");
        if (interstitialAdListener != null) {
          interstitialAdListener.onAdLoaded();
        }

      }

      @Override
      public void onNoAD(AdError adError) {
        LogUtils.log("请求广点通插屏广告 onError: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());

        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通插屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
        if (requestCallback != null) {
          // Only the request callback hears about a failed request; the interstitial listener does
          // not.
          requestCallback.requestFailed(error.toString());
        }
      }

      @Override
      public void onADOpened() {

      }

      @Override
      public void onADExposure() {
        LogUtils.log("请求广点通插屏广告 onExpose: ");

        // The caller's onAdShow comes from exposure, but the ad_show event is logged from the show
        // runnable in onRenderSuccess, not here.
        if (interstitialAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          interstitialAdListener.onAdShow(callbackModel);
        }

      }

      @Override
      public void onADClicked() {
        LogUtils.log("请求广点通插屏广告 onClick: ");
        reportEvent(activity, "sdk_interstitial", adBean, 0L, "ad_click", "广告点击: ");

        if (interstitialAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          interstitialAdListener.onAdClick(callbackModel);
        }

        // Counts clicks on the sdk_interstitial key. At the limit the ad is closed, destroyed and
        // nulled, then the listener gets a close model carrying the request id.
        try {
          int times = gdtClickTimesMap.get("sdk_interstitial");
          times++;
          gdtClickTimesMap.put("sdk_interstitial", times);
          if (times >= MAX_CLICK_SIZE) {
            gdtClickTimesMap.remove("sdk_interstitial");

            if (mGdtInterstitialAD != null) {
              mGdtInterstitialAD.close();
              mGdtInterstitialAD.destroy();
              mGdtInterstitialAD = null;
            }

            if (interstitialAdListener != null) {
              XzAdCallbackModel callbackModel = new XzAdCallbackModel();
              callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
              interstitialAdListener.onAdClose(callbackModel);
            }
          }
        } catch (Throwable e) {
        }


      }

      @Override
      public void onADLeftApplication() {

      }

      @Override
      public void onADClosed() {
        LogUtils.log("请求广点通插屏广告 onClose: ");
        if (interstitialAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel();
          callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
          interstitialAdListener.onAdClose(callbackModel);
        }
      }

      @Override
      public void onVideoCached() {

      }

      @Override
      public void onRenderFail() {
        LogUtils.log("请求广点通插屏广告 onRenderFail: ");
        // A render failure logs ad_error and calls the listener's onAdError. The request callback
        // is not called on this path.
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通插屏广告>广告请求失败 onRenderFail:");
        reportEvent(activity, "sdk_interstitial", adBean, 0L, "ad_error", error.toString());

        //广告渲染失败
        if (interstitialAdListener != null) {
          interstitialAdListener.onAdError(error.toString());
        }

      }

      @Override
      public void onRenderSuccess() {
        LogUtils.log("请求广点通插屏广告 onRenderSuccess: ");

        //广告渲染成功
        if (mGdtInterstitialAD == null) {
          XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
              "请求失败: [广点通插屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回为空mGdtInterstitialAD=null]");
          if (requestCallback != null) {
            requestCallback.requestFailed(error.toString());
          }
        } else {
          // Showing requires the SDK to report the ad valid and the activity to be non-null and
          // not finishing; otherwise the request fails.
          if (mGdtInterstitialAD.isValid() && activity != null && !activity.isFinishing()) {
            // The show call runs on the main thread. ad_show is logged and requestSuccess is sent
            // only after show() returns normally.
            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
              @Override
              public void run() {
                // If show() throws, requestFailed is sent instead of requestSuccess.
                try {
                  mGdtInterstitialAD.show();
                  reportEvent(activity, "sdk_interstitial", adBean, 0L, "ad_show", "广告展示: ");

                  if (requestCallback != null) {
                    requestCallback.requestSuccess();
                  }
                } catch (Throwable e) {
                  XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
                      "请求失败: [广点通插屏广告>广告展示失败codeId:" + adBean.getCodeId() + ",sdkError:" + e.getMessage() + "]");
                  if (requestCallback != null) {
                    requestCallback.requestFailed(error.toString());
                  }
                }
              }
            });
          } else {
            XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
                "请求失败: [广点通插屏广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回为空mGdtInterstitialAD=null]");
            if (requestCallback != null) {
              requestCallback.requestFailed(error.toString());
            }
          }
        }

      }
    });

    mGdtInterstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
      @Override
      public void onVideoInit() {

      }

      @Override
      public void onVideoLoading() {

      }

      @Override
      public void onVideoReady(long videoDuration) {

      }

      @Override
      public void onVideoStart() {

      }

      @Override
      public void onVideoPause() {

      }

      @Override
      public void onVideoComplete() {

      }

      @Override
      public void onVideoError(AdError adError) {

      }

      @Override
      public void onVideoPageOpen() {

      }

      @Override
      public void onVideoPageClose() {

      }
    });
    // Playback settings are applied before loadAD so they govern this load. Video duration is
    // bounded between 6 and 60 in the SDK's own units, and the policy value is passed through
    // unchanged.
    mGdtInterstitialAD.setVideoPlayPolicy(1);
    mGdtInterstitialAD.setMaxVideoDuration(60);
    mGdtInterstitialAD.setMinVideoDuration(6);

    // Video autoplays muted in the ad itself but opens with sound on the detail page the user taps
    // into.
    VideoOption option = new VideoOption.Builder()
        .setAutoPlayMuted(true) //自动播放时为静音
        .setAutoPlayPolicy(1)
        .setDetailPageMuted(false) //用户点击进入详情页之后的初始声音状态
        .build();

    mGdtInterstitialAD.setVideoOption(option);

    // Starts the request; every outcome comes back through the listeners registered above.
    mGdtInterstitialAD.loadAD();
  }


  @Override
  public void loadSplashAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup splashAdContainer,  final IXzSplashAdListener splashAdListener, final IXzAdRequestCallback requestCallback) {
    // Resets the splash count before the ad can be clicked.
    gdtClickTimesMap.put("sdk_splash", 0);
    // The SplashAD is a local and is not kept in a field. Success is reported in onADLoaded and
    // the end of the splash in onADDismissed.
    SplashAD splashAD = new SplashAD(activity, adBean.getCodeId(), new SplashADListener() {
      @Override
      public void onADPresent() {
        LogUtils.log("请求广点通开屏广告 onADPresent: ");
      }

      @Override
      public void onADTick(long millisUntilFinished) {
        LogUtils.log("请求广点通开屏广告 onADTick: ");
      }

      @Override
      public void onADDismissed() {
        LogUtils.log("请求广点通开屏广告 onADLoaded: ");
        // Dismissal, whose log line reads onADLoaded, is passed to the caller as a close carrying
        // the request id.
        if (splashAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel();
          callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
          splashAdListener.onAdClose(callbackModel);
        }
      }

      @Override
      public void onNoAD(AdError error) {
        LogUtils.log("请求广点通开屏广告 onNoAD: code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg());
        XzAdError xzError = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通开屏广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg() + "]");
        if (requestCallback != null) {
          requestCallback.requestFailed(xzError.toString());
        }
      }

      @Override
      public void onADClicked() {
        LogUtils.log("请求广点通开屏广告 onADClicked: ");
        reportEvent(activity, "sdk_splash", adBean, 0L, "ad_click", "广告点击: ");
        if (splashAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          splashAdListener.onAdClick(callbackModel);
        }

        // Counts clicks on sdk_splash. At the limit the container is emptied and a close is
        // reported; the SplashAD object itself is left as is.
        try {
          int times = gdtClickTimesMap.get("sdk_splash");
          times++;
          gdtClickTimesMap.put("sdk_splash", times);
          if (times >= MAX_CLICK_SIZE) {
            gdtClickTimesMap.remove("sdk_splash");
            if (splashAdContainer != null && splashAdContainer.getChildCount() > 0) {
              splashAdContainer.removeAllViews();
            }

            if (splashAdListener != null) {
              XzAdCallbackModel callbackModel = new XzAdCallbackModel();
              callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
              splashAdListener.onAdClose(callbackModel);
            }
          }
        } catch (Throwable e) {
        }

      }

      @Override
      public void onADExposure() {
        LogUtils.log("请求广点通开屏广告 onADExposure: ");
        reportEvent(activity, "sdk_splash", adBean, 0L, "ad_show", "广告展示: ");
        if (splashAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          splashAdListener.onAdShow(callbackModel);
        }
      }

      @Override
      public void onADLoaded(long expireTimestamp) {
        LogUtils.log("请求广点通开屏广告 onADLoaded: ");
        // The listener gets onAdLoaded and the request succeeds; the expiry timestamp is not used.
        if (splashAdListener != null) {
          splashAdListener.onAdLoaded();
        }

        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }
    });
    // The container is made visible first, because fetchFullScreenAndShowIn fetches and displays
    // in a single call, with no separate show step.
    splashAdContainer.setVisibility(View.VISIBLE);
    splashAD.fetchFullScreenAndShowIn(splashAdContainer);


  }

  /**
   * 加载激励视频广告。
   */
  @Override
  public void loadRewardVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener xzRewardVideoAdListener, final IXzAdRequestCallback requestCallback) {
    // Resets sdk_rewarded_video. preloadRewardVideoAd uses the same key, so whichever of the two
    // ran last owns the count.
    gdtClickTimesMap.put("sdk_rewarded_video", 0);
    // The new RewardVideoAD replaces the field without destroying the previous one. The final
    // false argument is passed to the SDK as is.
    mGdtRewardVideoAD = new RewardVideoAD(activity, adBean.getCodeId()+"", new RewardVideoADListener() {
      /**
       * 广告加载成功
       **/
      @Override
      public void onADLoad() {
        LogUtils.log("请求广点通激励视频广告 onADLoaded: ");
        // Loading reports onAdLoaded and requestSuccess, but nothing is on screen yet; the ad is
        // shown once onVideoCached arrives.
        if (xzRewardVideoAdListener != null) {
          xzRewardVideoAdListener.onAdLoaded();
        }

        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      /**
       * 视频素材缓存成功
       */
      @Override
      public void onVideoCached() {
        LogUtils.log("请求广点通激励视频广告 onVideoCached: ");


        // The listener hears about caching first, and the ad is then shown at once. If a
        // click-limit teardown has nulled the field, the null check skips the show.
        if (xzRewardVideoAdListener != null) {
          xzRewardVideoAdListener.onVideoCached();
        }

        //加载激励视频广告成功,然后展示
        try {
          // Showing happens automatically after caching, in the activity passed to
          // loadRewardVideoAd. An exception from showAD reaches the listener as an error.
          if (mGdtRewardVideoAD != null) {
            mGdtRewardVideoAD.showAD(activity);
          }

        } catch (Throwable e) {
          if (xzRewardVideoAdListener != null) {
            xzRewardVideoAdListener.onAdError(new XzAdError(XzAdError.ErrorCode.CODE_50000,
                "广告错误: [广点通激励视频广告>广告展示失败codeId:" + adBean.getCodeId() + ",sdkError:" + e.getMessage() + "]").toString());
          }
        }


      }

      @Override
      public void onVideoComplete() {
        LogUtils.log("请求广点通激励视频广告 onVideoComplete: ");
        if (xzRewardVideoAdListener != null) {
          xzRewardVideoAdListener.onVideoComplete();
        }
      }

      /**
       * 激励视频广告页面展示
       **/
      @Override
      public void onADShow() {
        LogUtils.log("请求广点通激励视频广告 onADShow: ");

      }

      @Override
      public void onADExpose() {
        LogUtils.log("请求广点通激励视频广告 onADExpose: ");
        // Exposure is logged as ad_show and passed on as onAdShow with a "tencent" model.
        reportEvent(activity, "sdk_rewarded_video", adBean, 0L, "ad_show", "广告展示: ");
        if (xzRewardVideoAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          xzRewardVideoAdListener.onAdShow(callbackModel);
        }

      }

      @Override
      public void onReward(Map<String, Object> map) {
        LogUtils.log("请求广点通激励视频广告 onReward: ");
        // The reward map from the SDK is ignored; the caller's onAdReward takes no arguments.
        if (xzRewardVideoAdListener != null) {
          xzRewardVideoAdListener.onAdReward();
        }

      }

      /**
       * 激励视频广告被点击
       **/
      @Override
      public void onADClick() {
        LogUtils.log("请求广点通激励视频广告 onADClick: ");
        reportEvent(activity, "sdk_rewarded_video", adBean, 0L, "ad_click", "广告点击: ");
        if (xzRewardVideoAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          xzRewardVideoAdListener.onAdClick(callbackModel);
        }
        // Counts clicks on sdk_rewarded_video. At the limit, the activity the manager reports as
        // current is finished if its class name starts with com.qq.e. The field is then nulled
        // without destroy, and a close is reported.
        try {
          int times = gdtClickTimesMap.get("sdk_rewarded_video");
          times++;
          gdtClickTimesMap.put("sdk_rewarded_video", times);
          if (times >= MAX_CLICK_SIZE) {
            gdtClickTimesMap.remove("sdk_rewarded_video");

            Activity currentAdActivity = XzAdSdkManager.get().getCurrentAdActivity();

            if (currentAdActivity != null && currentAdActivity.getLocalClassName().startsWith("com.qq.e")) {
              currentAdActivity.finish();
            }

            if (mGdtRewardVideoAD != null) {
              mGdtRewardVideoAD = null;
            }

            if (xzRewardVideoAdListener != null) {
              XzAdCallbackModel callbackModel = new XzAdCallbackModel();
              callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
              xzRewardVideoAdListener.onAdClose(callbackModel);
            }
          }
        } catch (Throwable e) {
        }

      }

      /**
       * 激励视频广告被关闭
       **/
      @Override
      public void onADClose() {
        LogUtils.log("请求广点通激励视频广告 onADClose: ");
        if (xzRewardVideoAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel();
          callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
          xzRewardVideoAdListener.onAdClose(callbackModel);
        }
      }

      /**
       * 广告流程出错
       **/
      @Override
      public void onError(AdError adError) {
        LogUtils.log("请求广点通激励视频广告 onError: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());

        // An error at any stage goes only to the request callback, as requestFailed; the reward
        // listener's onAdError is not called here.
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通激励视频广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
        if (requestCallback != null) {
          requestCallback.requestFailed(error.toString());
        }
      }
    }, false);
    // Starts the request; caching, showing and rewarding all follow from the listener callbacks.
    mGdtRewardVideoAD.loadAD();
  }

  @Override
  public void loadFullScreenVideoAd(final Activity activity, final AdSourceBean.SourceInfoListBean adBean, final IXzRewardVideoAdListener xzRewardVideoAdListener, final IXzAdRequestCallback requestCallback) {

    // The previous instance is destroyed before the field is replaced.
    if (mGdtFullScreenVideoAD != null) {
      // Destroying the old full-screen ad before replacing the field keeps only one of these ads
      // alive at a time.
      mGdtFullScreenVideoAD.destroy();
      mGdtFullScreenVideoAD = null;
    }

    gdtClickTimesMap.put("sdk_full_screen_video", 0);
    // A UnifiedInterstitialAD loaded in full-screen mode. onADReceive and onVideoCached only log;
    // the request is answered, and the ad shown, in onRenderSuccess or onRenderFail.
    mGdtFullScreenVideoAD = new UnifiedInterstitialAD(activity, adBean.getCodeId()+"", new UnifiedInterstitialADListener() {

      @Override
      public void onADReceive() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onADLoaded: ");
      }

      @Override
      public void onVideoCached() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onVideoCached: ");

      }

      @Override
      public void onNoAD(AdError adError) {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
        if (requestCallback != null) {
          XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
              "请求失败: [广点通插屏全屏(全屏视频)广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
          requestCallback.requestFailed(error.toString());
        }
      }

      @Override
      public void onADOpened() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onADOpened: ");

      }

      @Override
      public void onADExposure() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onADExposure: ");
        // Exposure logs ad_show and reaches the caller's onAdShow, the only show signal on this
        // path.
        reportEvent(activity, "sdk_full_screen_video", adBean, 0L, "ad_show", "广告展示: ");

        if (xzRewardVideoAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          xzRewardVideoAdListener.onAdShow(callbackModel);
        }
      }

      @Override
      public void onADClicked() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onADClicked: ");
        reportEvent(activity, "sdk_full_screen_video", adBean, 0L, "ad_click", "广告点击: ");
        if (xzRewardVideoAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          xzRewardVideoAdListener.onAdClick(callbackModel);
        }
        // Counts clicks on sdk_full_screen_video. At the limit the ad is destroyed and nulled, a
        // current ad activity whose class name starts with com.qq.e is finished, and a close is
        // reported.
        try {
          int times = gdtClickTimesMap.get("sdk_full_screen_video");
          times++;
          gdtClickTimesMap.put("sdk_full_screen_video", times);
          if (times >= MAX_CLICK_SIZE) {
            gdtClickTimesMap.remove("sdk_full_screen_video");
            if (mGdtFullScreenVideoAD != null) {
              mGdtFullScreenVideoAD.destroy();
              mGdtFullScreenVideoAD = null;
            }

            Activity currentAdActivity = XzAdSdkManager.get().getCurrentAdActivity();

            if (currentAdActivity != null && currentAdActivity.getLocalClassName().startsWith("com.qq.e")) {
              currentAdActivity.finish();
            }

            if (xzRewardVideoAdListener != null) {
              XzAdCallbackModel callbackModel = new XzAdCallbackModel();
              callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
              xzRewardVideoAdListener.onAdClose(callbackModel);
            }
          }

        } catch (Throwable e) {
        }
      }

      @Override
      public void onADLeftApplication() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onADLeftApplication: ");

      }

      @Override
      public void onADClosed() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onADClosed: ");
        if (xzRewardVideoAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel();
          callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
          xzRewardVideoAdListener.onAdClose(callbackModel);
        }

      }

      @Override
      public void onRenderSuccess() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onRenderSuccess: ");

        // A null field or an ad the SDK reports invalid fails the request with a message naming
        // which case occurred.
        if (mGdtFullScreenVideoAD != null) {
          if (mGdtFullScreenVideoAD.isValid()) {
            if (xzRewardVideoAdListener != null) {
              // The listener gets onAdLoaded and the show is posted. requestSuccess is sent right
              // away, before the posted show has run, so success does not mean the ad is on screen
              // yet.
              xzRewardVideoAdListener.onAdLoaded();
            }

            // 渲染成功后立即展示广告，activity 为展示广告的 activity
            DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
              @Override
              public void run() {
                // The runnable reads the field when it runs, not when it was posted.
                mGdtFullScreenVideoAD.showFullScreenAD(activity);
              }
            });

            if (requestCallback != null) {
              requestCallback.requestSuccess();
            }
          } else {
            if (requestCallback != null) {
              XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
                  "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" + adBean.getCodeId() + ",sdkError:广告数据已失效]");
              requestCallback.requestFailed(error.toString());
            }
          }
        } else {
          if (requestCallback != null) {
            XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
                "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" + adBean.getCodeId() + ",sdkError:广告对象为空mGdtFullScreenVideoAD]");
            requestCallback.requestFailed(error.toString());
          }
        }
      }

      @Override
      public void onRenderFail() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onRenderFail: ");

        // A render failure answers only the request callback; the listener is not told.
        if (requestCallback != null) {
          XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
              "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" + adBean.getCodeId() + ",sdkError:渲染失败]");
          requestCallback.requestFailed(error.toString());
        }
      }
    });
    // Starts the full-screen load; the outcome comes back through the listener above.
    mGdtFullScreenVideoAD.loadFullScreenAD();
  }


  /**
   * A self-rendered native ad that reports through a feed-express listener. The first returned ad
   * is bound into the container. Unlike the overridden variants, this one resets the
   * sdk_feed_native count when called.
   */
  public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup adViewContainer, final IXzFeedExpressAdListener xzFeedExpressAdListener, final IXzAdRequestCallback requestCallback) {
    gdtClickTimesMap.put("sdk_feed_native", 0);
    NativeADUnifiedListener listener = new NativeADUnifiedListener() {

      @Override
      public void onNoAD(AdError adError) {
        LogUtils.log("请求广点通信息流自渲染广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
        if (requestCallback != null) {
          requestCallback.requestFailed(error.toString());
        }
      }

      @Override
      public void onADLoaded(List<NativeUnifiedADData> adDataList) {
        LogUtils.log("请求广点通信息流自渲染广告 onADLoaded: ");
        // A null or empty list fails the request. Each ad in the list is wrapped with the platform
        // "tencent" and adBean, in order.
        if (adDataList != null && adDataList.size() > 0) {
          List<IXzFeedAd> feedAds = new ArrayList<>();
          for (NativeUnifiedADData data : adDataList) {
            LogUtils.log("请求广点通信息流自渲染广告 add: ?? " + (data == null));
            feedAds.add(new XzFeedNativeAdImpl("tencent", adBean, data));
          }

          // The listener gets onAdLoaded with no data, and requestSuccess is sent before the view
          // is built.
          if (xzFeedExpressAdListener != null) {
            xzFeedExpressAdListener.onAdLoaded();
          }

          if (requestCallback != null) {
            requestCallback.requestSuccess();
          }

          // The first ad is bound directly on the thread that delivered onADLoaded; this variant
          // does not post the work to the main thread.
          bindNativeAdData(context, adDataList.get(0), adViewContainer, adBean);
        } else {
          LogUtils.log("请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
          XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
              "请求失败: [广点通信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
          if (requestCallback != null) {
            requestCallback.requestFailed(error.toString());
          }
        }

      }
    };

    // The NativeUnifiedAD is a local. It uses the default download-confirm policy and asks for one
    // ad.
    NativeUnifiedAD nativeAD = new NativeUnifiedAD(context, adBean.getCodeId()+"", listener);
    nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
    nativeAD.loadData(1);

  }

  /**
   * Passes the wrapped ads to the caller as a list. No view is built, and the sdk_feed_native
   * count is not reset here.
   */
  @Override
  public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean adBean,
      final IXzFeedNativeAdListener<List<IXzFeedAd>> feedNativeAdListener, final IXzAdRequestCallback requestCallback) {
    NativeADUnifiedListener listener = new NativeADUnifiedListener() {

      @Override
      public void onNoAD(AdError adError) {
        LogUtils.log("请求广点通信息流自渲染广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
        if (requestCallback != null) {
          requestCallback.requestFailed(error.toString());
        }
      }

      @Override
      public void onADLoaded(List<NativeUnifiedADData> adDataList) {
        LogUtils.log("请求广点通信息流自渲染广告 onADLoaded: ");
        // A null or empty list fails the request. Otherwise each ad is wrapped in order and the
        // whole list goes to onAdLoaded before requestSuccess is sent.
        if (adDataList != null && adDataList.size() > 0) {
          List<IXzFeedAd> feedAds = new ArrayList<>();
          for (NativeUnifiedADData data : adDataList) {
            LogUtils.log("请求广点通信息流自渲染广告 add: ?? " + (data == null));
            feedAds.add(new XzFeedNativeAdImpl("tencent", adBean, data));
          }

          if (feedNativeAdListener != null) {
            feedNativeAdListener.onAdLoaded(feedAds);
          }

          if (requestCallback != null) {
            requestCallback.requestSuccess();
          }
        } else {
          LogUtils.log("请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
          XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
              "请求失败: [广点通信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
          if (requestCallback != null) {
            requestCallback.requestFailed(error.toString());
          }
        }
      }
    };

    NativeUnifiedAD nativeAD = new NativeUnifiedAD(context, "" + adBean.getCodeId(), listener);
    nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
    nativeAD.loadData(1);
  }

  /**
   * Like the list-only variant: the caller receives the wrapped list, and the first ad is also
   * rendered into the given container.
   */
  @Override
  public void loadFeedNativeAd(final Context context, final AdSourceBean.SourceInfoListBean adBean, final ViewGroup adViewContainer,
      final IXzFeedNativeAdListener<List<IXzFeedAd>> feedNativeAdListener, final IXzAdRequestCallback requestCallback) {
    NativeADUnifiedListener listener = new NativeADUnifiedListener() {

      @Override
      public void onNoAD(AdError adError) {
        LogUtils.log("请求广点通信息流自渲染广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通信息流自渲染广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
        if (requestCallback != null) {
          requestCallback.requestFailed(error.toString());
        }
      }

      @Override
      public void onADLoaded(final List<NativeUnifiedADData> adDataList) {
        LogUtils.log("请求广点通信息流自渲染广告 onADLoaded: ");
        if (adDataList != null && adDataList.size() > 0) {
          List<IXzFeedAd> feedAds = new ArrayList<>();
          for (NativeUnifiedADData data : adDataList) {
            LogUtils.log("请求广点通信息流自渲染广告 add: ?? " + (data == null));
            feedAds.add(new XzFeedNativeAdImpl("tencent", adBean, data));
          }

          if (feedNativeAdListener != null) {
            feedNativeAdListener.onAdLoaded(feedAds);
          }

          if (requestCallback != null) {
            requestCallback.requestSuccess();
          }

          // The count is reset only when ads arrive, not when the call starts, so a failed load
          // leaves the previous count in place.
          gdtClickTimesMap.put("sdk_feed_native", 0);
          // 在主线程中绑定第一条广告数据
          DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
              bindNativeAdData(context, adDataList.get(0), adViewContainer, adBean);
            }
          });
        } else {
          LogUtils.log("请求广点通信息流自渲染广告 失败: 请求成功,但是广告数据为空");
          XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
              "请求失败: [广点通信息流自渲染广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回数据为空]");
          if (requestCallback != null) {
            requestCallback.requestFailed(error.toString());
          }
        }
      }
    };

    NativeUnifiedAD nativeAD = new NativeUnifiedAD(context, "" + adBean.getCodeId(), listener);
    nativeAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
    nativeAD.loadData(1);
  }

  /**
   * Builds the native ad view. It inflates the layout, picks video or image by pattern type, fills
   * in the logo and title, and registers clickable and custom views with the SDK. It then attaches
   * the event and media listeners, sets up the download and CTA buttons, and finally replaces the
   * container's content.
   */
  private void bindNativeAdData(final Context context, final NativeUnifiedADData nativeAD_data, final ViewGroup container, 
                                final SourceInfoListBean adBean) {

    int patternType = nativeAD_data.getAdPatternType();
    // The layout is inflated with no parent; it is attached to the container only at the end, once
    // everything is bound.
    final View adView = View.inflate(context, R.layout.X5, null);

    MediaView mediaView = adView.findViewById(R.id.Go);
    ImageView img_poster = adView.findViewById(R.id.Io);
    // Pattern type 2 shows the MediaView, which bindMediaView fills later, and hides the poster.
    // Every other type loads the ad's image URL into the poster through the xUtils image loader
    // and hides the MediaView.
    if (patternType == 2) {
      mediaView.setVisibility(View.VISIBLE);
      img_poster.setVisibility(View.GONE);
    } else {
      x.image().bind(img_poster, nativeAD_data.getImgUrl());
      mediaView.setVisibility(View.GONE);
      img_poster.setVisibility(View.VISIBLE);
    }

    NativeAdContainer nativeAdContainer = adView.findViewById(R.id.Ao);
    TextView tv_title = adView.findViewById(R.id.Qo);
    ImageView img_logo = adView.findViewById(R.id.Mo);
    TextView tv_desc = adView.findViewById(R.id.Po);
    ImageView img_wx = adView.findViewById(R.id.Ho);
    TextView tv_appName = adView.findViewById(R.id.Oo);
    Button btn_download = adView.findViewById(R.id.Do);
    Button btn_action = adView.findViewById(R.id.Co);
    // Captured now and compared again in onADStatusChanged to decide whether to rebind the
    // download button.
    int viewHash = nativeAD_data.hashCode();

    GlideLoader glideLoader = new GlideLoader();
    // The logo comes from the icon URL, falling back to the main image URL when the icon URL is
    // empty.
    glideLoader.load(img_logo, TextUtils.isEmpty(nativeAD_data.getIconUrl()) ? nativeAD_data.getImgUrl() : nativeAD_data.getIconUrl());

    // The title is set only when non-empty, so the layout's default text stays otherwise.
    if (!TextUtils.isEmpty(nativeAD_data.getTitle())) {
      tv_title.setText(nativeAD_data.getTitle());
    }

    List<View> clickableViews = new ArrayList<>();
    List<View> customViews = new ArrayList<>();
    // The download button is always a custom view. The poster, title, logo, description, the image
    // with id Ho and the app name become clickable only for pattern types 1 and 4; for other types
    // the clickable list stays empty.
    customViews.add(btn_download);
    if (nativeAD_data.getAdPatternType() == 1 ||
        nativeAD_data.getAdPatternType() == 4
    ) {
      clickableViews.add(img_poster);
      clickableViews.add(tv_title);
      clickableViews.add(img_logo);
      clickableViews.add(tv_desc);
      clickableViews.add(img_wx);
      clickableViews.add(tv_appName);
    }

    // Registers the views with the SDK inside the NativeAdContainer, passing no layout params, so
    // clicks and exposure are tracked there.
    nativeAD_data.bindAdToView(context, nativeAdContainer, null, clickableViews, customViews);
    setAdListener(context, container, btn_download, mediaView, viewHash, nativeAD_data, adBean);
    //download button show
    DownloadStatusBinder.bind(btn_download, nativeAD_data);

    // CTA自定义呈现样式
    List<View> effectViewList = new ArrayList<>();
    effectViewList.add(btn_action);
    // The action button is registered as a CTA view so the SDK can apply its own effects to it.
    nativeAD_data.bindCTAViews(effectViewList);
    String ctaTxt = nativeAD_data.getCTAText();
    // When CTA text exists, the action button shows it and the download button becomes INVISIBLE,
    // keeping its space. With no CTA text the roles swap.
    if (!TextUtils.isEmpty(ctaTxt)) {
      btn_action.setText(ctaTxt);
      btn_action.setVisibility(View.VISIBLE);
      btn_download.setVisibility(View.INVISIBLE);
    } else {
      btn_action.setVisibility(View.INVISIBLE);
      btn_download.setVisibility(View.VISIBLE);
    }

    // With a null container the view is built and bound but never shown.
    if (container != null) {
      container.removeAllViews();
      container.addView(adView);
    }


  }

  private void setAdListener(final Context context, final ViewGroup container, final Button download_button,
                             MediaView mediaView, final int viewHash, final NativeUnifiedADData nativeADData, final SourceInfoListBean adBean) {
    // Event listener for one NativeUnifiedADData: exposure and click reporting, the click limit,
    // and download-state refreshes.
    nativeADData.setNativeAdEventListener(new NativeADEventListener() {
      @Override
      public void onADExposed() {
        LogUtils.log("广点通 自渲染信息流 展示爆光 上报");
        // Exposure is logged as ad_show to the platform's event log only; no caller listener is
        // involved on this path.
        reportEvent(context, "sdk_feed_native", adBean, 0L, "ad_show", "广告展示: ");

      }

      @Override
      public void onADClicked() {
        LogUtils.log("广点通 自渲染信息流 点击上报 上报");
        reportEvent(context, "sdk_feed_native", adBean, 0L, "ad_click", "广告点击: ");

        // Counts clicks on sdk_feed_native. At the limit the container is emptied and the ad data
        // destroyed; no caller listener is notified here.
        try {
          int times = gdtClickTimesMap.get("sdk_feed_native");
          times++;
          gdtClickTimesMap.put("sdk_feed_native", times);
          if (times >= MAX_CLICK_SIZE) {
            gdtClickTimesMap.remove("sdk_feed_native");
            if (container != null && container.getChildCount() > 0) {
              container.removeAllViews();
            }

            if (nativeADData != null) {
              nativeADData.destroy();
            }
          }
        } catch (Throwable e) {
        }
      }

      @Override
      public void onADError(AdError error) {

      }

      @Override
      public void onADStatusChanged() {
        // Rebinds the download button to reflect the new download state, only when the captured
        // hash matches the data's current hash.
        if (viewHash == nativeADData.hashCode()) {
          DownloadStatusBinder.bind(download_button, nativeADData);
        }
      }
    });

    //视频添加MediaListener
    if (nativeADData.getAdPatternType() == 2) {
      // Media listener for video ads. It adds an ad_show log on video load and click counting on
      // video taps.
      NativeADMediaListener listener = new NativeADMediaListener() {
        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {

        }

        @Override
        public void onVideoReady() {

        }

        @Override
        public void onVideoLoaded(int videoDuration) {
          LogUtils.log("广点通 自渲染信息流 展示爆光 上报");
          // Video ads also log ad_show when the video loads, in addition to onADExposed.
          reportEvent(context, "sdk_feed_native", adBean, 0L, "ad_show", "广告展示: ");
        }

        @Override
        public void onVideoStart() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoResume() {

        }

        @Override
        public void onVideoCompleted() {

        }

        @Override
        public void onVideoError(AdError error) {

        }

        @Override
        public void onVideoStop() {
        }

        @Override
        public void onVideoClicked() {
          LogUtils.log("广点通 自渲染信息流 点击上报 上报");
          // Video taps add to the same sdk_feed_native count as ordinary clicks, so the two
          // together reach the limit.
          reportEvent(context, "sdk_feed_native", adBean, 0L, "ad_click", "广告点击: ");

          try {
            int times = gdtClickTimesMap.get("sdk_feed_native");
            times++;
            gdtClickTimesMap.put("sdk_feed_native", times);
            if (times >= MAX_CLICK_SIZE) {
              gdtClickTimesMap.remove("sdk_feed_native");
              if (container != null && container.getChildCount() > 0) {
                container.removeAllViews();
              }

              if (nativeADData != null) {
                nativeADData.destroy();
              }
            }
          } catch (Throwable e) {
          }
        }
      };

      // Attaches the video to the MediaView with no video option, using the listener above.
      nativeADData.bindMediaView(mediaView, null, listener);
    }
  }


  @Override
  public void destroyPage(int page) {

  }

  @Override
  public void pausePage(int page) {

  }

  @Override
  public void resumePage(int page) {

  }

  /**
   * Loads a template feed ad without rendering it. Rendering happens in showPreloadFeedExpressAd,
   * and most later events go to the listener that method stores. The sdk_feed_draw count is not
   * reset here.
   */
  @Override
  public void preloadFeedExpressAd(final Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
    ADSize adSize = new ADSize(-1, -2);
    NativeExpressAD nativeExpressAD = new NativeExpressAD(context, adSize, "" + adBean.getCodeId(), new NativeExpressAD.NativeExpressADListener() {

      @Override
      public void onNoAD(AdError adError) {
        LogUtils.log("请求广点通信息流模板预加载广告 onNoAD: code=" + adError + ",msg=" + adError.getErrorMsg());

        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通信息流模板预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
        if (requestCallback != null) {
          requestCallback.requestFailed(error.toString());
        }
      }

      @Override
      public void onADLoaded(List<NativeExpressADView> nativeExpressADViewList) {
        LogUtils.log("请求广点通信息流模板预加载广告 onADLoaded: ");
        if (nativeExpressADViewList != null && nativeExpressADViewList.size() > 0) {
          // Only the first view is kept, replacing any earlier preloaded view. requestSuccess here
          // means data arrived, not that anything has rendered.
          mPreloadGdtFeedExpressADView = nativeExpressADViewList.get(0);
          if (requestCallback != null) {
            requestCallback.requestSuccess();
          }
        } else {
          XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
              "请求失败: [广点通信息流模板预加载广告>广告请求成功codeId:" + adBean.getCodeId() + ",sdkError:广告返回为空]");

          if (requestCallback != null) {
            requestCallback.requestFailed(error.toString());
          }
        }
      }

      @Override
      public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板预加载广告 onRenderFail: ");

        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通信息流模板预加载广告>渲染失败]");

        // Preload paths log through the reportEvent overload that takes a tag and a flag instead
        // of a context. The error goes to the listener stored by the last show call, if any.
        reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_error", error.toString());
        if (mPreloadFeedExpressAdListener != null) {
          mPreloadFeedExpressAdListener.onAdError(error.toString());
        }
      }

      @Override
      public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        // Render success only logs; showPreloadFeedExpressAd has already passed the view to its
        // listener.
        LogUtils.log("请求广点通信息流模板预加载广告 onRenderSuccess: ");
      }

      @Override
      public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板预加载广告 onADExposure: ");
        reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_show", "广告展示: ");
        if (mPreloadFeedExpressAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          mPreloadFeedExpressAdListener.onAdShow(callbackModel);
        }
      }

      @Override
      public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板预加载广告 onADClicked: ");
        reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_click", "广告点击: ");

        if (mPreloadFeedExpressAdListener != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          mPreloadFeedExpressAdListener.onAdClick(callbackModel);
        }

        // Counts clicks on sdk_feed_draw, shared with loadFeedExpressAd. At the limit the clicked
        // view is destroyed and the stored listener's onAdClose is called.
        try {
          int times = gdtClickTimesMap.get("sdk_feed_draw");
          times++;
          gdtClickTimesMap.put("sdk_feed_draw", times);
          if (times >= MAX_CLICK_SIZE) {
            gdtClickTimesMap.remove("sdk_feed_draw");
            if (nativeExpressADView != null) {
              nativeExpressADView.destroy();
            }

            if (mPreloadFeedExpressAdListener != null) {
              mPreloadFeedExpressAdListener.onAdClose();
            }
          }
        } catch (Throwable e) {
        }
      }

      @Override
      public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板预加载广告 onADClosed: ");
        if (mPreloadFeedExpressAdListener != null) {
          // The close goes to whichever listener the latest show call stored.
          mPreloadFeedExpressAdListener.onAdClose();
        }

      }

      @Override
      public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板预加载广告 onADLeftApplication: ");
      }

      @Override
      public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板预加载广告 onADOpenOverlay: ");
      }

      @Override
      public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.log("请求广点通信息流模板预加载广告 onADCloseOverlay: ");
      }
    });
    // Asks for a single ad; unlike loadFeedExpressAd, no download-confirm policy is set on this
    // path.
    nativeExpressAD.loadAD(1);

  }

  @Override
  public void showPreloadFeedExpressAd(Activity activity, AdSourceBean.SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener expressAdListener) {
    // The listener is stored before render() so that render and later exposure, click and close
    // callbacks reach it. The field is not cleared after showing, so a later call reuses the same
    // view.
    mPreloadFeedExpressAdListener = expressAdListener;
    if (mPreloadGdtFeedExpressADView != null) {
      mPreloadGdtFeedExpressADView.render();
      if (expressAdListener != null) {
        // onAdLoaded gets the view right after render() is called, before any render result
        // arrives; attaching it to a layout is left to the caller.
        expressAdListener.onAdLoaded(mPreloadGdtFeedExpressADView);
      }

    } else {
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
          "广告错误: [广点通信息流模板预加载广告>预加载的广告对象为空mPreloadGdtFeedExpressADView=null]");

      // Calling show before a preload has stored a view logs ad_error and reports an error to the
      // given listener.
      reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_error", error.toString());
      if (expressAdListener != null) {
        expressAdListener.onAdError(error.toString());
      }
    }
  }

  @Override
  public void preloadRewardVideoAd(final Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
    // Resets the rewarded-video count, shared with loadRewardVideoAd.
    gdtClickTimesMap.put("sdk_rewarded_video", 0);
    // The listener reports load success or failure through the request callback. Playback events
    // go to the callback field set by showPreloadRewardVideo, which before the first show is null
    // or holds an earlier caller's listener.
    mGdtPreloadRewardVideoAD = new RewardVideoAD(context, "" + adBean.getCodeId(), new RewardVideoADListener() {
      @Override
      public void onADLoad() {
        LogUtils.log("请求广点通预加载激励视频广告 onADLoaded: ");
        if (mPreloadRewardVideoCallback != null) {
          mPreloadRewardVideoCallback.onAdLoaded();
        }

        // Success is sent on load, before the video is cached, so a show right after success may
        // find the SDK not yet ready.
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onVideoCached() {
        LogUtils.log("请求广点通预加载激励视频广告 onVideoCached: ");


        if (mPreloadRewardVideoCallback != null) {
          mPreloadRewardVideoCallback.onVideoCached();
        }
      }

      @Override
      public void onVideoComplete() {
        LogUtils.log("请求广点通预加载激励视频广告 onVideoComplete: ");
        if (mPreloadRewardVideoCallback != null) {
          mPreloadRewardVideoCallback.onVideoComplete();
        }
      }

      @Override
      public void onADShow() {
        LogUtils.log("请求广点通预加载激励视频广告 onADShow: ");
      }

      @Override
      public void onADExpose() {
        LogUtils.log("请求广点通预加载激励视频广告 onADExpose: ");
        // Exposure logs ad_show through the preload form of reportEvent and reaches the stored
        // listener's onAdShow.
        reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_show", "广告展示: ");

        if (mPreloadRewardVideoCallback != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          mPreloadRewardVideoCallback.onAdShow(callbackModel);
        }
      }

      @Override
      public void onReward(Map<String, Object> map) {
        LogUtils.log("请求广点通预加载激励视频广告 onReward: ");
        if (mPreloadRewardVideoCallback != null) {
          mPreloadRewardVideoCallback.onAdReward();
        }
      }

      @Override
      public void onADClick() {
        LogUtils.log("请求广点通预加载激励视频广告 onADClick: ");
        reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_click", "广告点击: ");

        if (mPreloadRewardVideoCallback != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel("tencent", adBean.getAppId(), adBean.getCodeId());
          mPreloadRewardVideoCallback.onAdClick(callbackModel);
        }
        try {
          // Counts clicks on sdk_rewarded_video. At the limit, a current ad activity whose class
          // name starts with com.qq.e is finished, the preload field is nulled, and the stored
          // listener gets a close.
          int times = gdtClickTimesMap.get("sdk_rewarded_video");
          times++;
          gdtClickTimesMap.put("sdk_rewarded_video", times);
          if (times >= MAX_CLICK_SIZE) {
            gdtClickTimesMap.remove("sdk_rewarded_video");

            Activity activity = XzAdSdkManager.get().getCurrentAdActivity();

            if (activity != null && activity.getLocalClassName().startsWith("com.qq.e")) {
              activity.finish();
            }

            if (mGdtPreloadRewardVideoAD != null) {
              mGdtPreloadRewardVideoAD = null;
            }

            if (mPreloadRewardVideoCallback != null) {
              XzAdCallbackModel callbackModel = new XzAdCallbackModel();
              callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
              mPreloadRewardVideoCallback.onAdClose(callbackModel);
            }
          }
        } catch (Throwable e) {
        }
      }

      @Override
      public void onError(AdError adError) {
        LogUtils.log("请求广点通预加载激励视频广告 onError: ");

        // An error goes only to the request callback, even if it occurs after a show call has
        // stored a listener.
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通激励视频预加载广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
        if (requestCallback != null) {
          requestCallback.requestFailed(error.toString());
        }

      }

      @Override
      public void onADClose() {
        LogUtils.log("请求广点通预加载激励视频广告 onADClose: ");
        if (mPreloadRewardVideoCallback != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel();
          callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
          mPreloadRewardVideoCallback.onAdClose(callbackModel);
        }
      }
    }, false);

    mGdtPreloadRewardVideoAD.loadAD();
  }

  @Override
  public void showPreloadRewardVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener rewardVideoAdListener) {
    // The listener is stored first so that playback callbacks from the preloaded ad, including
    // ones during this show, reach it.
    mPreloadRewardVideoCallback = rewardVideoAdListener;
    if (mGdtPreloadRewardVideoAD != null) {
      // Only VALID leads to a show; any other validity value is reported as an error naming that
      // value.
      VideoAdValidity videoAdValidity = mGdtPreloadRewardVideoAD.checkValidity();
      if (videoAdValidity == VideoAdValidity.VALID) {
        try {
          mGdtPreloadRewardVideoAD.showAD(activity);
        } catch (Throwable e) {
          XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
              "请求失败: [广点通激励视频预加载广告>预加载广告展示失败:" + e.getMessage() + "]");
          // If showAD throws, ad_error is logged and the stored listener gets onAdError.
          reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", error.toString());
          if (mPreloadRewardVideoCallback != null) {
            mPreloadRewardVideoCallback.onAdError(error.toString());
          }
        }

      } else {
        LogUtils.log("显示广点通预加载激励视频广告 失败: 广点通激励视频预加载广告超时");
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
            "请求失败: [广点通激励视频预加载广告>预加载广告" + videoAdValidity.name() + "]");

        reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", error.toString());
        if (mPreloadRewardVideoCallback != null) {
          mPreloadRewardVideoCallback.onAdError(error.toString());
        }
      }

      // The field is cleared whichever branch ran, so each preloaded ad gets one show attempt, and
      // a second call reports that the preload data is empty.
      mGdtPreloadRewardVideoAD = null;
    } else {
      // No preloaded ad, either never loaded or already used, logs ad_error and reports an error
      // to the listener.
      LogUtils.log("显示广点通预加载激励视频广告 失败: 广点通激励视频预加载广告数据为空");
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
          "请求失败: [广点通激励视频预加载广告>广点通激励视频预加载广告数据为空]");

      reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", error.toString());
      if (mPreloadRewardVideoCallback != null) {
        mPreloadRewardVideoCallback.onAdError(error.toString());
      }
    }
  }

  @Override
  public void preloadFullScreenVideoAd(final Context context, final AdSourceBean.SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
    // Clearing the stored listener keeps events from this new load away from an earlier show's
    // listener. The previous preloaded object is dropped without being destroyed.
    mPreloadFullScreenVideoCallback = null;

    if (mGdtPreloadFullScreenVideoAD != null) {
      mGdtPreloadFullScreenVideoAD = null;
    }

    // The count is reset before the Activity check, so even a rejected call resets it.
    gdtClickTimesMap.put("sdk_full_screen_video", 0);
    Activity activity = null;
    if (context instanceof Activity) {
      activity = (Activity) context;
    } else {
      // A non-Activity context fails the request here. The click counter has already been reset
      // above.
      if (requestCallback != null) {
        requestCallback.requestFailed("Context类型出错...不是Activity");
      }
      return;
    }
    mGdtPreloadFullScreenVideoAD = new UnifiedInterstitialAD(activity, "" + adBean.getCodeId(), new UnifiedInterstitialADListener() {

      @Override
      public void onADReceive() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onADLoaded: ");
      }

      @Override
      public void onVideoCached() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onVideoCached: ");
        // Success is reported when the video is cached, not when data arrives;
        // showPreloadFullScreenVideo can then be called.
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onNoAD(AdError adError) {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onNoAD: code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
        if (requestCallback != null) {
          XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
              "请求失败: [广点通插屏全屏(全屏视频)广告>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg() + "]");
          requestCallback.requestFailed(error.toString());
        }
      }

      @Override
      public void onADOpened() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onADOpened: ");

      }

      @Override
      public void onADExposure() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onADExposure: ");
        // Exposure and clicks are logged but not passed to the stored listener, which receives
        // only the close.
        reportEvent(context, "sdk_full_screen_video", adBean, 0L, "ad_show", "广告展示: ");
      }

      @Override
      public void onADClicked() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onADClicked: ");
        reportEvent(context, "sdk_full_screen_video", adBean, 0L, "ad_click", "广告点击: ");
        // Counts clicks on sdk_full_screen_video. At the limit the preloaded ad is destroyed and
        // nulled and a current com.qq.e activity is finished; no listener is notified here.
        try {
          int times = gdtClickTimesMap.get("sdk_full_screen_video");
          times++;
          gdtClickTimesMap.put("sdk_full_screen_video", times);
          if (times >= MAX_CLICK_SIZE) {
            gdtClickTimesMap.remove("sdk_full_screen_video");
            if (mGdtPreloadFullScreenVideoAD != null) {
              mGdtPreloadFullScreenVideoAD.destroy();
              mGdtPreloadFullScreenVideoAD = null;
            }

            Activity currentAdActivity = XzAdSdkManager.get().getCurrentAdActivity();

            if (currentAdActivity != null && currentAdActivity.getLocalClassName().startsWith("com.qq.e")) {
              currentAdActivity.finish();
            }

          }
        } catch (Throwable e) {
        }

      }

      @Override
      public void onADLeftApplication() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onADLeftApplication: ");

      }

      @Override
      public void onADClosed() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onADClosed: ");
        // The close reaches the listener showPreloadFullScreenVideo stored.
        if (mPreloadFullScreenVideoCallback != null) {
          XzAdCallbackModel callbackModel = new XzAdCallbackModel();
          callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
          mPreloadFullScreenVideoCallback.onAdClose(callbackModel);
        }
      }

      @Override
      public void onRenderSuccess() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onRenderSuccess: ");
        // Render success is silent unless the field is null; the request is answered from
        // onVideoCached instead.
        if (mGdtPreloadFullScreenVideoAD == null && requestCallback != null) {
          XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
              "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" + adBean.getCodeId() + ",sdkError:广告对象为空mGdtFullScreenVideoAD]");
          requestCallback.requestFailed(error.toString());
        }
      }

      @Override
      public void onRenderFail() {
        LogUtils.log("请求广点通插屏全屏(全屏视频)广告 onRenderFail: ");
        if (requestCallback != null) {
          XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000,
              "请求失败: [广点通插屏全屏(全屏视频)广告>广告渲染失败codeId:" + adBean.getCodeId() + ",sdkError:渲染失败]");
          requestCallback.requestFailed(error.toString());
        }
      }
    });
    mGdtPreloadFullScreenVideoAD.loadFullScreenAD();
  }

  @Override
  public void showPreloadFullScreenVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener rewardVideoAdListener) {
    // The listener is stored before any check so that onADClosed reaches it. If no ad is
    // preloaded, the listener gets an error and nothing is shown.
    mPreloadFullScreenVideoCallback = rewardVideoAdListener;
    if (mGdtPreloadFullScreenVideoAD == null) {
      if (rewardVideoAdListener != null) {
        rewardVideoAdListener.onAdError("广点通全屏视频预加载失败");
      }

      return;
    }

    // An invalid ad, for example an expired one, reaches the listener as an error. The field is not
    // cleared, so a valid ad can be shown again on a later call.
    if (mGdtPreloadFullScreenVideoAD.isValid()) {
      // The show runs on the main thread. onAdShow follows right after showFullScreenAD with a
      // null model, instead of waiting for the SDK's exposure.
      DefaultExecutorSupplier.getInstance().forMainThreadTasks().execute(new Runnable() {
        @Override
        public void run() {
          mGdtPreloadFullScreenVideoAD.showFullScreenAD(activity);
          if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdShow(null);
          }
        }
      });
    } else if (rewardVideoAdListener != null) {
      rewardVideoAdListener.onAdError("广点通全屏视频预加载广告已失效");
    }

  }

  @Override
  public void preloadInteractionExpressAd(Context context, SourceInfoListBean sourceInfoListBean, IXzAdRequestCallback requestCallback) {
    // Preloading interstitials is not supported; any call fails at once with that message.
    if (requestCallback != null) {
      requestCallback.requestFailed("广点通不支持预加载插屏广告");
    }
  }

  @Override
  public void showPreloadInteractionAd(Activity activity, String locationCode, SourceInfoListBean sourceInfoListBean, IXzInterstitialAdListener interstitialAdListener) {
    // Any call reports an error to the listener, since no interstitial is ever preloaded.
    if (interstitialAdListener != null) {
      interstitialAdListener.onAdError("广点通不支持预加载插屏广告");
    }
  }

  @Override
  public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, SourceInfoListBean sourceInfoListBean) {
    // Always false, matching the unsupported interstitial preload.
    return false;
  }

  @Override
  public void removeHasPreloadInteractionAdByLocationCode(String locationCode, SourceInfoListBean sourceInfoListBean) {

  }
}
