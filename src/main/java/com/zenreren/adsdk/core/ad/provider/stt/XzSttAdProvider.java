/*
 * Loads, preloads and shows stt splash, interstitial, template feed, self-rendered feed, reward
 * video and full-screen video ads through one lazily created provider, turning stt SDK callbacks
 * into calls on the Xz listeners and the request callback. Each load method builds an stt ad
 * object with an anonymous listener, keeps it in a base-class field when later callbacks need it,
 * and then calls load(). The listener answers requestSuccess on load, or requestFailed through
 * requestFailed; after that it reports and forwards show, click, close, reward and error events.
 * Real-time ads show themselves once loaded or cached. Preload methods park the ad in a field or
 * map, and the matching show method takes it out once and registers the listener that the parked
 * ad's callbacks look up when events arrive. Click counters in sttClickTimesMap are shared by
 * every ad of the same type key.
 */
package com.zenreren.adsdk.core.ad.provider.stt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenreren.adsdk.callback.IXzAdRequestCallback;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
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
import com.zenreren.sdk.aip.core.BaseAd;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.feedlist.FeedListAd;
import com.zenreren.sdk.api.feedlist.NativeAdData;
import com.zenreren.sdk.api.feedlist.NativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeExpressAdData;
import com.zenreren.sdk.api.interstitial.InterstitialAd;
import com.zenreren.sdk.api.interstitial.InterstitialAdListener;
import com.zenreren.sdk.api.splash.SplashAd;
import com.zenreren.sdk.api.splash.SplashAdExtListener;
import com.zenreren.sdk.api.video.FullScreenVideoAd;
import com.zenreren.sdk.api.video.RewardVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p> Stt 综合负责管理者 </p>
 * Loads every stt format through the stt SDK, forwards its callbacks to the Xz listeners, reports
 * events and answers the request callback so the waterfall moves on after a failure. The stt SDK
 * has no banner.
 */
public class XzSttAdProvider extends AbsXzSttAdProvider {

  /**
   * Holder idiom: the JVM initializes this nested class, and so builds the single provider, only
   * on the first call to get(), and class initialization is thread-safe.
   */
  private static class XzSttAdProviderHolder {
    private static final XzSttAdProvider HOLDER = new XzSttAdProvider();
  }

  /**
   * Every caller shares this one instance, so all base-class ad fields, preload maps and
   * sttClickTimesMap are shared across requests of the same format.
   */
  public static XzSttAdProvider get() {
    return XzSttAdProviderHolder.HOLDER;
  }

  /**
   * Private so that HOLDER is the only instance; construction does no work, and all state lives in
   * fields that the load methods fill.
   */
  private XzSttAdProvider() {
  }

  /**
   * Click counters keyed by ad type, as in the other providers: each load puts 0, and the third
   * click removes the key and closes the ad.
   */
  private Map<String, Integer> sttClickTimesMap = new HashMap<>();

