/*
 * Adapts the Kuaishou SDK to the Xz ad interfaces. Each load turns the source's code id into a
 * KsScene and asks KsAdSDK's load manager for one format. On the callback it either fails
 * requestCallback with a CODE_40000 error, or takes the first ad, wires that ad's interaction
 * listener to the Xz listener and shows it. Preload methods instead park the ad in inherited
 * slots: maps keyed by location code or by code-id hash, or single fields. The matching show
 * method takes each parked ad out at most once. One shared map counts clicks per ad type; it is
 * reset to 0 whenever an ad of that type is loaded or shown, and isClickLimit on it decides when a
 * click also closes the ad.
 */
package com.zenreren.adsdk.core.ad.provider.ks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.imageloader.impl.GlideLoader;
import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.entity.impl.XzFeedNativeAdImpl;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.cpu.XzNativeCpuModel;
import com.zenreren.adsdk.net.response.AdSourceBean.SourceInfoListBean;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p> 快手 综合负责管理者 </p>
 * Loads every Kuaishou format through KsAdSDK's load manager, forwards its callbacks to the Xz
 * listeners, reports events and answers the request callback so the waterfall moves on after a
 * failure. Kuaishou has no banner.
 */
public class XzKsAdProvider extends AbsXzKsAdProvider {

  /**
   * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on the
   * first call to get(). Class initialization runs once even across threads, so only one instance
   * is ever created.
   */
  private static class XzKsAdProviderHolder {
    private static final XzKsAdProvider HOLDER = new XzKsAdProvider();
  }

  /**
   * Every call returns the same instance, so all callers share ksClickTimesMap and the inherited
   * preload slots.
   */
  public static XzKsAdProvider get() {
    return XzKsAdProviderHolder.HOLDER;
  }

  /**
   * Private, so no second instance can exist with its own click counters or preload slots.
   */
  private XzKsAdProvider() {
  }

  /**
   * Click counters keyed by ad type, as in the other providers: each load puts 0, and the third
   * click removes the key and closes the ad.
   */
  private Map<String, Integer> ksClickTimesMap = new HashMap<>();

