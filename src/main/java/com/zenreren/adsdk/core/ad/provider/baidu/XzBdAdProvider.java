/*
 * Each format builds a fresh SDK object per request and keeps it in an inherited field, so one ad
 * of each kind is tracked at a time. Success goes to the Xz listener and then to
 * requestCallback.requestSuccess, while SDK failures pass only through requestFailed to the
 * request callback, leaving the caller to move on. Preloaded videos need two calls in order:
 * preloadX stores the ad, then showPreloadX records the display listener, shows the ad and clears
 * the field. Clicks are counted per ad type in bdClickTimesMap.
 */
package com.zenreren.adsdk.core.ad.provider.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p> 百度 综合负责管理者 </p>
 * Loads the Baidu formats (splash, banner, interstitial, reward and full-screen video,
 * self-rendered feed, content union news) through the Baidu SDK, forwards its callbacks to the Xz
 * listeners, reports events and answers the request callback so the waterfall moves on after a
 * failure. Template feed ads and interstitial preloading are not offered for this network.
 */
public class XzBdAdProvider extends AbsXzBdAdProvider {

  /**
   * 百度内容联盟默认频道(推荐)
   */
  private static final int CPU_DEFAULT_CHANNEL = 1022;

  /**
   * Holder idiom: the JVM creates the single provider the first time get() loads this class.
   */
  private static class XzBdAdProviderHolder {
    private static final XzBdAdProvider HOLDER = new XzBdAdProvider();
  }

  public static XzBdAdProvider get() {
    return XzBdAdProviderHolder.HOLDER;
  }

  private XzBdAdProvider() {
  }

  /**
   * Click counters keyed by ad type, as in the other providers: each load puts 0, and the third
   * click removes the key and closes the ad.
   */
  private Map<String, Integer> bdClickTimesMap = new HashMap<>();