  /**
   * 开屏广告: the loaded ad is shown in splashAdContainer at once.
   */
  @Override
  public void loadSplashAd(final Activity activity, final SourceInfoListBean adBean, final ViewGroup splashAdContainer,
      final IXzSplashAdListener splashAdListener, final IXzAdRequestCallback requestCallback) {
    // Resets the splash click counter before the new ad exists, so clicks left over from an
    // earlier splash do not count toward this one's click limit.
    sttClickTimesMap.put("sdk_splash", 0);
    // The SplashAd is kept in the base-class field mSttSplashAD, and load() is only called after
    // the listener is attached, so no callback can arrive without a handler.
    mSttSplashAD = new SplashAd(activity, adBean.getCodeId(), new SplashAdExtListener() {
      @Override
      public void onAdLoaded(BaseAd ad) {
        LogUtils.log("请求Stt开屏广告 onAdLoaded: ");
        if (splashAdListener != null) {
          splashAdListener.onAdLoaded();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
        // The container is made visible and emptied before show, so the new splash replaces
        // whatever was in it rather than stacking on top of it.
        splashAdContainer.setVisibility(View.VISIBLE);
        splashAdContainer.removeAllViews();
        ad.show(splashAdContainer);
      }

      @Override
      public void onAdError(ErrorInfo errorInfo) {
        LogUtils.log("请求Stt开屏广告 onAdError: " + errorInfo);
        // A splash error only fails the request and never reaches splashAdListener, so the
        // waterfall moves on to the next source.
        requestFailed(requestCallback, "开屏广告", adBean, String.valueOf(errorInfo));
      }

      @Override
      public void onAdClicked() {
        LogUtils.log("请求Stt开屏广告 onAdClicked: ");
        reportEvent(activity, "sdk_splash", adBean, 0L, "ad_click", "广告点击: ");
        if (splashAdListener != null) {
          splashAdListener.onAdClick(adModel(adBean));
        }
        // When the click limit is reached, the splash view is removed and the caller is told the
        // ad closed, even though the SDK never sent onAdDismissed.
        if (isClickLimit(sttClickTimesMap, "sdk_splash")) {
          splashAdContainer.removeAllViews();
          if (splashAdListener != null) {
            splashAdListener.onAdClose(closeModel(adBean));
          }
        }
      }

      @Override
      public void onAdShow() {
        LogUtils.log("请求Stt开屏广告 onAdShow: ");
      }

      @Override
      public void onAdExposure() {
        LogUtils.log("请求Stt开屏广告 onAdExposure: ");
        // The show event is reported and forwarded on exposure, not on onAdShow, which only logs;
        // the other formats in this provider follow the same rule.
        reportEvent(activity, "sdk_splash", adBean, 0L, "ad_show", "广告展示: ");
        if (splashAdListener != null) {
          splashAdListener.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onAdDismissed() {
        LogUtils.log("请求Stt开屏广告 onAdDismissed: ");
        if (splashAdListener != null) {
          splashAdListener.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdSkip() {
        LogUtils.log("请求Stt开屏广告 onAdSkip: ");
        if (splashAdListener != null) {
          splashAdListener.onAdSkip();
        }
      }
    });
    mSttSplashAD.load();
  }

  /**
   * stt没有横幅广告: the request fails at once so the next source is tried.
   */
  @Override
  public void loadBannerAd(Activity activity, SourceInfoListBean adBean, ViewGroup container,
      IXzBannerAdListener bannerAdListener, IXzAdRequestCallback requestCallback) {
    // Without a request callback the unsupported banner request does nothing at all: no listener
    // call and no event.
    if (requestCallback != null) {
      requestCallback.requestFailed("stt不支持Banner广告");
    }
  }

  /**
   * 插屏广告, shown as soon as it loads.
   */
  @Override
  public void loadInteractionExpressAd(final Activity activity, final SourceInfoListBean adBean,
      final IXzInterstitialAdListener interstitialAdListener, final IXzAdRequestCallback requestCallback) {
    // The interstitial counter key is shared with showPreloadInteractionAd, so starting either
    // path resets clicks for both.
    sttClickTimesMap.put("sdk_interstitial", 0);
    // Passing preload=false makes the listener show the ad on this activity as soon as it loads
    // and send events to interstitialAdListener.
    mSttInteractionHalfAD = new InterstitialAd(activity, adBean.getCodeId(),
        createInterstitialListener(activity, adBean, interstitialAdListener, requestCallback, false));
    mSttInteractionHalfAD.load();
  }

  /**
   * Preloads an interstitial; once loaded it is kept in mSttPreloadInteractionAdMap under the
   * source's location code.
   */
  @Override
  public void preloadInteractionExpressAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {
    // The ad is held in mSttPreloadInteractionTemp until its onAdLoaded moves it into
    // mSttPreloadInteractionAdMap; the listener depends on this field still holding this instance
    // when the load completes.
    mSttPreloadInteractionTemp = new InterstitialAd(context, adBean.getCodeId(),
        createInterstitialListener(context, adBean, null, requestCallback, true));
    mSttPreloadInteractionTemp.load();
  }

  /**
   * Shows the interstitial preloaded for locationCode once; its events go to the listener given
   * here, kept in mSttPreloadInteractionListenerMap.
   */
  @Override
  public void showPreloadInteractionAd(Activity activity, String locationCode, SourceInfoListBean adBean,
      IXzInterstitialAdListener interstitialAdListener) {
    // remove, not get, makes each preloaded interstitial one-shot: a second call for the same
    // location code finds nothing and takes the error branch.
    InterstitialAd interstitialAd = mSttPreloadInteractionAdMap.remove(locationCode);
    // An ad the SDK has already recycled is treated like a missing one, so a stale preload is
    // never shown.
    if (interstitialAd == null || interstitialAd.isRecycled()) {
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [Stt预加载插屏广告>预加载的广告对象为空]");
      reportEvent("sdk_interstitial", true, adBean, 0L, "ad_error", error.toString());
      if (interstitialAdListener != null) {
        interstitialAdListener.onAdError(error.toString());
      }
      return;
    }
    // The click counter is reset at show time, because a preload never sets it.
    sttClickTimesMap.put("sdk_interstitial", 0);
    // The listener is registered before show(), so the parked ad's callback, which looks it up by
    // location code, already finds it when the first exposure event fires.
    mSttPreloadInteractionListenerMap.put(locationCode, interstitialAdListener);
    interstitialAd.show(activity);
  }

  @Override
  public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, SourceInfoListBean adBean) {
    InterstitialAd interstitialAd = mSttPreloadInteractionAdMap.get(locationCode);
    return interstitialAd != null && !interstitialAd.isRecycled();
  }

  @Override
  public void removeHasPreloadInteractionAdByLocationCode(String locationCode, SourceInfoListBean adBean) {
    // Both the parked ad and its listener are dropped, so later callbacks from an ad that is
    // already showing find no listener to forward to.
    mSttPreloadInteractionAdMap.remove(locationCode);
    mSttPreloadInteractionListenerMap.remove(locationCode);
  }

  /**
   * A loaded real-time interstitial is shown on the activity at once; a preloaded one is kept and
   * its events go to the listener stored for its location code when it is shown. An error before
   * the load fails the request; after it, it reaches the listener.
   */
  private InterstitialAdListener createInterstitialListener(final Context context, final SourceInfoListBean adBean,
      final IXzInterstitialAdListener loadListener, final IXzAdRequestCallback requestCallback, final boolean preload) {
    // Each listener instance has its own loaded flag, which splits errors: false means the request
    // failed and the waterfall is told; true means a shown ad failed and the caller is told.
    return new InterstitialAdListener() {
      private boolean loaded = false;

      private IXzInterstitialAdListener listener() {
        // Looked up on every event instead of captured once, because a preloaded ad loads before
        // showPreloadInteractionAd stores its listener under adBean's location code.
        return preload ? mSttPreloadInteractionListenerMap.get(adBean.getAdLocationCode()) : loadListener;
      }

      @Override
      public void onAdLoaded(BaseAd ad) {
        LogUtils.log("请求Stt插屏广告 onAdLoaded: ");
        loaded = true;
        if (preload) {
          // Stores the temp field rather than the ad argument, then clears the temp field so the
          // map alone holds the ad until it is shown or removed.
          mSttPreloadInteractionAdMap.put(adBean.getAdLocationCode(), mSttPreloadInteractionTemp);
          mSttPreloadInteractionTemp = null;
        } else if (loadListener != null) {
          loadListener.onAdLoaded();
        }
        // Runs for both paths, so a successful preload also lets the waterfall stop at this
        // source.
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
        // Only a real-time ad shows itself, and only when its context is an activity that is not
        // finishing; preload contexts may be any Context, so the instanceof check guards the cast.
        if (!preload && context instanceof Activity && !((Activity) context).isFinishing()) {
          ad.show((Activity) context);
        }
      }

      @Override
      public void onAdError(ErrorInfo errorInfo) {
        LogUtils.log("请求Stt插屏广告 onAdError: " + errorInfo);
        if (!loaded) {
          // The label tells the two failure paths apart in the message, for example "预加载插屏广告" for
          // preload=true.
          requestFailed(requestCallback, preload ? "预加载插屏广告" : "插屏广告", adBean, String.valueOf(errorInfo));
          return;
        }
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [Stt插屏广告>" + errorInfo + "]");
        // After a successful load, errors are reported as ad_error events with the preload flag
        // and passed to the current listener, instead of failing the request a second time.
        report(context, "sdk_interstitial", adBean, preload, "ad_error", error.toString());
        if (listener() != null) {
          listener().onAdError(error.toString());
        }
      }

      @Override
      public void onAdClicked() {
        LogUtils.log("请求Stt插屏广告 onAdClicked: ");
        report(context, "sdk_interstitial", adBean, preload, "ad_click", "广告点击: ");
        if (listener() != null) {
          listener().onAdClick(adModel(adBean));
        }
        // Once the limit is reached, the Xz listener gets a close call even though the ad itself
        // is not dismissed here.
        if (isClickLimit(sttClickTimesMap, "sdk_interstitial") && listener() != null) {
          listener().onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdShow() {
        LogUtils.log("请求Stt插屏广告 onAdShow: ");
      }

      @Override
      public void onAdExposure() {
        LogUtils.log("请求Stt插屏广告 onAdExposure: ");
        report(context, "sdk_interstitial", adBean, preload, "ad_show", "广告展示: ");
        if (listener() != null) {
          listener().onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onAdDismissed() {
        LogUtils.log("请求Stt插屏广告 onAdDismissed: ");
        if (listener() != null) {
          listener().onAdClose(closeModel(adBean));
        }
      }
    };
  }

  /**
   * 信息流模板广告: the rendered view replaces the container's contents.
   */
  @Override
  public void loadFeedExpressAd(final Activity activity, final SourceInfoListBean adBean, final ViewGroup adViewContainer,
      final IXzFeedExpressAdListener feedExpressAdListener, final IXzAdRequestCallback requestCallback) {
    // The template feed and the preloaded template feed share the "sdk_feed_draw" counter key.
    sttClickTimesMap.put("sdk_feed_draw", 0);
    new FeedListAd(activity, adBean.getCodeId()).loadExpressAd(new FeedListAd.ExpressLoadListener() {
      @Override
      public void onAdLoaded(List<NativeExpressAdData> adList) {
        LogUtils.log("请求Stt信息流模板广告 onAdLoaded: ");
        // Only the first ad in the list is used, so a list whose first element is null counts as
        // empty even if later elements exist.
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
          requestFailed(requestCallback, "信息流模板广告", adBean, "广告返回为空");
          return;
        }
        // The render listener receives events only after the view is on screen; render errors go
        // to the listener, not to requestFailed, because the request has already been answered as
        // a success.
        View adView = adList.get(0).render(activity, new NativeAdListener() {
          @Override
          public void onAdError(ErrorInfo errorInfo) {
            LogUtils.log("Stt信息流模板广告 onAdError: " + errorInfo);
            XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [Stt信息流模板广告>" + errorInfo + "]");
            reportEvent(activity, "sdk_feed_draw", adBean, 0L, "ad_error", error.toString());
            if (feedExpressAdListener != null) {
              feedExpressAdListener.onAdError(error.toString());
            }
          }

          @Override
          public void onADExposed() {
            LogUtils.log("Stt信息流模板广告 onADExposed: ");
            reportEvent(activity, "sdk_feed_draw", adBean, 0L, "ad_show", "广告展示: ");
            if (feedExpressAdListener != null) {
              feedExpressAdListener.onAdShow(adModel(adBean));
            }
          }

          @Override
          public void onADClicked() {
            LogUtils.log("Stt信息流模板广告 onADClicked: ");
            reportEvent(activity, "sdk_feed_draw", adBean, 0L, "ad_click", "广告点击: ");
            if (feedExpressAdListener != null) {
              feedExpressAdListener.onAdClick(adModel(adBean));
            }
            if (isClickLimit(sttClickTimesMap, "sdk_feed_draw")) {
              // Skips removeAllViews when the container is already empty; the close call is made
              // either way.
              if (adViewContainer.getChildCount() > 0) {
                adViewContainer.removeAllViews();
              }
              if (feedExpressAdListener != null) {
                feedExpressAdListener.onAdClose(closeModel(adBean));
              }
            }
          }
        });
        // Clearing first means the new ad replaces any earlier feed view in the container rather
        // than being added beside it.
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);
        // The order is: the view is attached, then onAdLoaded with a loaded model, then
        // onRenderSuccess, then requestSuccess; rendering is synchronous here, so render success
        // is reported right away.
        if (feedExpressAdListener != null) {
          feedExpressAdListener.onAdLoaded(loadedModel(adBean));
          feedExpressAdListener.onRenderSuccess();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onAdError(ErrorInfo errorInfo) {
        LogUtils.log("请求Stt信息流模板广告 onAdError: " + errorInfo);
        requestFailed(requestCallback, "信息流模板广告", adBean, String.valueOf(errorInfo));
      }
    });
  }

  /**
   * Preloads one template feed ad into mSttPreloadFeedExpressAD; showPreloadFeedExpressAd renders
   * it.
   */
  @Override
  public void preloadFeedExpressAd(Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
    new FeedListAd(context, adBean.getCodeId()).loadExpressAd(new FeedListAd.ExpressLoadListener() {
      @Override
      public void onAdLoaded(List<NativeExpressAdData> adList) {
        LogUtils.log("请求Stt信息流模板预加载广告 onAdLoaded: ");
        if (adList == null || adList.isEmpty() || adList.get(0) == null) {
          requestFailed(requestCallback, "信息流模板预加载广告", adBean, "广告返回为空");
          return;
        }
        // Only one preloaded template ad is kept; a second successful preload replaces the first,
        // and the remaining list elements are dropped.
        mSttPreloadFeedExpressAD = adList.get(0);
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onAdError(ErrorInfo errorInfo) {
        LogUtils.log("请求Stt信息流模板预加载广告 onAdError: " + errorInfo);
        requestFailed(requestCallback, "信息流模板预加载广告", adBean, String.valueOf(errorInfo));
      }
    });
  }

  /**
   * Renders the preloaded feed ad once and hands its view to the listener, which places it.
   */
  @Override
  public void showPreloadFeedExpressAd(Activity activity, final SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener expressAdListener) {
    // Stored even on the error path; the render callbacks read this field, not the parameter, so
    // events go to whichever listener the latest call stored.
    mPreloadFeedExpressAdListener = expressAdListener;
    // Fails when nothing was preloaded or the preload was already consumed by an earlier show.
    if (mSttPreloadFeedExpressAD == null) {
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [Stt信息流模板预加载广告>预加载的广告对象为空mSttPreloadFeedExpressAD=null]");
      reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_error", error.toString());
      if (expressAdListener != null) {
        expressAdListener.onAdError(error.toString());
      }
      return;
    }
    sttClickTimesMap.put("sdk_feed_draw", 0);
    // Taking the ad into a local variable and clearing the field makes it one-shot: the next call
    // hits the null branch until another preload succeeds.
    NativeExpressAdData expressAdData = mSttPreloadFeedExpressAD;
    mSttPreloadFeedExpressAD = null;
    View adView = expressAdData.render(activity, new NativeAdListener() {
      @Override
      public void onAdError(ErrorInfo errorInfo) {
        LogUtils.log("Stt信息流模板预加载广告 onAdError: " + errorInfo);
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [Stt信息流模板预加载广告>" + errorInfo + "]");
        reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_error", error.toString());
        if (mPreloadFeedExpressAdListener != null) {
          mPreloadFeedExpressAdListener.onAdError(error.toString());
        }
      }

      @Override
      public void onADExposed() {
        LogUtils.log("Stt信息流模板预加载广告 onADExposed: ");
        reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_show", "广告展示: ");
        if (mPreloadFeedExpressAdListener != null) {
          mPreloadFeedExpressAdListener.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onADClicked() {
        LogUtils.log("Stt信息流模板预加载广告 onADClicked: ");
        reportEvent("sdk_feed_draw", true, adBean, 0L, "ad_click", "广告点击: ");
        if (mPreloadFeedExpressAdListener != null) {
          mPreloadFeedExpressAdListener.onAdClick(adModel(adBean));
        }
        if (isClickLimit(sttClickTimesMap, "sdk_feed_draw") && mPreloadFeedExpressAdListener != null) {
          // This listener type's onAdClose takes no model, unlike the other formats.
          mPreloadFeedExpressAdListener.onAdClose();
        }
      }
    });
    if (expressAdListener != null) {
      // The rendered view is handed back unattached; placing it in a container is left to the
      // caller, and no requestSuccess is sent because the request was answered at preload time.
      expressAdListener.onAdLoaded(adView);
    }
  }

  /**
   * 激励视频广告: shown as soon as its video is cached.
   */
  @Override
  public void loadRewardVideoAd(final Activity activity, final SourceInfoListBean adBean,
      final IXzRewardVideoAdListener rewardVideoAdListener, final IXzAdRequestCallback requestCallback) {
    sttClickTimesMap.put("sdk_rewarded_video", 0);
    // Each load creates a new listener with its own loaded flag, which tells a failed request
    // apart from an error in an ad that has already loaded.
    final RewardVideoAd rewardVideoAd = new RewardVideoAd(activity, adBean.getCodeId(), new RewardVideoAd.RewardVideoAdListener() {
      private boolean loaded = false;

      @Override
      public void onAdLoaded() {
        LogUtils.log("请求Stt激励视频广告 onAdLoaded: ");
        loaded = true;
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdLoaded();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onVideoCached() {
        LogUtils.log("请求Stt激励视频广告 onVideoCached: ");
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onVideoCached();
        }
        // Showing waits for onVideoCached rather than onAdLoaded, so playback starts from a cached
        // video; it is skipped if the activity is finishing.
        if (mSttRewardVideoAD != null && !activity.isFinishing()) {
          mSttRewardVideoAD.show(activity);
        }
      }

      @Override
      public void onAdShow() {
        LogUtils.log("请求Stt激励视频广告 onAdShow: ");
      }

      @Override
      public void onAdExposure() {
        LogUtils.log("请求Stt激励视频广告 onAdExposure: ");
        reportEvent(activity, "sdk_rewarded_video", adBean, 0L, "ad_show", "广告展示: ");
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onAdClicked() {
        LogUtils.log("请求Stt激励视频广告 onAdClicked: ");
        reportEvent(activity, "sdk_rewarded_video", adBean, 0L, "ad_click", "广告点击: ");
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdClick(adModel(adBean));
        }
        // A close from the click limit reaches the caller without the video being dismissed, so
        // onAdClose can also arrive a second time later from onAdDismissed.
        if (isClickLimit(sttClickTimesMap, "sdk_rewarded_video") && rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onReward() {
        LogUtils.log("请求Stt激励视频广告 onReward: ");
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdReward();
        }
      }

      @Override
      public void onVideoCompleted() {
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onVideoComplete();
        }
      }

      @Override
      public void onAdDismissed() {
        LogUtils.log("请求Stt激励视频广告 onAdDismissed: ");
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdError(ErrorInfo errorInfo) {
        LogUtils.log("请求Stt激励视频广告 onAdError: " + errorInfo);
        // Before onAdLoaded, an error only fails the request so the next source is tried; after
        // it, the error is reported and passed to rewardVideoAdListener.
        if (!loaded) {
          requestFailed(requestCallback, "激励视频广告", adBean, String.valueOf(errorInfo));
          return;
        }
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [Stt激励视频广告>" + errorInfo + "]");
        reportEvent(activity, "sdk_rewarded_video", adBean, 0L, "ad_error", error.toString());
        if (rewardVideoAdListener != null) {
          rewardVideoAdListener.onAdError(error.toString());
        }
      }
    });
    // Must be assigned before load(): onVideoCached reads mSttRewardVideoAD, not the local
    // variable, to show the ad.
    mSttRewardVideoAD = rewardVideoAd;
    rewardVideoAd.load();
  }

  /**
   * Preloads a reward video without showing it; its events go to mPreloadRewardVideoCallback, which
   * showPreloadRewardVideo sets.
   */
  @Override
  public void preloadRewardVideoAd(Context context, final SourceInfoListBean adBean, final IXzAdRequestCallback requestCallback) {
    // No click counter reset here; showPreloadRewardVideo resets it when the ad is actually shown.
    mSttPreloadRewardVideoAD = new RewardVideoAd(context, adBean.getCodeId(), new RewardVideoAd.RewardVideoAdListener() {
      private boolean loaded = false;

      @Override
      public void onAdLoaded() {
        LogUtils.log("请求Stt预加载激励视频广告 onAdLoaded: ");
        loaded = true;
        // A successful preload only answers the request callback; no Xz listener exists yet, and
        // nothing is shown on load or cache.
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onVideoCached() {
        LogUtils.log("请求Stt预加载激励视频广告 onVideoCached: ");
      }

      @Override
      public void onAdShow() {
        LogUtils.log("请求Stt预加载激励视频广告 onAdShow: ");
      }

      @Override
      public void onAdExposure() {
        LogUtils.log("请求Stt预加载激励视频广告 onAdExposure: ");
        reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_show", "广告展示: ");
        // mPreloadRewardVideoCallback stays null until showPreloadRewardVideo runs, so events
        // before then are reported but reach no listener.
        if (mPreloadRewardVideoCallback != null) {
          mPreloadRewardVideoCallback.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onAdClicked() {
        LogUtils.log("请求Stt预加载激励视频广告 onAdClicked: ");
        reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_click", "广告点击: ");
        if (mPreloadRewardVideoCallback != null) {
          mPreloadRewardVideoCallback.onAdClick(adModel(adBean));
        }
        if (isClickLimit(sttClickTimesMap, "sdk_rewarded_video") && mPreloadRewardVideoCallback != null) {
          mPreloadRewardVideoCallback.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onReward() {
        LogUtils.log("请求Stt预加载激励视频广告 onReward: ");
        if (mPreloadRewardVideoCallback != null) {
          mPreloadRewardVideoCallback.onAdReward();
        }
      }

      @Override
      public void onVideoCompleted() {
        if (mPreloadRewardVideoCallback != null) {
          mPreloadRewardVideoCallback.onVideoComplete();
        }
      }

      @Override
      public void onAdDismissed() {
        LogUtils.log("请求Stt预加载激励视频广告 onAdDismissed: ");
        if (mPreloadRewardVideoCallback != null) {
          mPreloadRewardVideoCallback.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdError(ErrorInfo errorInfo) {
        LogUtils.log("请求Stt预加载激励视频广告 onAdError: " + errorInfo);
        // The same loaded split as the real-time listener: the request is failed only while
        // loading, and later errors go to the stored callback.
        if (!loaded) {
          requestFailed(requestCallback, "激励视频预加载广告", adBean, String.valueOf(errorInfo));
          return;
        }
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [Stt激励视频预加载广告>" + errorInfo + "]");
        reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", error.toString());
        if (mPreloadRewardVideoCallback != null) {
          mPreloadRewardVideoCallback.onAdError(error.toString());
        }
      }
    });
    mSttPreloadRewardVideoAD.load();
  }

  /**
   * Shows the preloaded reward video once; its events go to the listener given here.
   */
  @Override
  public void showPreloadRewardVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener rewardVideoAdListener) {
    // Stored before the check, and it is also the field the preloaded ad's listener reads, so
    // every later event of that ad goes to this listener.
    mPreloadRewardVideoCallback = rewardVideoAdListener;
    if (mSttPreloadRewardVideoAD == null || mSttPreloadRewardVideoAD.isRecycled()) {
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "请求失败: [Stt激励视频预加载广告>Stt激励视频预加载广告数据为空]");
      reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", error.toString());
      if (rewardVideoAdListener != null) {
        rewardVideoAdListener.onAdError(error.toString());
      }
      return;
    }
    sttClickTimesMap.put("sdk_rewarded_video", 0);
    // Cleared right after show, so the ad is shown once; its listener keeps working because it
    // reads mPreloadRewardVideoCallback, not this field.
    mSttPreloadRewardVideoAD.show(activity);
    mSttPreloadRewardVideoAD = null;
  }

  /**
   * 全屏视频广告: shown as soon as its video is cached; events go through the reward-video
   * listener.
   */
  @Override
  public void loadFullScreenVideoAd(final Activity activity, final SourceInfoListBean adBean,
      final IXzRewardVideoAdListener rewardVideoAdListener, final IXzAdRequestCallback requestCallback) {
    // The full-screen video has its own counter key, separate from the reward video's, although
    // both talk to IXzRewardVideoAdListener.
    sttClickTimesMap.put("sdk_full_screen_video", 0);
    final FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(activity, adBean.getCodeId(),
        createFullScreenListener(activity, adBean, rewardVideoAdListener, requestCallback, false));
    // Set before load(), because onVideoCached in createFullScreenListener shows
    // mSTTFullScreenVideoAD rather than an ad passed to it.
    mSTTFullScreenVideoAD = fullScreenVideoAd;
    fullScreenVideoAd.load();
  }

  /**
   * Preloads a full-screen video without showing it; its events go to
   * mPreloadFullScreenVideoCallback, which showPreloadFullScreenVideo sets.
   */
  @Override
  public void preloadFullScreenVideoAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {
    // With preload=true and a null listener, this ad only answers the request on load; its later
    // events go to mPreloadFullScreenVideoCallback.
    mSTTPreloadFullScreenVideoAD = new FullScreenVideoAd(context, adBean.getCodeId(),
        createFullScreenListener(context, adBean, null, requestCallback, true));
    mSTTPreloadFullScreenVideoAD.load();
  }

  @Override
  public void showPreloadFullScreenVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener rewardVideoAdListener) {
    // Stored before the null check and read by the preloaded ad's listener, so the latest listener
    // passed here gets all of that ad's later events.
    mPreloadFullScreenVideoCallback = rewardVideoAdListener;
    if (mSTTPreloadFullScreenVideoAD == null || mSTTPreloadFullScreenVideoAD.isRecycled()) {
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "请求失败: [Stt全屏视频预加载广告>Stt全屏视频预加载广告数据为空]");
      reportEvent("sdk_full_screen_video", true, adBean, 0L, "ad_error", error.toString());
      if (rewardVideoAdListener != null) {
        rewardVideoAdListener.onAdError(error.toString());
      }
      return;
    }
    sttClickTimesMap.put("sdk_full_screen_video", 0);
    // Show then clear: the preloaded full-screen video can be shown only once, and the next call
    // fails until another preload succeeds.
    mSTTPreloadFullScreenVideoAD.show(activity);
    mSTTPreloadFullScreenVideoAD = null;
  }

  /**
   * A real-time full-screen video is shown on the activity once cached; a preloaded one sends its
   * events to mPreloadFullScreenVideoCallback. An error before the load fails the request.
   */
  private FullScreenVideoAd.FullScreenVideoAdListener createFullScreenListener(final Context context, final SourceInfoListBean adBean,
      final IXzRewardVideoAdListener loadListener, final IXzAdRequestCallback requestCallback, final boolean preload) {
    return new FullScreenVideoAd.FullScreenVideoAdListener() {
      // Per-instance flag, as in the interstitial listener: errors fail the request only while
      // this is still false.
      private boolean loaded = false;

      private IXzRewardVideoAdListener listener() {
        // Evaluated on each event, so a preloaded ad uses whatever callback
        // showPreloadFullScreenVideo most recently stored, and a real-time ad uses the listener
        // captured at load.
        return preload ? mPreloadFullScreenVideoCallback : loadListener;
      }

      @Override
      public void onAdLoaded() {
        LogUtils.log("请求Stt全屏视频广告 onAdLoaded: ");
        loaded = true;
        // A preload sends no onAdLoaded to any Xz listener; only the request callback learns of
        // the load.
        if (!preload && loadListener != null) {
          loadListener.onAdLoaded();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onVideoCached() {
        LogUtils.log("请求Stt全屏视频广告 onVideoCached: ");
        // Real-time only: the ad shows once cached, and only when the context is an activity that
        // is not finishing, which also guards the cast.
        if (!preload && mSTTFullScreenVideoAD != null && context instanceof Activity && !((Activity) context).isFinishing()) {
          mSTTFullScreenVideoAD.show((Activity) context);
        }
      }

      @Override
      public void onAdShow() {
        LogUtils.log("请求Stt全屏视频广告 onAdShow: ");
      }

      @Override
      public void onAdExposure() {
        LogUtils.log("请求Stt全屏视频广告 onAdExposure: ");
        report(context, "sdk_full_screen_video", adBean, preload, "ad_show", "广告展示: ");
        if (listener() != null) {
          listener().onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onAdClicked() {
        LogUtils.log("请求Stt全屏视频广告 onAdClicked: ");
        report(context, "sdk_full_screen_video", adBean, preload, "ad_click", "广告点击: ");
        if (listener() != null) {
          listener().onAdClick(adModel(adBean));
        }
        // Reaching the click limit sends a close to the listener without dismissing the video.
        if (isClickLimit(sttClickTimesMap, "sdk_full_screen_video") && listener() != null) {
          listener().onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onVideoCompleted() {
        if (listener() != null) {
          listener().onVideoComplete();
        }
      }

      @Override
      public void onAdDismissed() {
        LogUtils.log("请求Stt全屏视频广告 onAdDismissed: ");
        if (listener() != null) {
          listener().onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdError(ErrorInfo errorInfo) {
        LogUtils.log("请求Stt全屏视频广告 onAdError: " + errorInfo);
        if (!loaded) {
          requestFailed(requestCallback, preload ? "全屏视频预加载广告" : "全屏视频广告", adBean, String.valueOf(errorInfo));
          return;
        }
        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [Stt全屏视频广告>" + errorInfo + "]");
        report(context, "sdk_full_screen_video", adBean, preload, "ad_error", error.toString());
        if (listener() != null) {
          listener().onAdError(error.toString());
        }
      }
    };
  }

  /**
   * Self-rendered feed: hands the wrapped ads to the listener, which binds them.
   */
  @Override
  public void loadFeedNativeAd(Context context, final SourceInfoListBean adBean,
      final IXzFeedNativeAdListener<List<IXzFeedAd>> feedNativeAdListener, final IXzAdRequestCallback requestCallback) {
    new FeedListAd(context, adBean.getCodeId()).loadNativeAd(new FeedListAd.NativeLoadListener() {
      @Override
      public void onAdLoaded(List<NativeAdData> adList) {
        LogUtils.log("请求Stt信息流自渲染广告 onAdLoaded: ");
        // Unlike the template feed, null elements are not filtered out; every returned item is
        // wrapped, so 3 NativeAdData give 3 IXzFeedAd in the same order.
        if (adList == null || adList.isEmpty()) {
          requestFailed(requestCallback, "信息流自渲染广告", adBean, "广告返回数据为空");
          return;
        }
        List<IXzFeedAd> feedAds = new ArrayList<>();
        for (NativeAdData adData : adList) {
          // Each wrapper is tagged "stt" and carries the source bean, so binding and event
          // reporting for the native ad are handled by XzFeedNativeAdImpl, not by this provider.
          feedAds.add(new XzFeedNativeAdImpl("stt", adBean, adData));
        }
        if (feedNativeAdListener != null) {
          feedNativeAdListener.onAdLoaded(feedAds);
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onAdError(ErrorInfo errorInfo) {
        LogUtils.log("请求Stt信息流自渲染广告 onAdError: " + errorInfo);
        requestFailed(requestCallback, "信息流自渲染广告", adBean, String.valueOf(errorInfo));
      }
    });
  }

  /**
   * Same as the overload without a container: the caller binds the returned ads itself.
   */
  @Override
  public void loadFeedNativeAd(Context context, SourceInfoListBean adBean, ViewGroup adViewContainer,
      IXzFeedNativeAdListener<List<IXzFeedAd>> feedNativeAdListener, IXzAdRequestCallback requestCallback) {
    // adViewContainer is ignored; the listener receives the wrapped ads and binds them itself.
    loadFeedNativeAd(context, adBean, feedNativeAdListener, requestCallback);
  }

  /**
   * No per-page state is kept by this provider, so page destruction has nothing to release here.
   */
  @Override
  public void destroyPage(int page) {

  }

  /**
   * Nothing is paused or resumed per page; the stt ads here are not tracked by page.
   */
  @Override
  public void resumePage(int page) {

  }

  @Override
  public void pausePage(int page) {

  }

  /**
   * Builds the failure message and answers only the request callback; no event is reported, and a
   * null callback drops the failure. For example, adName "插屏广告", codeId "123" and sdkError "x"
   * give "请求失败: [Stt插屏广告>广告请求失败codeId:123,sdkError:x]" inside an XzAdError with CODE_60000.
   */
  private void requestFailed(IXzAdRequestCallback requestCallback, String adName, SourceInfoListBean adBean, String sdkError) {
    XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "请求失败: [Stt" + adName + ">广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + sdkError + "]");
    if (requestCallback != null) {
      requestCallback.requestFailed(error.toString());
    }
  }

  /**
   * The model passed with show and click callbacks: the platform tag "stt" plus the source's app
   * id and code id, built fresh on each call.
   */
  private XzAdCallbackModel adModel(SourceInfoListBean adBean) {
    return new XzAdCallbackModel("stt", adBean.getAppId(), adBean.getCodeId());
  }


  /**
   * A richer model that also carries the source id and target; in this provider it is used only
   * when a template feed ad has loaded.
   */
  private XzNativeCpuModel loadedModel(SourceInfoListBean adBean) {
    return new XzNativeCpuModel("stt", adBean.getId(), adBean.getAppId(), adBean.getCodeId(), adBean.getTarget());
  }
}