  /**
   * 加载开屏广告, shown in splashAdContainer as soon as it loads.
   */
  @Override
  public void loadSplashAd(final Activity activity, final SourceInfoListBean adBean, final ViewGroup splashAdContainer,
      final IXzSplashAdListener splashAdListener, final IXzAdRequestCallback requestCallback) {
    // When buildScene returns null it has already failed requestCallback with the posId error, so
    // returning here without a second failure is enough.
    KsScene scene = buildScene("开屏广告", adBean, requestCallback);
    if (scene == null) {
      return;
    }
    // Reset before the request, so a count left from an earlier splash cannot close this one
    // early; preload paths skip this and reset at show time instead.
    ksClickTimesMap.put("sdk_splash", 0);
    KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
      @Override
      public void onError(int code, String msg) {
        LogUtils.log("请求快手开屏广告 onError: code=" + code + ",msg=" + msg);
        // SDK errors go only to requestCallback; splashAdListener hears nothing about a failed
        // load.
        requestFailed(requestCallback, "开屏广告", adBean, "code=" + code + ",msg=" + msg);
      }

      @Override
      public void onRequestResult(int adNumber) {
        // Only logs the ad count; success or failure is decided in onSplashScreenAdLoad.
        LogUtils.log("请求快手开屏广告 onRequestResult: " + adNumber);
      }

      @Override
      public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
        LogUtils.log("请求快手开屏广告 onSplashScreenAdLoad: ");
        // A null ad is treated like an SDK error, so the waterfall can move on.
        if (splashScreenAd == null) {
          requestFailed(requestCallback, "开屏广告", adBean, "广告返回为空");
          return;
        }
        // Both success signals go out before getView is called, so listeners hear of the load
        // before the view is in the container.
        if (splashAdListener != null) {
          splashAdListener.onAdLoaded();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
        // The interaction listener is passed with getView, so this view's events stay tied to this
        // adBean and container through the closure.
        View splashView = splashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
          @Override
          public void onAdClicked() {
            LogUtils.log("请求快手开屏广告 onAdClicked: ");
            reportEvent(activity, "sdk_splash", adBean, 0L, "ad_click", "广告点击: ");
            if (splashAdListener != null) {
              splashAdListener.onAdClick(adModel(adBean));
            }
            // When isClickLimit reports the limit for sdk_splash, this code tears the splash down
            // itself: it empties the container and sends a close.
            if (isClickLimit(ksClickTimesMap, "sdk_splash")) {
              splashAdContainer.removeAllViews();
              if (splashAdListener != null) {
                splashAdListener.onAdClose(closeModel(adBean));
              }
            }
          }

          @Override
          public void onAdShowError(int code, String extra) {
            LogUtils.log("请求快手开屏广告 onAdShowError: code=" + code + ",msg=" + extra);
            // Show errors are wrapped like request errors but go to onAdError and the event
            // report; requestCallback was already told of success and is not called again.
            XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_40000, "广告错误: [快手开屏广告>展示失败code=" + code + ",msg=" + extra + "]");
            reportEvent(activity, "sdk_splash", adBean, 0L, "ad_error", error.toString());
            if (splashAdListener != null) {
              splashAdListener.onAdError(error.toString());
            }
          }

          @Override
          public void onAdShowStart() {
            LogUtils.log("请求快手开屏广告 onAdShowStart: ");
            // The splash show is counted here, at show start, for both the event report and the
            // listener.
            reportEvent(activity, "sdk_splash", adBean, 0L, "ad_show", "广告展示: ");
            if (splashAdListener != null) {
              splashAdListener.onAdShow(adModel(adBean));
            }
          }

          @Override
          public void onAdShowEnd() {
            // The natural end of the splash is passed on as a close.
            LogUtils.log("请求快手开屏广告 onAdShowEnd: ");
            if (splashAdListener != null) {
              splashAdListener.onAdClose(closeModel(adBean));
            }
          }

          // The three download tip dialog events are ignored.
          @Override
          public void onDownloadTipsDialogShow() {
          }

          @Override
          public void onDownloadTipsDialogDismiss() {
          }

          @Override
          public void onDownloadTipsDialogCancel() {
          }

          @Override
          public void onSkippedAd() {
            // onAdSkip comes first and onAdClose after it, so listeners that treat close as the
            // end of the splash still get it after a skip.
            LogUtils.log("请求快手开屏广告 onSkippedAd: ");
            if (splashAdListener != null) {
              splashAdListener.onAdSkip();
              splashAdListener.onAdClose(closeModel(adBean));
            }
          }
        });
        // The container is made visible and emptied before the view goes in, so the splash is its
        // only child and, with MATCH_PARENT on both sides, fills it.
        splashAdContainer.setVisibility(View.VISIBLE);
        splashAdContainer.removeAllViews();
        splashAdContainer.addView(splashView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      }
    });
  }

  /**
   * 快手没有横幅广告: the request fails at once so the next source is tried.
   */
  @Override
  public void loadBannerAd(Activity activity, SourceInfoListBean adBean, ViewGroup container,
      IXzBannerAdListener bannerAdListener, IXzAdRequestCallback requestCallback) {
    // No event is reported, and the message is a plain string rather than an XzAdError, unlike
    // every other failure path here.
    if (requestCallback != null) {
      requestCallback.requestFailed("快手不支持Banner广告");
    }
  }

  /**
   * 插屏广告, shown as soon as it loads.
   */
  @Override
  public void loadInteractionExpressAd(final Activity activity, final SourceInfoListBean adBean,
      final IXzInterstitialAdListener interstitialAdListener, final IXzAdRequestCallback requestCallback) {
    KsScene scene = buildScene("插屏广告", adBean, requestCallback);
    if (scene == null) {
      return;
    }
    // showPreloadInteractionAd resets the same key, so direct and preloaded interstitials share
    // one counter.
    ksClickTimesMap.put("sdk_interstitial", 0);
    KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
      @Override
      public void onError(int code, String msg) {
        LogUtils.log("请求快手插屏广告 onError: code=" + code + ",msg=" + msg);
        requestFailed(requestCallback, "插屏广告", adBean, "code=" + code + ",msg=" + msg);
      }

      @Override
      public void onRequestResult(int adNumber) {
        LogUtils.log("请求快手插屏广告 onRequestResult: " + adNumber);
      }

      @Override
      public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
        LogUtils.log("请求快手插屏广告 onInterstitialAdLoad: ");
        // Only the first ad is used; an empty list or a null first entry fails the request.
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
          requestFailed(requestCallback, "插屏广告", adBean, "广告返回为空");
          return;
        }
        KsInterstitialAd interstitialAd = adList.get(0);
        // The listener is set before showInterstitialAd so the first events of the show are
        // caught; false marks these events as not coming from a preload.
        interstitialAd.setAdInteractionListener(createInteractionListener(activity, adBean, interstitialAdListener, false));
        if (interstitialAdListener != null) {
          interstitialAdListener.onAdLoaded();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
        // Success is reported before this check, so a finishing activity still counts as a
        // successful request while the ad is never shown.
        if (!activity.isFinishing()) {
          // Interstitials play muted, unlike the reward and full-screen videos, which use the
          // default play config.
          interstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(false).build());
        }
      }
    });
  }

  /**
   * Preloads an interstitial into preloadInteractionAdMap under the source's location code.
   */
  @Override
  public void preloadInteractionExpressAd(Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
    KsScene scene = buildScene("预加载插屏广告", adBean, requestCallback);
    if (scene == null) {
      return;
    }
    KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
      @Override
      public void onError(int code, String msg) {
        LogUtils.log("请求快手预加载插屏广告 onError: code=" + code + ",msg=" + msg);
        // Preload failures reach only requestCallback; there is no Xz listener until show time.
        requestFailed(requestCallback, "预加载插屏广告", adBean, "code=" + code + ",msg=" + msg);
      }

      @Override
      public void onRequestResult(int adNumber) {
        LogUtils.log("请求快手预加载插屏广告 onRequestResult: " + adNumber);
      }

      @Override
      public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
        LogUtils.log("请求快手预加载插屏广告 onInterstitialAdLoad: ");
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
          requestFailed(requestCallback, "预加载插屏广告", adBean, "广告返回为空");
          return;
        }
        // Keyed by location code, so a later preload for the same location replaces the stored ad;
        // nothing is shown and no click counter is touched here.
        preloadInteractionAdMap.put(adBean.getAdLocationCode(), adList.get(0));
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }
    });
  }

  /**
   * Shows the interstitial preloaded for locationCode once; its events go to the listener given
   * here.
   */
  @Override
  public void showPreloadInteractionAd(Activity activity, String locationCode, SourceInfoListBean adBean,
      IXzInterstitialAdListener interstitialAdListener) {
    // remove rather than get: the ad leaves the map whether or not the show works. Each preloaded
    // ad is shown at most once, and a second call for the same code takes the error path.
    KsInterstitialAd interstitialAd = preloadInteractionAdMap.remove(locationCode);
    if (interstitialAd == null) {
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_40000, "广告错误: [快手预加载插屏广告>预加载的广告对象为空]");
      // The preload paths use this reportEvent overload, which takes a flag instead of a context;
      // true is passed here.
      reportEvent("sdk_interstitial", true, adBean, 0L, "ad_error", error.toString());
      if (interstitialAdListener != null) {
        interstitialAdListener.onAdError(error.toString());
      }
      return;
    }
    // The counter is reset only once a preloaded ad is about to be shown.
    ksClickTimesMap.put("sdk_interstitial", 0);
    // true tells report that these events come from a preloaded ad.
    interstitialAd.setAdInteractionListener(createInteractionListener(activity, adBean, interstitialAdListener, true));
    interstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().videoSoundEnable(false).build());
  }

  @Override
  public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, SourceInfoListBean adBean) {
    // Looks without removing, so a check does not use up the preloaded ad.
    return preloadInteractionAdMap.get(locationCode) != null;
  }

  @Override
  public void removeHasPreloadInteractionAdByLocationCode(String locationCode, SourceInfoListBean adBean) {
    // Drops the stored ad without showing it; a later show for this code takes the error path.
    preloadInteractionAdMap.remove(locationCode);
  }

  /**
   * One factory serves both direct and preloaded interstitials. preload is only passed through to
   * report; each Kuaishou callback maps onto one Xz listener call.
   */
  private KsInterstitialAd.AdInteractionListener createInteractionListener(final Context context, final SourceInfoListBean adBean,
      final IXzInterstitialAdListener interstitialAdListener, final boolean preload) {
    return new KsInterstitialAd.AdInteractionListener() {
      @Override
      public void onAdClicked() {
        LogUtils.log("快手插屏广告 onAdClicked: ");
        report(context, "sdk_interstitial", adBean, preload, "ad_click", "广告点击: ");
        if (interstitialAdListener != null) {
          interstitialAdListener.onAdClick(adModel(adBean));
        }
        // After onAdClick, isClickLimit on the shared counter decides whether this click also
        // sends a close; the ad itself is left to the SDK.
        if (isClickLimit(ksClickTimesMap, "sdk_interstitial") && interstitialAdListener != null) {
          interstitialAdListener.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdShow() {
        LogUtils.log("快手插屏广告 onAdShow: ");
        report(context, "sdk_interstitial", adBean, preload, "ad_show", "广告展示: ");
        if (interstitialAdListener != null) {
          interstitialAdListener.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onAdClosed() {
        // Here onAdClosed, not onPageDismiss, is what sends the close to the listener.
        LogUtils.log("快手插屏广告 onAdClosed: ");
        if (interstitialAdListener != null) {
          interstitialAdListener.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onPageDismiss() {
        LogUtils.log("快手插屏广告 onPageDismiss: ");
      }

      @Override
      public void onVideoPlayError(int code, int extra) {
        LogUtils.log("快手插屏广告 onVideoPlayError: code=" + code + ",extra=" + extra);
        // Play errors become onAdError, with the SDK code and extra kept in the message text.
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_40000, "广告错误: [快手插屏广告>视频播放失败code=" + code + ",extra=" + extra + "]");
        report(context, "sdk_interstitial", adBean, preload, "ad_error", error.toString());
        if (interstitialAdListener != null) {
          interstitialAdListener.onAdError(error.toString());
        }
      }

      @Override
      public void onVideoPlayEnd() {
        // The end of play is passed on without an event report.
        if (interstitialAdListener != null) {
          interstitialAdListener.onVideoComplete();
        }
      }

      @Override
      public void onVideoPlayStart() {
        LogUtils.log("快手插屏广告 onVideoPlayStart: ");
      }

      @Override
      public void onSkippedAd() {
        LogUtils.log("快手插屏广告 onSkippedAd: ");
      }
    };
  }

  /**
   * 信息流模板广告: the feed view replaces the container's contents once it loads.
   */
  @Override
  public void loadFeedExpressAd(final Activity activity, final SourceInfoListBean adBean, final ViewGroup adViewContainer,
      final IXzFeedExpressAdListener feedExpressAdListener, final IXzAdRequestCallback requestCallback) {
    KsScene scene = buildScene("信息流模板广告", adBean, requestCallback);
    if (scene == null) {
      return;
    }
    // The express feed uses the sdk_feed_draw counter, which showPreloadFeedExpressAd also resets.
    ksClickTimesMap.put("sdk_feed_draw", 0);
    KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
      @Override
      public void onError(int code, String msg) {
        LogUtils.log("请求快手信息流模板广告 onError: code=" + code + ",msg=" + msg);
        requestFailed(requestCallback, "信息流模板广告", adBean, "code=" + code + ",msg=" + msg);
      }

      @Override
      public void onFeedAdLoad(List<KsFeedAd> adList) {
        LogUtils.log("请求快手信息流模板广告 onFeedAdLoad: ");
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
          requestFailed(requestCallback, "信息流模板广告", adBean, "广告返回为空");
          return;
        }
        KsFeedAd feedAd = adList.get(0);
        // The listener is set before getFeedView, so show and click events of the returned view
        // reach feedExpressAdListener. The container is captured so that a dislike or the click
        // limit can empty it.
        feedAd.setAdInteractionListener(createFeedListener(activity, adBean, adViewContainer, feedExpressAdListener));
        View feedView = feedAd.getFeedView(activity);
        // A null view counts as a render failure: the listener gets onRenderFail and the request
        // is still failed, so the waterfall can go on.
        if (feedView == null) {
          if (feedExpressAdListener != null) {
            feedExpressAdListener.onRenderFail();
          }
          requestFailed(requestCallback, "信息流模板广告", adBean, "广告渲染失败");
          return;
        }
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent, so
        // any current parent gives the view up first.
        if (feedView.getParent() instanceof ViewGroup) {
          ((ViewGroup) feedView.getParent()).removeView(feedView);
        }
        adViewContainer.removeAllViews();
        adViewContainer.addView(feedView);
        // Loaded and render success are sent only after the view is in the container.
        if (feedExpressAdListener != null) {
          feedExpressAdListener.onAdLoaded(loadedModel(adBean));
          feedExpressAdListener.onRenderSuccess();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }
    });
  }

  /**
   * Preloads one template feed ad into mKsPreloadFeedExpressAD; showPreloadFeedExpressAd renders
   * it.
   */
  @Override
  public void preloadFeedExpressAd(Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
    KsScene scene = buildScene("信息流模板预加载广告", adBean, requestCallback);
    if (scene == null) {
      return;
    }
    KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
      @Override
      public void onError(int code, String msg) {
        LogUtils.log("请求快手信息流模板预加载广告 onError: code=" + code + ",msg=" + msg);
        requestFailed(requestCallback, "信息流模板预加载广告", adBean, "code=" + code + ",msg=" + msg);
      }

      @Override
      public void onFeedAdLoad(List<KsFeedAd> adList) {
        LogUtils.log("请求快手信息流模板预加载广告 onFeedAdLoad: ");
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
          requestFailed(requestCallback, "信息流模板预加载广告", adBean, "广告返回为空");
          return;
        }
        // One slot for all sources: a second preload overwrites the first, whatever its code id.
        mKsPreloadFeedExpressAD = adList.get(0);
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }
    });
  }

  /**
   * Hands the preloaded feed view to the listener, which places it; a preloaded ad is shown once.
   */
  @Override
  public void showPreloadFeedExpressAd(Activity activity, final SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener expressAdListener) {
    // The listener is stored in the field before the null check, and the interaction listener
    // below reads that field at event time. A later call therefore replaces the listener that
    // receives events from an ad shown earlier.
    mPreloadFeedExpressAdListener = expressAdListener;
    if (mKsPreloadFeedExpressAD == null) {
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_40000, "广告错误: [快手信息流模板预加载广告>预加载的广告对象为空mKsPreloadFeedExpressAD=null]");
      reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_error", error.toString());
      if (expressAdListener != null) {
        expressAdListener.onAdError(error.toString());
      }
      return;
    }
    ksClickTimesMap.put("sdk_feed_draw", 0);
    KsFeedAd feedAd = mKsPreloadFeedExpressAD;
    // The slot is cleared before the view is built, so the preloaded ad is handed out at most
    // once.
    mKsPreloadFeedExpressAD = null;
    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
      @Override
      public void onAdClicked() {
        LogUtils.log("快手信息流模板预加载广告 onAdClicked: ");
        reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_click", "广告点击: ");
        // Each callback reads the field afresh instead of using expressAdListener, so it follows
        // whichever listener was stored last.
        if (mPreloadFeedExpressAdListener != null) {
          mPreloadFeedExpressAdListener.onAdClick(adModel(adBean));
        }
        if (isClickLimit(ksClickTimesMap, "sdk_feed_draw") && mPreloadFeedExpressAdListener != null) {
          // This listener's onAdClose takes no model, unlike the other Xz listeners.
          mPreloadFeedExpressAdListener.onAdClose();
        }
      }

      @Override
      public void onAdShow() {
        LogUtils.log("快手信息流模板预加载广告 onAdShow: ");
        reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_show", "广告展示: ");
        if (mPreloadFeedExpressAdListener != null) {
          mPreloadFeedExpressAdListener.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onDislikeClicked() {
        // A dislike only notifies the listener; the view is not removed here, because the listener
        // placed it.
        LogUtils.log("快手信息流模板预加载广告 onDislikeClicked: ");
        if (mPreloadFeedExpressAdListener != null) {
          mPreloadFeedExpressAdListener.onAdClose();
        }
      }
    });
    // Whatever getFeedView returns goes to onAdLoaded, and the listener places it; this show path
    // never calls requestCallback.
    View feedView = feedAd.getFeedView(activity);
    if (expressAdListener != null) {
      expressAdListener.onAdLoaded(feedView);
    }
  }

  /**
   * Feed events go to listener; on the third click or a dislike the container is emptied and the
   * ad closed.
   */
  private KsFeedAd.AdInteractionListener createFeedListener(final Context context, final SourceInfoListBean adBean,
      final ViewGroup adViewContainer, final IXzFeedExpressAdListener listener) {
    // context is used only for event reports; adViewContainer and listener are captured so
    // closeFeed can tear the ad down.
    return new KsFeedAd.AdInteractionListener() {
      @Override
      public void onAdClicked() {
        LogUtils.log("快手信息流模板广告 onAdClicked: ");
        reportEvent(context, "sdk_feed_draw", adBean, 0L, "ad_click", "广告点击: ");
        if (listener != null) {
          listener.onAdClick(adModel(adBean));
        }
        if (isClickLimit(ksClickTimesMap, "sdk_feed_draw")) {
          closeFeed(adViewContainer, adBean, listener);
        }
      }

      @Override
      public void onAdShow() {
        LogUtils.log("快手信息流模板广告 onAdShow: ");
        reportEvent(context, "sdk_feed_draw", adBean, 0L, "ad_show", "广告展示: ");
        if (listener != null) {
          listener.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onDislikeClicked() {
        LogUtils.log("快手信息流模板广告 onDislikeClicked: ");
        closeFeed(adViewContainer, adBean, listener);
      }
    };
  }

  /**
   * Shared by the express and self-rendered feeds. A null or already empty container is left
   * alone, but onAdClose is sent either way, so a repeat close still reaches the listener.
   */
  private void closeFeed(ViewGroup adViewContainer, SourceInfoListBean adBean, IXzFeedExpressAdListener listener) {
    if (adViewContainer != null && adViewContainer.getChildCount() > 0) {
      adViewContainer.removeAllViews();
    }
    if (listener != null) {
      listener.onAdClose(closeModel(adBean));
    }
  }

  /**
   * 激励视频广告, shown as soon as it loads.
   */
  @Override
  public void loadRewardVideoAd(final Activity activity, final SourceInfoListBean adBean,
      final IXzRewardVideoAdListener rewardVideoAdListener, final IXzAdRequestCallback requestCallback) {
    KsScene scene = buildScene("激励视频广告", adBean, requestCallback);
    if (scene == null) {
      return;
    }
    // showPreloadRewardVideo resets the same key, so direct and preloaded reward videos share one
    // counter.
    ksClickTimesMap.put("sdk_rewarded_video", 0);
    KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
      @Override
      public void onError(int code, String msg) {
        LogUtils.log("请求快手激励视频广告 onError: code=" + code + ",msg=" + msg);
        requestFailed(requestCallback, "激励视频广告", adBean, "code=" + code + ",msg=" + msg);
      }

      @Override
      public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
        LogUtils.log("请求快手激励视频广告 onRewardVideoAdLoad: ");
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
          requestFailed(requestCallback, "激励视频广告", adBean, "广告返回为空");
          return;
        }
        KsRewardVideoAd rewardVideoAd = adList.get(0);
        if (rewardVideoAdListener != null) {
          // onVideoCached follows onAdLoaded at once; this path has no separate cache callback.
          rewardVideoAdListener.onAdLoaded();
          rewardVideoAdListener.onVideoCached();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
        // Set before showRewardVideoAd, so events from the very start of play reach the Xz
        // listener.
        rewardVideoAd.setRewardAdInteractionListener(createRewardListener(activity, adBean, rewardVideoAdListener, false));
        rewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
      }
    });
  }

  /**
   * Preloads a reward video, kept in preloadRewardVideoAdMap under the hash of its code id.
   */
  @Override
  public void preloadRewardVideoAd(Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
    KsScene scene = buildScene("激励视频预加载广告", adBean, requestCallback);
    if (scene == null) {
      return;
    }
    KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
      @Override
      public void onError(int code, String msg) {
        LogUtils.log("请求快手激励视频预加载广告 onError: code=" + code + ",msg=" + msg);
        requestFailed(requestCallback, "激励视频预加载广告", adBean, "code=" + code + ",msg=" + msg);
      }

      @Override
      public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
        LogUtils.log("请求快手激励视频预加载广告 onRewardVideoAdLoad: ");
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
          requestFailed(requestCallback, "激励视频预加载广告", adBean, "广告返回为空");
          return;
        }
        // The key is the hash of the code id as text: code id "12345" is stored under
        // "12345".hashCode(). showPreloadRewardVideo recomputes the key, so it needs an adBean
        // with the same code id.
        preloadRewardVideoAdMap.put(String.valueOf(adBean.getCodeId()).hashCode(), adList.get(0));
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }
    });
  }

  /**
   * Shows the reward video preloaded for this source once; its events go to the listener given
   * here.
   */
  @Override
  public void showPreloadRewardVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener rewardVideoAdListener) {
    // Removed before the check, so an ad that is found but no longer enabled is thrown away along
    // with the failure.
    KsRewardVideoAd rewardVideoAd = preloadRewardVideoAdMap.remove(String.valueOf(adBean.getCodeId()).hashCode());
    // isAdEnable returning false is handled like a missing ad: error report, onAdError, and
    // nothing shown.
    if (rewardVideoAd == null || !rewardVideoAd.isAdEnable()) {
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_40000, "请求失败: [快手激励视频预加载广告>快手激励视频预加载广告数据为空或已失效]");
      reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", error.toString());
      if (rewardVideoAdListener != null) {
        rewardVideoAdListener.onAdError(error.toString());
      }
      return;
    }
    ksClickTimesMap.put("sdk_rewarded_video", 0);
    // true marks these events as coming from a preloaded ad.
    rewardVideoAd.setRewardAdInteractionListener(createRewardListener(activity, adBean, rewardVideoAdListener, true));
    rewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
  }

  /**
   * Shared by direct and preloaded reward videos; preload only changes how events are reported.
   */
  private KsRewardVideoAd.RewardAdInteractionListener createRewardListener(final Context context, final SourceInfoListBean adBean,
      final IXzRewardVideoAdListener rewardVideoAdListener, final boolean preload) {
    return new KsRewardVideoAd.RewardAdInteractionListener() {
      @Override
      public void onAdClicked() {
        LogUtils.log("快手激励视频广告 onAdClicked: ");
        report(context, "sdk_rewarded_video", adBean, preload, "ad_click", "广告点击: ");
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdClick(adModel(adBean));
        }
        if (isClickLimit(ksClickTimesMap, "sdk_rewarded_video") && rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onPageDismiss() {
        // Dismissing the page is what closes the reward video for the listener.
        LogUtils.log("快手激励视频广告 onPageDismiss: ");
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onVideoPlayError(int code, int extra) {
        LogUtils.log("快手激励视频广告 onVideoPlayError: code=" + code + ",extra=" + extra);
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_40000, "广告错误: [快手激励视频广告>视频播放失败code=" + code + ",extra=" + extra + "]");
        report(context, "sdk_rewarded_video", adBean, preload, "ad_error", error.toString());
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdError(error.toString());
        }
      }

      @Override
      public void onVideoPlayEnd() {
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onVideoComplete();
        }
      }

      @Override
      public void onVideoPlayStart() {
        LogUtils.log("快手激励视频广告 onVideoPlayStart: ");
        // The show is counted when the video starts playing, both in the event report and in
        // onAdShow.
        report(context, "sdk_rewarded_video", adBean, preload, "ad_show", "广告展示: ");
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onRewardVerify() {
        // The reward is passed on when the SDK verifies it, separately from the end-of-play
        // callback.
        LogUtils.log("快手激励视频广告 onRewardVerify: ");
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdReward();
        }
      }
    };
  }

  /**
   * 全屏视频广告, shown as soon as it loads; events go through the reward-video listener.
   */
  @Override
  public void loadFullScreenVideoAd(final Activity activity, final SourceInfoListBean adBean,
      final IXzRewardVideoAdListener rewardVideoAdListener, final IXzAdRequestCallback requestCallback) {
    KsScene scene = buildScene("全屏视频广告", adBean, requestCallback);
    if (scene == null) {
      return;
    }
    // Full-screen videos have their own key, reset here and in showPreloadFullScreenVideo.
    ksClickTimesMap.put("sdk_full_screen_video", 0);
    KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
      @Override
      public void onError(int code, String msg) {
        LogUtils.log("请求快手全屏视频广告 onError: code=" + code + ",msg=" + msg);
        requestFailed(requestCallback, "全屏视频广告", adBean, "code=" + code + ",msg=" + msg);
      }

      @Override
      public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
        LogUtils.log("请求快手全屏视频广告 onFullScreenVideoAdLoad: ");
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
          requestFailed(requestCallback, "全屏视频广告", adBean, "广告返回为空");
          return;
        }
        KsFullScreenVideoAd fullScreenVideoAd = adList.get(0);
        // Only onAdLoaded is sent here; unlike the reward path, there is no onVideoCached.
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdLoaded();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(createFullScreenListener(activity, adBean, rewardVideoAdListener, false));
        fullScreenVideoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().build());
      }
    });
  }

  /**
   * Preloads a full-screen video into the single inherited slot, which is not keyed by source. A
   * second preload replaces the first, and showPreloadFullScreenVideo takes it out.
   */
  @Override
  public void preloadFullScreenVideoAd(Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
    KsScene scene = buildScene("全屏视频预加载广告", adBean, requestCallback);
    if (scene == null) {
      return;
    }
    KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
      @Override
      public void onError(int code, String msg) {
        LogUtils.log("请求快手全屏视频预加载广告 onError: code=" + code + ",msg=" + msg);
        requestFailed(requestCallback, "全屏视频预加载广告", adBean, "code=" + code + ",msg=" + msg);
      }

      @Override
      public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
        LogUtils.log("请求快手全屏视频预加载广告 onFullScreenVideoAdLoad: ");
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
          requestFailed(requestCallback, "全屏视频预加载广告", adBean, "广告返回为空");
          return;
        }
        mKsPreloadFullScreenVideoAD = adList.get(0);
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }
    });
  }

  /**
   * Shows the preloaded full-screen video once; its events go to the listener given here.
   */
  @Override
  public void showPreloadFullScreenVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener rewardVideoAdListener) {
    // The slot is read and cleared together, so even a failed show uses up the preloaded ad.
    KsFullScreenVideoAd fullScreenVideoAd = mKsPreloadFullScreenVideoAD;
    mKsPreloadFullScreenVideoAD = null;
    // An ad that is no longer enabled is handled like a missing one; it is already gone from the
    // slot.
    if (fullScreenVideoAd == null || !fullScreenVideoAd.isAdEnable()) {
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_40000, "请求失败: [快手全屏视频预加载广告>快手全屏视频预加载广告数据为空或已失效]");
      reportEvent("sdk_full_screen_video", true, adBean, 0L, "ad_error", error.toString());
      if (rewardVideoAdListener != null) {
        rewardVideoAdListener.onAdError(error.toString());
      }
      return;
    }
    ksClickTimesMap.put("sdk_full_screen_video", 0);
    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(createFullScreenListener(activity, adBean, rewardVideoAdListener, true));
    fullScreenVideoAd.showFullScreenVideoAd(activity, new KsVideoPlayConfig.Builder().build());
  }

  /**
   * Same mapping as the reward listener, without a reward callback: show at video start, close at
   * page dismiss.
   */
  private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener createFullScreenListener(final Context context,
      final SourceInfoListBean adBean, final IXzRewardVideoAdListener rewardVideoAdListener, final boolean preload) {
    return new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
      @Override
      public void onAdClicked() {
        LogUtils.log("快手全屏视频广告 onAdClicked: ");
        report(context, "sdk_full_screen_video", adBean, preload, "ad_click", "广告点击: ");
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdClick(adModel(adBean));
        }
        if (isClickLimit(ksClickTimesMap, "sdk_full_screen_video") && rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onPageDismiss() {
        LogUtils.log("快手全屏视频广告 onPageDismiss: ");
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onVideoPlayError(int code, int extra) {
        LogUtils.log("快手全屏视频广告 onVideoPlayError: code=" + code + ",extra=" + extra);
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_40000, "广告错误: [快手全屏视频广告>视频播放失败code=" + code + ",extra=" + extra + "]");
        report(context, "sdk_full_screen_video", adBean, preload, "ad_error", error.toString());
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdError(error.toString());
        }
      }

      @Override
      public void onVideoPlayEnd() {
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onVideoComplete();
        }
      }

      @Override
      public void onVideoPlayStart() {
        LogUtils.log("快手全屏视频广告 onVideoPlayStart: ");
        report(context, "sdk_full_screen_video", adBean, preload, "ad_show", "广告展示: ");
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdShow(adModel(adBean));
        }
      }
    };
  }

  /**
   * Self-rendered feed: hands the wrapped ads to the listener without binding them.
   */
  @Override
  public void loadFeedNativeAd(Context context, final SourceInfoListBean adBean,
      final IXzFeedNativeAdListener<List<IXzFeedAd>> feedNativeAdListener, final IXzAdRequestCallback requestCallback) {
    KsScene scene = buildScene("信息流自渲染广告", adBean, requestCallback);
    if (scene == null) {
      return;
    }
    // No click counter is reset on this path.
    KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
      @Override
      public void onError(int code, String msg) {
        LogUtils.log("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
        requestFailed(requestCallback, "信息流自渲染广告", adBean, "code=" + code + ",msg=" + msg);
      }

      @Override
      public void onNativeAdLoad(List<KsNativeAd> adList) {
        LogUtils.log("请求快手信息流自渲染广告 onNativeAdLoad: ");
        // Unlike the other loads, every returned ad is wrapped, not just the first.
        if (adList == null || adList.isEmpty()) {
          requestFailed(requestCallback, "信息流自渲染广告", adBean, "广告返回数据为空");
          return;
        }
        List<IXzFeedAd> feedAds = new ArrayList<>();
        for (KsNativeAd nativeAd : adList) {
          // Each ad is wrapped with the source bean and the "kuaishou" tag, the same tag adModel
          // uses.
          feedAds.add(new XzFeedNativeAdImpl("kuaishou", adBean, nativeAd));
        }
        // The ads are handed over unbound; rendering and registering them is left to the
        // listener's side.
        if (feedNativeAdListener != null) {
          feedNativeAdListener.onAdLoaded(feedAds);
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }
    });
  }

  /**
   * Same as the overload without a container: the caller binds the returned ads itself.
   */
  @Override
  public void loadFeedNativeAd(Context context, SourceInfoListBean adBean, ViewGroup adViewContainer,
      IXzFeedNativeAdListener<List<IXzFeedAd>> feedNativeAdListener, IXzAdRequestCallback requestCallback) {
    // adViewContainer is dropped, so this behaves exactly like the four-argument overload.
    loadFeedNativeAd(context, adBean, feedNativeAdListener, requestCallback);
  }

  /**
   * Self-rendered feed for the mixed feed: the first ad is rendered (image or video, description)
   * into adViewContainer and its events go to the express listener.
   */
  public void loadFeedNativeAd(final Context context, final SourceInfoListBean adBean, final ViewGroup adViewContainer,
      final IXzFeedExpressAdListener feedExpressAdListener, final IXzAdRequestCallback requestCallback) {
    KsScene scene = buildScene("信息流自渲染广告", adBean, requestCallback);
    if (scene == null) {
      return;
    }
    // This overload is not an override and keeps its own sdk_feed_native counter, separate from
    // the express feed's.
    ksClickTimesMap.put("sdk_feed_native", 0);
    KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
      @Override
      public void onError(int code, String msg) {
        LogUtils.log("请求快手信息流自渲染广告 onError: code=" + code + ",msg=" + msg);
        requestFailed(requestCallback, "信息流自渲染广告", adBean, "code=" + code + ",msg=" + msg);
      }

      @Override
      public void onNativeAdLoad(List<KsNativeAd> adList) {
        LogUtils.log("请求快手信息流自渲染广告 onNativeAdLoad: ");
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
          requestFailed(requestCallback, "信息流自渲染广告", adBean, "广告返回数据为空");
          return;
        }
        // The ad is bound and placed before onAdLoaded and onRenderSuccess, so listeners hear of
        // success only once the view is in the container; only the first ad is used.
        bindNativeAd(context, adList.get(0), adViewContainer, adBean, feedExpressAdListener);
        if (feedExpressAdListener != null) {
          feedExpressAdListener.onAdLoaded(loadedModel(adBean));
          feedExpressAdListener.onRenderSuccess();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }
    });
  }

  /**
   * Builds the self-rendered view (video or first image, then the description), registers it with
   * the ad and replaces the container's contents.
   */
  private void bindNativeAd(final Context context, final KsNativeAd nativeAd, final ViewGroup adViewContainer,
      final SourceInfoListBean adBean, final IXzFeedExpressAdListener feedExpressAdListener) {
    // Children stack top to bottom: media first, then the description.
    LinearLayout adView = new LinearLayout(context);
    adView.setOrientation(LinearLayout.VERTICAL);
    List<View> clickViews = new ArrayList<>();
    // Material type 1 takes the video branch. Any other type shows the first image if there is
    // one, otherwise only the description.
    if (nativeAd.getMaterialType() == 1) {
      // The video is muted. It is not added to clickViews, so only the image and the description
      // are registered as click views.
      View videoView = nativeAd.getVideoView(context, new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(true).build());
      if (videoView != null) {
        adView.addView(videoView);
      }
    } else if (nativeAd.getImageList() != null && nativeAd.getImageList().size() > 0 && nativeAd.getImageList().get(0) != null) {
      // setAdjustViewBounds, with a width of MATCH_PARENT and a height of WRAP_CONTENT, lets the
      // image keep its aspect ratio across the full width.
      ImageView imageView = new ImageView(context);
      imageView.setAdjustViewBounds(true);
      // The image is loaded through the SDK's GlideLoader from the first image's URL.
      new GlideLoader().load(imageView, nativeAd.getImageList().get(0).getImageUrl());
      adView.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      clickViews.add(imageView);
    }
    TextView descView = new TextView(context);
    descView.setText(nativeAd.getAdDescription());
    adView.addView(descView);
    clickViews.add(descView);

    // Registration ties the layout and its click views to the ad, so the SDK reports show and
    // click for them through this listener.
    nativeAd.registerViewForInteraction(adView, clickViews, new KsNativeAd.AdInteractionListener() {
      @Override
      public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadConfirmListener) {
        return false;
      }

      @Override
      public void onAdShow(KsNativeAd ad) {
        LogUtils.log("快手信息流自渲染广告 onAdShow: ");
        reportEvent(context, "sdk_feed_native", adBean, 0L, "ad_show", "广告展示: ");
        if (feedExpressAdListener != null) {
          feedExpressAdListener.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onAdClicked(View view, KsNativeAd ad) {
        LogUtils.log("快手信息流自渲染广告 onAdClicked: ");
        reportEvent(context, "sdk_feed_native", adBean, 0L, "ad_click", "广告点击: ");
        if (feedExpressAdListener != null) {
          feedExpressAdListener.onAdClick(adModel(adBean));
        }
        // Once the click limit is reached, closeFeed empties the container and sends onAdClose.
        if (isClickLimit(ksClickTimesMap, "sdk_feed_native")) {
          closeFeed(adViewContainer, adBean, feedExpressAdListener);
        }
      }
    });
    // The view is registered before it is attached; the container is then cleared so the native
    // layout is its only child.
    adViewContainer.removeAllViews();
    adViewContainer.addView(adView);
  }

  /**
   * 加载快手内容页: the page is loaded for the source's posId; the loaded page or a failure reaches
   * the listener.
   */
  @Override
  public void loadKsContentPageAd(SourceInfoListBean adBean, IXzKsContentPageAdListener contentPageAdListener) {
    // The page comes back as the return value of loadContentPage, not through a load callback.
    KsContentPage contentPage = null;
    try {
      contentPage = KsAdSDK.getLoadManager().loadContentPage(new KsScene.Builder(Long.parseLong(adBean.getCodeId())).build());
    } catch (NumberFormatException e) {
      LogUtils.log("请求快手内容页 posId无效: " + adBean.getCodeId());
    }
    if (contentPage == null) {
      // Failures here go to onLoadError and an event report; this method takes no requestCallback.
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_40000, "请求失败: [快手内容页>广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:内容页为空]");
      reportEvent("sdk_ks_content_page", false, adBean, 0L, "ad_error", error.toString());
      if (contentPageAdListener != null) {
        contentPageAdListener.onLoadError(error.toString());
      }
      return;
    }
    // Within this provider, only the content page reports request success as an event itself.
    reportEvent("sdk_ks_content_page", false, adBean, 0L, "ad_request_success", "请求成功: ");
    if (contentPageAdListener != null) {
      contentPageAdListener.onLoadSuccess(contentPage);
    }
  }

  /**
   * The page lifecycle calls do nothing in this provider, and the page index is ignored.
   */
  @Override
  public void destroyPage(int page) {

  }

  @Override
  public void resumePage(int page) {

  }

  @Override
  public void pausePage(int page) {

  }

  /**
   * The Kuaishou posId is the code id as a number; anything else fails the request.
   */
  private KsScene buildScene(String adName, SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {
    // Long.parseLong throws NumberFormatException for a null or non-numeric id. "12345" builds a
    // scene for posId 12345, while "12a" fails the request with "posId无效" and yields null.
    try {
      return new KsScene.Builder(Long.parseLong(adBean.getCodeId())).build();
    } catch (NumberFormatException e) {
      requestFailed(requestCallback, adName, adBean, "posId无效");
      return null;
    }
  }

  private void requestFailed(IXzAdRequestCallback requestCallback, String adName, SourceInfoListBean adBean, String sdkError) {
    // Every request failure shares this message shape: format name, code id and SDK error, wrapped
    // as CODE_40000. With a null callback the failure is dropped.
    XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_40000, "请求失败: [快手" + adName + ">广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + sdkError + "]");
    if (requestCallback != null) {
      requestCallback.requestFailed(error.toString());
    }
  }

  private XzAdCallbackModel adModel(SourceInfoListBean adBean) {
    // Model sent with show, click and close events: the platform tag, app id and code id.
    return new XzAdCallbackModel("kuaishou", adBean.getAppId(), adBean.getCodeId());
  }


  private XzNativeCpuModel loadedModel(SourceInfoListBean adBean) {
    // Fuller model for onAdLoaded on the feed paths, adding the source id and target to the
    // platform tag, app id and code id.
    return new XzNativeCpuModel("kuaishou", adBean.getId(), adBean.getAppId(), adBean.getCodeId(), adBean.getTarget());
  }
}