  /**
   * 开屏广告: loaded and shown in splashAdContainer in one call.
   */
  @Override
  public void loadSplashAd(final Activity activity, final SourceInfoListBean adBean, final ViewGroup splashAdContainer,
      final IXzSplashAdListener splashAdListener, final IXzAdRequestCallback requestCallback) {
    // The count is reset before each load, so the click limit counts only clicks on this splash.
    bdClickTimesMap.put("sdk_splash", 0);
    // Kept in the inherited mBDSplashAD field, so the ad object stays referenced while it is
    // showing.
    mBDSplashAD = new SplashAd(activity, adBean.getCodeId(), new SplashInteractionListener() {
      @Override
      public void onADLoaded() {
        LogUtils.log("请求百度开屏广告 onADLoaded: ");
        if (splashAdListener != null) {
          splashAdListener.onAdLoaded();
        }
        // Tells the request callback this source filled, after the listener has already had
        // onAdLoaded.
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onAdFailed(String reason) {
        LogUtils.log("请求百度开屏广告 onAdFailed: " + reason);
        // Failures go only to requestCallback; splashAdListener gets no onAdError from here, so
        // the code behind the request callback decides what the listener hears.
        requestFailed(requestCallback, "开屏广告", adBean, reason);
      }

      @Override
      public void onAdPresent() {
        LogUtils.log("请求百度开屏广告 onAdPresent: ");
        reportEvent(activity, "sdk_splash", adBean, 0L, "ad_show", "广告展示: ");
        if (splashAdListener != null) {
          splashAdListener.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onAdDismissed() {
        LogUtils.log("请求百度开屏广告 onAdDismissed: ");
        if (splashAdListener != null) {
          splashAdListener.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdClick() {
        LogUtils.log("请求百度开屏广告 onAdClick: ");
        reportEvent(activity, "sdk_splash", adBean, 0L, "ad_click", "广告点击: ");
        if (splashAdListener != null) {
          splashAdListener.onAdClick(adModel(adBean));
        }
        // Once the click limit is hit the splash is taken down here: the container is emptied and
        // the listener is told the ad closed, without waiting for the SDK to dismiss it.
        if (isClickLimit(bdClickTimesMap, "sdk_splash")) {
          if (splashAdContainer.getChildCount() > 0) {
            splashAdContainer.removeAllViews();
          }
          if (splashAdListener != null) {
            splashAdListener.onAdClose(closeModel(adBean));
          }
        }
      }
    });
    // The container is made visible first because loadAndShow renders straight into it.
    splashAdContainer.setVisibility(View.VISIBLE);
    mBDSplashAD.loadAndShow(splashAdContainer);
  }

  /**
   * Banner: the AdView replaces the container's contents and loads itself.
   */
  @Override
  public void loadBannerAd(final Activity activity, final SourceInfoListBean adBean, final ViewGroup mBannerAdContainer,
      final IXzBannerAdListener bannerAdListener, final IXzAdRequestCallback requestCallback) {
    // Only one banner is kept, so the previous AdView is destroyed before it is replaced.
    if (mBDBannerAD != null) {
      mBDBannerAD.destroy();
      mBDBannerAD = null;
    }
    bdClickTimesMap.put("sdk_banner", 0);
    mBDBannerAD = new AdView(activity, adBean.getCodeId());
    mBDBannerAD.setListener(new AdViewListener() {
      @Override
      public void onAdReady(AdView adView) {
        LogUtils.log("请求百度Banner广告 onAdReady: ");
        if (bannerAdListener != null) {
          bannerAdListener.onAdLoaded();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onAdShow(JSONObject info) {
        LogUtils.log("请求百度Banner广告 onAdShow: ");
        reportEvent(activity, "sdk_banner", adBean, 0L, "ad_show", "广告展示: ");
        if (bannerAdListener != null) {
          bannerAdListener.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onAdClick(JSONObject info) {
        LogUtils.log("请求百度Banner广告 onAdClick: ");
        reportEvent(activity, "sdk_banner", adBean, 0L, "ad_click", "广告点击: ");
        if (bannerAdListener != null) {
          bannerAdListener.onAdClick(adModel(adBean));
        }
        // At the click limit the banner is removed and destroyed and the field is cleared, so a
        // later load starts without an old AdView.
        if (isClickLimit(bdClickTimesMap, "sdk_banner")) {
          mBannerAdContainer.removeAllViews();
          if (mBDBannerAD != null) {
            mBDBannerAD.destroy();
            mBDBannerAD = null;
          }
          if (bannerAdListener != null) {
            bannerAdListener.onAdClose(closeModel(adBean));
          }
        }
      }

      @Override
      public void onAdFailed(String reason) {
        LogUtils.log("请求百度Banner广告 onAdFailed: " + reason);
        // A failed banner is removed from the container before the failure is passed on, so no
        // empty AdView is left in the layout.
        mBannerAdContainer.removeAllViews();
        requestFailed(requestCallback, "Banner广告", adBean, reason);
      }

      @Override
      public void onAdClose(JSONObject info) {
        LogUtils.log("请求百度Banner广告 onAdClose: ");
        if (bannerAdListener != null) {
          bannerAdListener.onAdClose(closeModel(adBean));
        }
        mBannerAdContainer.removeAllViews();
      }
    });
    // The container then holds only this AdView, at full width and as tall as its content.
    mBannerAdContainer.removeAllViews();
    mBannerAdContainer.addView(mBDBannerAD, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  /**
   * 插屏广告, shown as soon as it is ready.
   */
  @Override
  public void loadInteractionExpressAd(final Activity activity, final SourceInfoListBean adBean,
      final IXzInterstitialAdListener interstitialAdListener, final IXzAdRequestCallback requestCallback) {
    bdClickTimesMap.put("sdk_interstitial", 0);
    // Final local, so onAdReady can show exactly this instance.
    final InterstitialAd interstitialAd = new InterstitialAd(activity, adBean.getCodeId());
    interstitialAd.setListener(new InterstitialAdListener() {
      @Override
      public void onAdReady() {
        LogUtils.log("请求百度插屏广告 onAdReady: ");
        if (interstitialAdListener != null) {
          interstitialAdListener.onAdLoaded();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
        // Showing is skipped when the activity is finishing, since the ad needs a live activity;
        // the load has already been reported as a success.
        if (!activity.isFinishing()) {
          interstitialAd.showAd(activity);
        }
      }

      @Override
      public void onAdPresent() {
        LogUtils.log("请求百度插屏广告 onAdPresent: ");
        reportEvent(activity, "sdk_interstitial", adBean, 0L, "ad_show", "广告展示: ");
        if (interstitialAdListener != null) {
          interstitialAdListener.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onAdClick(InterstitialAd ad) {
        LogUtils.log("请求百度插屏广告 onAdClick: ");
        reportEvent(activity, "sdk_interstitial", adBean, 0L, "ad_click", "广告点击: ");
        if (interstitialAdListener != null) {
          interstitialAdListener.onAdClick(adModel(adBean));
        }
        // At the click limit only onAdClose is sent; the interstitial itself is not dismissed from
        // here.
        if (isClickLimit(bdClickTimesMap, "sdk_interstitial") && interstitialAdListener != null) {
          interstitialAdListener.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdDismissed() {
        LogUtils.log("请求百度插屏广告 onAdDismissed: ");
        if (interstitialAdListener != null) {
          interstitialAdListener.onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdFailed(String reason) {
        LogUtils.log("请求百度插屏广告 onAdFailed: " + reason);
        requestFailed(requestCallback, "插屏广告", adBean, reason);
      }
    });
    // Stored before loadAd, so the inherited field refers to the request in flight.
    mBDInterstitialAD = interstitialAd;
    interstitialAd.loadAd();
  }

  /**
   * Preloading interstitials is not offered for this network; every request fails at once.
   */
  @Override
  public void preloadInteractionExpressAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {
    if (requestCallback != null) {
      requestCallback.requestFailed("百度不支持预加载插屏广告");
    }
  }

  @Override
  public void showPreloadInteractionAd(Activity activity, String locationCode, SourceInfoListBean adBean, IXzInterstitialAdListener interstitialAdListener) {
    // Nothing is ever preloaded for interstitials, so showing always errors.
    if (interstitialAdListener != null) {
      interstitialAdListener.onAdError("百度不支持预加载插屏广告");
    }
  }

  /**
   * Always false, matching the unsupported preload above.
   */
  @Override
  public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode, SourceInfoListBean adBean) {
    return false;
  }

  /**
   * Nothing to remove, because nothing is stored.
   */
  @Override
  public void removeHasPreloadInteractionAdByLocationCode(String locationCode, SourceInfoListBean adBean) {

  }

  /**
   * Template feed ads are not offered for this network; the request fails at once.
   */
  @Override
  public void loadFeedExpressAd(Activity activity, SourceInfoListBean adBean, ViewGroup adViewContainer,
      IXzFeedExpressAdListener feedExpressAdListener, IXzAdRequestCallback requestCallback) {
    if (requestCallback != null) {
      requestCallback.requestFailed("百度不支持信息流模板广告");
    }
  }

  @Override
  public void preloadFeedExpressAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {
    // Preloading template feed ads fails at once, and showPreloadFeedExpressAd always errors for
    // the same reason.
    if (requestCallback != null) {
      requestCallback.requestFailed("百度不支持信息流模板广告");
    }
  }

  @Override
  public void showPreloadFeedExpressAd(Activity activity, SourceInfoListBean adBean, IXzPreloadFeedExpressAdListener expressAdListener) {
    if (expressAdListener != null) {
      expressAdListener.onAdError("百度不支持信息流模板广告");
    }
  }

  /**
   * 激励视频广告: shown as soon as its video is downloaded.
   */
  @Override
  public void loadRewardVideoAd(final Activity activity, final SourceInfoListBean adBean,
      final IXzRewardVideoAdListener rewardVideoAdListener, final IXzAdRequestCallback requestCallback) {
    // The count is reset before each load, so the click limit counts only clicks on this video.
    bdClickTimesMap.put("sdk_rewarded_video", 0);
    // Built with preload false: the ad shows itself once its video downloads, and its events go to
    // rewardVideoAdListener.
    mBDRewardVideoAD = new RewardVideoAd(activity, adBean.getCodeId(),
        createRewardListener(activity, adBean, rewardVideoAdListener, requestCallback, false));
    mBDRewardVideoAD.load();
  }

  /**
   * Preloads a reward video without showing it; its events go to mPreloadRewardVideoCallback, which
   * showPreloadRewardVideo sets.
   */
  @Override
  public void preloadRewardVideoAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {
    // A Context is enough because nothing shows yet. With no display listener, events wait for
    // mPreloadRewardVideoCallback.
    mBDPreloadRewardVideoAD = new RewardVideoAd(context, adBean.getCodeId(),
        createRewardListener(context, adBean, null, requestCallback, true));
    mBDPreloadRewardVideoAD.load();
  }

  /**
   * Shows the preloaded reward video once; its events go to the listener given here.
   */
  @Override
  public void showPreloadRewardVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener rewardVideoAdListener) {
    // Set before the readiness check, so every later event of the preloaded ad reaches this
    // listener.
    mPreloadRewardVideoCallback = rewardVideoAdListener;
    if (mBDPreloadRewardVideoAD == null || !mBDPreloadRewardVideoAD.isReady()) {
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_20000, "请求失败: [百度激励视频预加载广告>百度激励视频预加载广告数据为空或未就绪]");
      // Logged with the preload flag true; the error goes to the listener passed in, not through
      // any request callback.
      reportEvent("sdk_rewarded_video", true, adBean, 0L, "ad_error", error.toString());
      if (rewardVideoAdListener != null) {
        rewardVideoAdListener.onAdError(error.toString());
      }
      return;
    }
    // The click count is reset only when the ad is actually shown.
    bdClickTimesMap.put("sdk_rewarded_video", 0);
    mBDPreloadRewardVideoAD.show();
    // Cleared after show, so each preload serves one display; another call errors until
    // preloadRewardVideoAd runs again.
    mBDPreloadRewardVideoAD = null;
  }

  /**
   * A real-time reward video is shown once downloaded; a preloaded one sends its events to
   * mPreloadRewardVideoCallback.
   */
  private RewardVideoAd.RewardVideoAdListener createRewardListener(final Context context, final SourceInfoListBean adBean,
      final IXzRewardVideoAdListener loadListener, final IXzAdRequestCallback requestCallback, final boolean preload) {
    return new RewardVideoAd.RewardVideoAdListener() {
      // Looked up at each event rather than captured, so a preloaded ad reaches the listener set
      // later by showPreloadRewardVideo. Before that, the null checks drop its events.
      private IXzRewardVideoAdListener listener() {
        return preload ? mPreloadRewardVideoCallback : loadListener;
      }

      @Override
      public void onAdLoaded() {
        LogUtils.log("请求百度激励视频广告 onAdLoaded: ");
        // A preloaded ad has no display listener yet, so only requestCallback learns that the
        // preload succeeded.
        if (!preload && loadListener != null) {
          loadListener.onAdLoaded();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onVideoDownloadSuccess() {
        LogUtils.log("请求百度激励视频广告 onVideoDownloadSuccess: ");
        if (!preload) {
          if (loadListener != null) {
            loadListener.onVideoCached();
          }
          // Shows whatever mBDRewardVideoAD holds, the most recent real-time load, and only when
          // the SDK reports it ready.
          if (mBDRewardVideoAD != null && mBDRewardVideoAD.isReady()) {
            mBDRewardVideoAD.show();
          }
        }
      }

      @Override
      public void onAdShow() {
        LogUtils.log("请求百度激励视频广告 onAdShow: ");
        // The preload flag travels with the event, so preloaded and real-time impressions are
        // reported apart.
        report(context, "sdk_rewarded_video", adBean, preload, "ad_show", "广告展示: ");
        if (listener() != null) {
          listener().onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onAdClick() {
        LogUtils.log("请求百度激励视频广告 onAdClick: ");
        report(context, "sdk_rewarded_video", adBean, preload, "ad_click", "广告点击: ");
        if (listener() != null) {
          listener().onAdClick(adModel(adBean));
        }
        // At the click limit the listener is told the video closed; the SDK ad itself is left
        // alone.
        if (isClickLimit(bdClickTimesMap, "sdk_rewarded_video") && listener() != null) {
          listener().onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdClose(float playScale) {
        LogUtils.log("请求百度激励视频广告 onAdClose: " + playScale);
        if (listener() != null) {
          listener().onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdFailed(String reason) {
        LogUtils.log("请求百度激励视频广告 onAdFailed: " + reason);
        // The name inside the error message tells a preload failure from a real-time one.
        requestFailed(requestCallback, preload ? "激励视频预加载广告" : "激励视频广告", adBean, reason);
      }

      @Override
      public void playCompletion() {
        if (listener() != null) {
          listener().onVideoComplete();
        }
      }

      @Override
      public void onRewardVerify(boolean rewardVerify) {
        LogUtils.log("请求百度激励视频广告 onRewardVerify: " + rewardVerify);
        // The reward is forwarded only when the SDK verifies it; a false verify produces no
        // callback.
        if (rewardVerify && listener() != null) {
          listener().onAdReward();
        }
      }
    };
  }

  /**
   * 全屏视频广告: shown as soon as its video is downloaded; events go through the reward-video
   * listener.
   */
  @Override
  public void loadFullScreenVideoAd(final Activity activity, final SourceInfoListBean adBean,
      final IXzRewardVideoAdListener rewardVideoAdListener, final IXzAdRequestCallback requestCallback) {
    bdClickTimesMap.put("sdk_full_screen_video", 0);
    // Same flow as loadRewardVideoAd, with its own click key and the full-screen listener.
    mBDFullScreenVideoAD = new FullScreenVideoAd(activity, adBean.getCodeId(),
        createFullScreenListener(activity, adBean, rewardVideoAdListener, requestCallback, false));
    mBDFullScreenVideoAD.load();
  }

  @Override
  public void preloadFullScreenVideoAd(Context context, SourceInfoListBean adBean, IXzAdRequestCallback requestCallback) {
    // As with reward preloads, the events wait for mPreloadFullScreenVideoCallback, which
    // showPreloadFullScreenVideo sets.
    mBDPreloadFullScreenVideoAD = new FullScreenVideoAd(context, adBean.getCodeId(),
        createFullScreenListener(context, adBean, null, requestCallback, true));
    mBDPreloadFullScreenVideoAD.load();
  }

  @Override
  public void showPreloadFullScreenVideo(Activity activity, SourceInfoListBean adBean, IXzRewardVideoAdListener rewardVideoAdListener) {
    // Set before the readiness check, so later events of the preloaded ad reach this listener.
    mPreloadFullScreenVideoCallback = rewardVideoAdListener;
    if (mBDPreloadFullScreenVideoAD == null || !mBDPreloadFullScreenVideoAD.isReady()) {
      XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_20000, "请求失败: [百度全屏视频预加载广告>百度全屏视频预加载广告数据为空或未就绪]");
      reportEvent("sdk_full_screen_video", true, adBean, 0L, "ad_error", error.toString());
      if (rewardVideoAdListener != null) {
        rewardVideoAdListener.onAdError(error.toString());
      }
      return;
    }
    bdClickTimesMap.put("sdk_full_screen_video", 0);
    mBDPreloadFullScreenVideoAD.show();
    // Cleared so each preloaded full-screen ad shows only once; the next show needs a new preload.
    mBDPreloadFullScreenVideoAD = null;
  }

  /**
   * A real-time full-screen video is shown once downloaded; a preloaded one sends its events to
   * mPreloadFullScreenVideoCallback.
   */
  private FullScreenVideoAd.FullScreenVideoAdListener createFullScreenListener(final Context context, final SourceInfoListBean adBean,
      final IXzRewardVideoAdListener loadListener, final IXzAdRequestCallback requestCallback, final boolean preload) {
    return new FullScreenVideoAd.FullScreenVideoAdListener() {
      private IXzRewardVideoAdListener listener() {
        // Resolved per event, like the reward listener, so the callback given to
        // showPreloadFullScreenVideo applies even though it is set after loading.
        return preload ? mPreloadFullScreenVideoCallback : loadListener;
      }

      @Override
      public void onAdLoaded() {
        LogUtils.log("请求百度全屏视频广告 onAdLoaded: ");
        if (!preload && loadListener != null) {
          loadListener.onAdLoaded();
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onVideoDownloadSuccess() {
        LogUtils.log("请求百度全屏视频广告 onVideoDownloadSuccess: ");
        // Only a real-time ad shows itself here; a preloaded one waits for
        // showPreloadFullScreenVideo.
        if (!preload && mBDFullScreenVideoAD != null && mBDFullScreenVideoAD.isReady()) {
          mBDFullScreenVideoAD.show();
        }
      }

      @Override
      public void onAdShow() {
        LogUtils.log("请求百度全屏视频广告 onAdShow: ");
        report(context, "sdk_full_screen_video", adBean, preload, "ad_show", "广告展示: ");
        if (listener() != null) {
          listener().onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onAdClick() {
        LogUtils.log("请求百度全屏视频广告 onAdClick: ");
        report(context, "sdk_full_screen_video", adBean, preload, "ad_click", "广告点击: ");
        if (listener() != null) {
          listener().onAdClick(adModel(adBean));
        }
        if (isClickLimit(bdClickTimesMap, "sdk_full_screen_video") && listener() != null) {
          listener().onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdClose(float playScale) {
        LogUtils.log("请求百度全屏视频广告 onAdClose: " + playScale);
        if (listener() != null) {
          listener().onAdClose(closeModel(adBean));
        }
      }

      @Override
      public void onAdFailed(String reason) {
        LogUtils.log("请求百度全屏视频广告 onAdFailed: " + reason);
        requestFailed(requestCallback, preload ? "全屏视频预加载广告" : "全屏视频广告", adBean, reason);
      }

      @Override
      public void playCompletion() {
        if (listener() != null) {
          listener().onVideoComplete();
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
    // The manager is created per call and not kept; only its listener follows the request.
    new BaiduNativeManager(context, adBean.getCodeId()).loadFeedAd(new BaiduNativeManager.FeedAdListener() {
      @Override
      public void onNativeLoad(List<NativeResponse> list) {
        LogUtils.log("请求百度信息流自渲染广告 onNativeLoad: ");
        // A null or empty list counts as a failure, so the request callback hears of it instead of
        // the listener getting no ads.
        if (list == null || list.isEmpty()) {
          requestFailed(requestCallback, "信息流自渲染广告", adBean, "广告返回数据为空");
          return;
        }
        List<IXzFeedAd> feedAds = new ArrayList<>();
        for (NativeResponse response : list) {
          // Each response is wrapped as one IXzFeedAd tagged "baidu" with its source, keeping the
          // SDK's order.
          feedAds.add(new XzFeedNativeAdImpl("baidu", adBean, response));
        }
        if (feedNativeAdListener != null) {
          feedNativeAdListener.onAdLoaded(feedAds);
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onNativeFail(int errorCode, String message) {
        LogUtils.log("请求百度信息流自渲染广告 onNativeFail: code=" + errorCode + ",msg=" + message);
        requestFailed(requestCallback, "信息流自渲染广告", adBean, "code=" + errorCode + ",msg=" + message);
      }
    });
  }

  /**
   * Same as the overload without a container: the caller binds the returned ads itself.
   */
  @Override
  public void loadFeedNativeAd(Context context, SourceInfoListBean adBean, ViewGroup adViewContainer,
      IXzFeedNativeAdListener<List<IXzFeedAd>> feedNativeAdListener, IXzAdRequestCallback requestCallback) {
    // The container is not used by this network; the call is forwarded unchanged.
    loadFeedNativeAd(context, adBean, feedNativeAdListener, requestCallback);
  }

  /**
   * 百度内容联盟 普通信息流: one page of the default channel's items, keyed by the source's code
   * id (the content union appsid), goes to the listener.
   */
  public void loadCpuDetail(Activity activity, final SourceInfoListBean adBean,
      final IXzFeedNativeAdListener<List<IBasicCPUData>> feedNativeAdListener, final IXzAdRequestCallback requestCallback) {
    NativeCPUManager cpuManager = new NativeCPUManager(activity, adBean.getCodeId(), new NativeCPUManager.CPUAdListener() {
      @Override
      public void onAdLoaded(List<IBasicCPUData> list) {
        LogUtils.log("请求百度内容联盟信息流 onAdLoaded: ");
        // As with the feed ads, an empty list is treated as a failed request.
        if (list == null || list.isEmpty()) {
          requestFailed(requestCallback, "内容联盟信息流", adBean, "广告返回数据为空");
          return;
        }
        if (feedNativeAdListener != null) {
          feedNativeAdListener.onAdLoaded(list);
        }
        if (requestCallback != null) {
          requestCallback.requestSuccess();
        }
      }

      @Override
      public void onAdError(String message, int errorCode) {
        LogUtils.log("请求百度内容联盟信息流 onAdError: code=" + errorCode + ",msg=" + message);
        requestFailed(requestCallback, "内容联盟信息流", adBean, "code=" + errorCode + ",msg=" + message);
      }
    });
    // Requests the first page of CPU_DEFAULT_CHANNEL.
    cpuManager.loadAd(1, CPU_DEFAULT_CHANNEL, true);
  }

  /**
   * 百度内容联盟 模板信息流: the content union view of channelId (1022 news, 1085 video) replaces the
   * container's contents; its first content impression counts as the load.
   */
  public void loadDrawCpuAd(final Activity activity, final SourceInfoListBean adBean, final ViewGroup adViewContainer,
      final IXzFeedExpressAdListener feedExpressAdListener, final IXzAdRequestCallback requestCallback, int channelId) {
    CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder().setLpFontSize(CpuLpFontSize.REGULAR).build();
    CpuAdView cpuAdView = new CpuAdView(activity, adBean.getCodeId(), channelId, param, new CpuAdView.CpuAdViewInternalStatusListener() {
      // Per view: set on the first content impression, so the load is reported only once.
      private boolean loaded = false;

      @Override
      public void loadDataError(String message) {
        LogUtils.log("请求百度内容联盟模板信息流 loadDataError: " + message);
        // An error before the first content impression fails the request. Later errors are only
        // logged, so a source already reported as filled is not failed as well.
        if (!loaded) {
          requestFailed(requestCallback, "内容联盟模板信息流", adBean, message);
        }
      }

      @Override
      public void onAdImpression(String msg) {
        LogUtils.log("请求百度内容联盟模板信息流 onAdImpression: " + msg);
        // Impressions of ads inside the content view are reported under sdk_bd_native_cpu.
        reportEvent(activity, "sdk_bd_native_cpu", adBean, 0L, "ad_show", "广告展示: ");
        if (feedExpressAdListener != null) {
          feedExpressAdListener.onAdShow(adModel(adBean));
        }
      }

      @Override
      public void onContentImpression(String msg) {
        LogUtils.log("请求百度内容联盟模板信息流 onContentImpression: " + msg);
        if (!loaded) {
          loaded = true;
          if (feedExpressAdListener != null) {
            // Instead of an ad object, the listener gets a model holding the platform, source id,
            // app id, code id and target.
            feedExpressAdListener.onAdLoaded(new XzNativeCpuModel("baidu", adBean.getId(), adBean.getAppId(), adBean.getCodeId(), adBean.getTarget()));
            feedExpressAdListener.onRenderSuccess();
          }
          if (requestCallback != null) {
            requestCallback.requestSuccess();
          }
        }
      }

      @Override
      public void onAdClick() {
        LogUtils.log("请求百度内容联盟模板信息流 onAdClick: ");
        reportEvent(activity, "sdk_bd_native_cpu", adBean, 0L, "ad_click", "广告点击: ");
        if (feedExpressAdListener != null) {
          feedExpressAdListener.onAdClick(adModel(adBean));
        }
      }

      @Override
      public void onContentClick() {
        // Content clicks are only logged; ad clicks alone are reported and forwarded.
        LogUtils.log("请求百度内容联盟模板信息流 onContentClick: ");
      }

      @Override
      public void onLpContentStatus(Map<String, Object> map) {
      }

      @Override
      public void onExitLp() {
      }
    });
    // requestData starts the load; the view then replaces whatever the container held.
    cpuAdView.requestData();
    adViewContainer.removeAllViews();
    adViewContainer.addView(cpuAdView);
  }

  /**
   * Page lifecycle calls have nothing to act on in this provider.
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
   * Wraps an SDK failure into an XzAdError with CODE_20000 naming the format, code id and SDK
   * reason. For example, adName "开屏广告", codeId "123" and sdkError "no fill" give "请求失败:
   * [百度开屏广告>广告请求失败codeId:123,sdkError:no fill]". With a null callback the failure is dropped.
   */
  private void requestFailed(IXzAdRequestCallback requestCallback, String adName, SourceInfoListBean adBean, String sdkError) {
    XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_20000, "请求失败: [百度" + adName + ">广告请求失败codeId:" + adBean.getCodeId() + ",sdkError:" + sdkError + "]");
    if (requestCallback != null) {
      requestCallback.requestFailed(error.toString());
    }
  }

  /**
   * Model passed to show and click callbacks: platform "baidu" with the source's app id and code
   * id.
   */
  private XzAdCallbackModel adModel(SourceInfoListBean adBean) {
    return new XzAdCallbackModel("baidu", adBean.getAppId(), adBean.getCodeId());
  }

}
