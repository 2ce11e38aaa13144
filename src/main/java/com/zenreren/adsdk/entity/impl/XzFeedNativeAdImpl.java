/*
 * Wraps one feed native ad from one of four sources, chosen by a type string ("tencent", "stt",
 * "baidu" or "kuaishou"), behind IXzFeedNativeAd. A constructor stores the source's config bean
 * and its single SDK ad object. Every getter, pause, resume and destroyAD call then branches on
 * the type string, reads only that object, and falls back to "", 0 or false. renderAdView hands
 * the caller's views to the matching SDK and installs listeners that log, report through
 * EventReporter and forward to the caller's listener. All click paths share one counter that
 * destroys the ad and sends onAdClose once it reaches AbsXzAdProvider.MAX_CLICK_SIZE.
 */
package com.zenreren.adsdk.entity.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.zenreren.adsdk.callback.IXzNativeAdInteractionListener;
import com.zenreren.adsdk.config.VideoPlayConfig;
import com.zenreren.adsdk.core.ad.provider.AbsXzAdProvider;
import com.zenreren.adsdk.entity.IXzFeedNativeAd;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.XzAdError;
import com.zenreren.adsdk.utils.EventReporter;
import com.zenreren.adsdk.widget.XzMediaAdView;
import com.zenreren.adsdk.widget.view.XzGdtNativeAdContainer;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.VideoConfig;
import com.zenreren.sdk.api.feedlist.MediaAdView;
import com.zenreren.sdk.api.feedlist.NativeAdData;
import com.zenreren.sdk.api.feedlist.NativeAdListener;
import com.zenreren.sdk.api.feedlist.NativeAdMediaListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only one of the four SDK fields is set per instance, by the constructor that was called. The
 * type string is never checked against that object, so a mismatch leaves every branch reading a
 * null field and returning its default. For example, "baidu" paired with a Tencent object makes
 * getTitle return "" and renderAdView report a BDAdData=null error.
 */
public class XzFeedNativeAdImpl implements IXzFeedNativeAd {
    /**
     * Selects the branch in every method. A value other than the four listed matches no case, so
     * getters return "", 0 or false and renderAdView returns null without reporting anything. A
     * null value makes the switch statements throw NullPointerException, while destroyAD, pause
     * and resume use TextUtils.equals and simply match nothing.
     */
    private String mADType = "";
    /**
     * Supplies the app id and code id for every XzAdCallbackModel and for getAdPosId. When it is
     * null, empty strings are passed to the models instead. reportEvent hands it on as is.
     */
    private AdSourceBean.SourceInfoListBean mAdBean = null;
    private NativeAdData mSTTAdData = null;
    private NativeUnifiedADData mGDTAdData = null;
    private NativeResponse mBDAdData = null;
    private KsNativeAd mKsAdData = null;

    /**
     * 点击次数HashMap, 记录点击广告次数，若频繁点击广告，则会做一些处理
     */
    private Map<String, Integer> clickTimesMap = new HashMap<>();

    /**
     * Builds the "stt" wrapper. All four constructors seed the shared click counter under
     * "sdk_feed_native" with 0. The click handlers unbox that entry, so it must exist before the
     * first counted click.
     */
    public XzFeedNativeAdImpl(String AdType, AdSourceBean.SourceInfoListBean mAdBean, NativeAdData mSTTAdData) {
        mADType = AdType;
        this.mAdBean = mAdBean;
        this.mSTTAdData = mSTTAdData;
        clickTimesMap.put("sdk_feed_native", 0);
    }

    /**
     * Builds the "tencent" wrapper. The type argument must be "tencent" for mGDTAdData to be read
     * by any method.
     */
    public XzFeedNativeAdImpl(String AdType, AdSourceBean.SourceInfoListBean mAdBean, NativeUnifiedADData mGDTAdData) {
        mADType = AdType;
        this.mAdBean = mAdBean;
        this.mGDTAdData = mGDTAdData;
        clickTimesMap.put("sdk_feed_native", 0);
    }

    /**
     * Builds the "baidu" wrapper. The type argument must be "baidu" for mBDAdData to be read by
     * any method.
     */
    public XzFeedNativeAdImpl(String AdType, AdSourceBean.SourceInfoListBean mAdBean, NativeResponse mBDAdData) {
        mADType = AdType;
        this.mAdBean = mAdBean;
        this.mBDAdData = mBDAdData;
        clickTimesMap.put("sdk_feed_native", 0);
    }

    /**
     * Builds the "kuaishou" wrapper. The type argument must be "kuaishou" for mKsAdData to be read
     * by any method.
     */
    public XzFeedNativeAdImpl(String AdType, AdSourceBean.SourceInfoListBean mAdBean, KsNativeAd mKsAdData) {
        mADType = AdType;
        this.mAdBean = mAdBean;
        this.mKsAdData = mKsAdData;
        clickTimesMap.put("sdk_feed_native", 0);
    }

    /**
     * Releases only the object that matches mADType. The "tencent" object is destroyed and the
     * "stt" object is recycled, while the "baidu" and "kuaishou" objects are only dropped. The
     * field is then null, so getters fall back to their defaults and a second call does nothing.
     * Any throwable is printed and swallowed. The click handlers call this as soon as the click
     * limit is reached.
     */
    @Override
    public void destroyAD() {
        LogUtils.info("信息流自渲染广告 --> destroyAD");
        try {
            if (TextUtils.equals("tencent", mADType)) {
                if (mGDTAdData != null) {
                    mGDTAdData.destroy();
                    mGDTAdData = null;
                }
            } else if (TextUtils.equals("stt", mADType)) {
                if (mSTTAdData != null) {
                    // The isRecycled check keeps recycle from being called on an object that is
                    // already recycled.
                    if (!mSTTAdData.isRecycled()) {
                        mSTTAdData.recycle();
                    }
                    mSTTAdData = null;
                }
            } else if (TextUtils.equals("baidu", mADType)) {
                if (mBDAdData != null) {
                    mBDAdData = null;
                }
            } else if (TextUtils.equals("kuaishou", mADType)) {
                if (mKsAdData != null) {
                    mKsAdData = null;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only "kuaishou" ads can yield a non-zero value. Material type 1 gives 1, type 0 gives 0, and
     * any other type gives 2; for example, a material type of 5 returns 2. Every other source, or
     * a null Kuaishou object, gives 0.
     */
    @Override
    public int getAdInteractionType() {
        switch (this.mADType) {
            case "kuaishou":
                if (mKsAdData != null) {
                    if (1 == mKsAdData.getMaterialType()) {
                        return 1;
                    } else if (mKsAdData.getMaterialType() == 0) {
                        return 0;
                    }else{
                        return 2;
                    }
                }
                break;
        }
        return 0;
    }


    @Override
    public String getAdPosId() {
        // Concatenating with "" turns the code id into a String whatever its declared type. A null
        // bean gives "".
        if (mAdBean != null)
            return mAdBean.getCodeId() + "";
        else
            return "";
    }

    @Override
    public String getAdType() {
        return mADType;
    }

    /**
     * Each branch returns the SDK's description or "". For "tencent", a null description breaks
     * out of the switch to the final "".
     */
    @Override
    public String getDesc() {
        switch (this.mADType) {
            case "tencent":
                if (mGDTAdData != null && mGDTAdData.getDesc() != null) {
                    return mGDTAdData.getDesc();
                }
                break;
            case "stt":
                if (mSTTAdData != null) {
                    return mSTTAdData.getDesc() != null ? mSTTAdData.getDesc() : "";
                }
                break;
            case "baidu":
                if (mBDAdData != null) {
                    // When the Baidu description is null the title is used instead. Because the
                    // title goes through + "", a null title yields the string "null" rather than
                    // "".
                    return mBDAdData.getDesc() == null ? mBDAdData.getTitle() + "" : mBDAdData.getDesc();
                }
                break;
            case "kuaishou":
                if (mKsAdData != null) {
                    return mKsAdData.getAdDescription() != null ? mKsAdData.getAdDescription() : "";
                }
                break;
        }
        return "";
    }

    /**
     * Follows the same shape as getDesc: the selected SDK's icon URL, or "" when the object or the
     * URL is null. The "kuaishou" branch reads the app icon URL.
     */
    @Override
    public String getIconUrl() {
        switch (this.mADType) {
            case "tencent":
                if (mGDTAdData != null && mGDTAdData.getIconUrl() != null) {
                    return mGDTAdData.getIconUrl();
                }
                break;
            case "stt":
                if (mSTTAdData != null) {
                    return mSTTAdData.getIconUrl() != null ? mSTTAdData.getIconUrl() : "";
                }
                break;
            case "baidu":
                if (mBDAdData != null) {
                    return mBDAdData.getIconUrl() != null ? mBDAdData.getIconUrl() : "";
                }
                break;
            case "kuaishou":
                if (mKsAdData != null) {
                    return mKsAdData.getAppIconUrl() != null ? mKsAdData.getAppIconUrl() : "";
                }
                break;
        }
        return "";
    }

    /**
     * Returns null for every source, so callers must check for null before iterating. A single
     * image URL is available through getImageUrl.
     */
    @Override
    public List<String> getImageList() {
        return null;
    }

    /**
     * Picks one main image. For "baidu", "tencent" and "stt" the order is: the SDK's single image
     * URL if it is non-empty, else the first entry of its image list, else the icon URL, else "".
     * For example, a Tencent ad with an empty getImgUrl and an image list of [a, b] returns a.
     * List entries go through + "", so a null first entry comes back as "null".
     */
    @Override
    public String getImageUrl() {
        switch (this.mADType) {
            case "kuaishou":
                // A null or empty Kuaishou image list breaks out to the final "". This source has
                // no icon fallback. A null first image object gives "", and otherwise that
                // object's URL is returned as is.
                if (mKsAdData != null && mKsAdData.getImageList() != null && mKsAdData.getImageList().size() > 0) {
                    //以第一张为主图
                    return mKsAdData.getImageList().get(0) != null ? mKsAdData.getImageList().get(0).getImageUrl() : "";
                }
                break;
            case "baidu":
                if (mBDAdData != null) {
                    if (TextUtils.isEmpty(mBDAdData.getImageUrl())) {
                        if (mBDAdData.getMultiPicUrls() != null && mBDAdData.getMultiPicUrls().size() > 0) {
                            return mBDAdData.getMultiPicUrls().get(0) + "";
                        } else {
                            //Icon
                            return !TextUtils.isEmpty(mBDAdData.getIconUrl()) ? mBDAdData.getIconUrl() : "";
                        }
                    } else {
                        return mBDAdData.getImageUrl();
                    }
                }
                break;
            case "tencent":
                if (mGDTAdData != null) {
                    if (TextUtils.isEmpty(mGDTAdData.getImgUrl())) {
                        if (mGDTAdData.getImgList() != null && mGDTAdData.getImgList().size() > 0) {
                            return mGDTAdData.getImgList().get(0) + "";
                        } else {
                            //Icon
                            return !TextUtils.isEmpty(mGDTAdData.getIconUrl()) ? mGDTAdData.getIconUrl() : "";
                        }
                    } else {
                        return mGDTAdData.getImgUrl();
                    }
                }
                break;
            case "stt":
                if (mSTTAdData != null) {
                    if (TextUtils.isEmpty(mSTTAdData.getImageUrl())) {
                        if (mSTTAdData.getImageList() != null && mSTTAdData.getImageList().size() > 0) {
                            return mSTTAdData.getImageList().get(0) + "";
                        } else {
                            //Icon
                            return !TextUtils.isEmpty(mSTTAdData.getIconUrl()) ? mSTTAdData.getIconUrl() : "";
                        }
                    } else {
                        return mSTTAdData.getImageUrl();
                    }
                }
                break;
        }
        return "";
    }

    @Override
    public String getTitle() {
        switch (this.mADType) {
            case "tencent":
                if (mGDTAdData != null && mGDTAdData.getTitle() != null) {
                    return mGDTAdData.getTitle();
                }
                break;
            case "stt":
                if (mSTTAdData != null) {
                    return mSTTAdData.getTitle() != null ? mSTTAdData.getTitle() : "";
                }
                break;
            case "baidu":
                if (mBDAdData != null) {
                    return mBDAdData.getTitle() != null ? mBDAdData.getTitle() : "";
                }
                break;
            case "kuaishou":
                if (mKsAdData != null) {
                    return mKsAdData.getAdDescription() != null ? mKsAdData.getAdDescription() : "";
                }
                break;
        }
        return "";
    }

    /**
     * Maps each SDK's app-download flag: isAppAd for "tencent" and "stt", isNeedDownloadApp for
     * "baidu", and interaction type 1 for "kuaishou". A null object or an unknown type gives
     * false.
     */
    @Override
    public boolean isDownloadAd() {
        switch (this.mADType) {
            case "tencent":
                return mGDTAdData != null ? mGDTAdData.isAppAd() : false;
            case "stt":
                return mSTTAdData != null ? mSTTAdData.isAppAd() : false;
            case "baidu":
                return mBDAdData != null ? mBDAdData.isNeedDownloadApp() : false;
            case "kuaishou":
                return mKsAdData != null ? 1 == mKsAdData.getInteractionType() : false;
        }
        return false;
    }

    /**
     * Only two sources react. A "tencent" ad pauses its video only when its pattern type is 2, the
     * value the render code treats as video. "kuaishou" calls the static
     * KsAdSDK.pauseCurrentPlayer, which takes no reference to this ad, so it still runs after
     * destroyAD has cleared mKsAdData. "stt" and "baidu" do nothing here, and errors are printed
     * and swallowed.
     */
    @Override
    public void pause() {
        try {
            if (TextUtils.equals("tencent", mADType)) {
                if (mGDTAdData != null) {
                    if (2 == mGDTAdData.getAdPatternType()) {
                        mGDTAdData.pauseVideo();
                    }
                }
            } else if (TextUtils.equals("kuaishou", mADType)) {
                KsAdSDK.pauseCurrentPlayer();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors pause with one more source. The Tencent object is always resumed, and its video is
     * resumed as well when the pattern type is 2. "stt" gets resume, and "kuaishou" gets the
     * static player resume. "baidu" does nothing.
     */
    @Override
    public void resume() {
        try {
            if (TextUtils.equals("tencent", mADType)) {
                if (mGDTAdData != null) {
                    mGDTAdData.resume();
                    if (2 == mGDTAdData.getAdPatternType()) {
                        mGDTAdData.resumeVideo();
                    }
                }
            } else if (TextUtils.equals("stt", mADType)) {
                if (mSTTAdData != null) {
                    mSTTAdData.resume();
                }
            } else if (TextUtils.equals("kuaishou", mADType)) {
                //恢复播放
                KsAdSDK.resumeCurrentPlayer();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the view the caller must place in its layout. That is contentView itself for "baidu"
     * and "kuaishou", a new wrapping container for "tencent", and the SDK's root view for "stt".
     * Only "stt" uses dislikeView, and "baidu" ignores activity and videoContainer as well. A null
     * return after a render failure has already been reported and passed to listener.onAdError,
     * but a null for an unknown type has not.
     */
    @Override
    public View renderAdView(Activity activity, @NonNull View contentView,
                             @NonNull XzMediaAdView videoContainer,
                             @NonNull List<View> interactionViews,
                             @NonNull View dislikeView,
                             IXzNativeAdInteractionListener listener) {
        switch (this.mADType) {
            case "baidu":
                return renderBDAdView(contentView, interactionViews, listener);
            case "tencent":
                return renderGDTAdView(activity, contentView, videoContainer, interactionViews, listener);
            case "stt":
                return renderSTTAdView(activity, contentView, videoContainer, interactionViews, dislikeView, listener);
            case "kuaishou":
                return renderKsAdView(contentView, videoContainer, interactionViews, listener);
        }
        return null;
    }

    /**
     * 渲染百度视图
     */
    private View renderBDAdView(@NonNull View contentView, @NonNull List<View> interactionViews, IXzNativeAdInteractionListener listener) {
        // Registers contentView with the Baidu response for exposure and click callbacks, then
        // makes each interaction view forward its own clicks through handleClick. The content view
        // is returned unchanged. Any exception during registration becomes a CODE_60000 ad_error
        // report plus onAdError, and null is returned.
        try {
            if (mBDAdData != null) {
                mBDAdData.registerViewForInteraction(contentView, new NativeResponse.AdInteractionListener() {
                    // Reports ad_show before checking the listener, so the report goes out even
                    // when no listener was given. The model carries the bean's app id and code id,
                    // or "" for each when the bean is null.
                    @Override
                    public void onADExposed() {
                        LogUtils.info("百度信息流自渲染广告 onADExposed: ");
                        reportEvent("ad_show", "广告展示: ");
                        if (listener != null) {
                            final XzAdCallbackModel model = new XzAdCallbackModel("baidu",
                                    mAdBean != null ? mAdBean.getAppId() : "",
                                    mAdBean != null ? mAdBean.getCodeId() : "");
                            listener.onAdShow(model);
                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                        LogUtils.info("百度信息流自渲染广告 onADStatusChanged: ");
                    }

                    // The SDK's reason code is embedded in the message of a CODE_20000 error. The
                    // same string is sent both to the report and to listener.onAdError.
                    @Override
                    public void onADExposureFailed(int reason) {
                        LogUtils.info("百度信息流自渲染广告 onADExposureFailed: ");
                        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_20000, "广告错误: [百度信息流自渲染广告>广告展示失败 code=" + reason + "]");
                        reportEvent("ad_error", error.toString());
                        if (listener != null) {
                            listener.onAdError(error.toString());
                        }
                    }

                    // Reports ad_click and notifies the listener before counting. The click that
                    // reaches the limit is therefore still delivered as a click, followed by
                    // onAdClose.
                    @Override
                    public void onAdClick() {
                        LogUtils.info("百度信息流自渲染广告 onAdClick: ");
                        reportEvent("ad_click", "广告点击: ");
                        if (listener != null) {
                            final XzAdCallbackModel model = new XzAdCallbackModel("baidu",
                                    mAdBean != null ? mAdBean.getAppId() : "",
                                    mAdBean != null ? mAdBean.getCodeId() : "");
                            listener.onAdClick(model);
                        }
                        try {
                            int clickTimes;
                            // Starting from 0, clicks raise the stored count to 1, 2 and so on.
                            // The click whose count first reaches MAX_CLICK_SIZE removes the
                            // entry, destroys the ad and sends onAdClose with a null model. Once
                            // the entry is gone, unboxing the missing Integer throws
                            // NullPointerException, and the empty catch swallows it. Later clicks
                            // therefore neither count nor close again, although they are still
                            // reported and forwarded above.
                            clickTimes = clickTimesMap.get("sdk_feed_native");
                            clickTimes = clickTimes + 1;
                            clickTimesMap.put("sdk_feed_native", clickTimes);

                            if (clickTimes >= AbsXzAdProvider.MAX_CLICK_SIZE) {

                                // 满足条件，如下处理
                                clickTimesMap.remove("sdk_feed_native");
                                destroyAD();
                                if (listener != null) {
                                    listener.onAdClose(null);
                                }
                            }
                        } catch (Throwable e) {

                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        LogUtils.info("百度信息流自渲染广告 onAdUnionClick: ");
                    }
                });

                // setOnClickListener replaces any click listener the caller had set on these
                // views, so their own click handling is lost once the ad is rendered. A null or
                // empty list leaves only the contentView registration.
                if (interactionViews != null && interactionViews.size() > 0) {
                    for (View view : interactionViews) {
                        // The field is read when the click happens, not when the listener is
                        // created; once destroyAD has cleared it, a click does nothing.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtils.error("百度自渲染广告点击了");
                                if (mBDAdData != null) {
                                    mBDAdData.handleClick(view);
                                }
                            }
                        });
                    }
                }

                return contentView;
            } else {
                // With no Baidu object the caller gets null, and a CODE_60000 error goes to both
                // the report and the listener.
                LogUtils.info("百度信息流自渲染广告 失败: BDAdData=null");
                XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [百度流自渲染广告>BDAdData=null]");
                reportEvent("ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [百度流自渲染广告>catch:" + e.getMessage() + "]");
            reportEvent("ad_error", error.toString());
            if (listener != null) {
                listener.onAdError(error.toString());
            }
        }
        return null;
    }

    /**
     * 渲染广点通视图（兼容渲染视频和图文）
     */
    private View renderGDTAdView(Activity activity, @NonNull View contentView,
                                 @NonNull XzMediaAdView videoContainer,
                                 @NonNull List<View> interactionViews,
                                 IXzNativeAdInteractionListener listener) {
        // Wraps contentView in an XzGdtNativeAdContainer, binds that container together with the
        // interaction views, and installs the event listener. For pattern type 2 it also attaches
        // a MediaView inside videoContainer. The container, not contentView, is returned.
        try {
            if (mGDTAdData != null) {

                // 把内容视图包进广点通容器后再绑定
                XzGdtNativeAdContainer gdtAdContainer = new XzGdtNativeAdContainer(contentView.getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                gdtAdContainer.setLayoutParams(layoutParams);
                gdtAdContainer.removeAllViews();

                // A view may have only one parent, and addView throws IllegalStateException
                // otherwise, so contentView is detached first. The caller's layout loses
                // contentView until the returned container is added in its place.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                gdtAdContainer.addView(contentView, layoutParams);

                // The container itself is appended to the caller's list, so the list grows by one
                // on each render. An unmodifiable list throws here, and the render ends in the
                // catch with a CODE_60000 error.
                if (interactionViews != null) {
                    interactionViews.add(gdtAdContainer);
                }
                mGDTAdData.bindAdToView(activity, gdtAdContainer, null, interactionViews);

                // 设置广告交互事件监听器
                mGDTAdData.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        LogUtils.info("广点通信息流自渲染广告 onADExposed: ");
                        reportEvent("ad_show", "广告展示: ");
                        if (listener != null) {
                            final XzAdCallbackModel model = new XzAdCallbackModel("tencent",
                                    mAdBean != null ? mAdBean.getAppId() : "",
                                    mAdBean != null ? mAdBean.getCodeId() : "");
                            listener.onAdShow(model);
                        }
                    }

                    @Override
                    public void onADStatusChanged() {
                        LogUtils.info("广点通信息流自渲染广告 onADStatusChanged: ");
                    }

                    @Override
                    public void onADError(AdError adError) {
                        LogUtils.info("广点通信息流自渲染广告 onADError: ");
                        // The SDK error's code and message go into a CODE_50000 error, which keeps
                        // SDK-side errors distinct from the CODE_60000 used for render failures in
                        // this method.
                        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_50000, "广告错误:code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                        reportEvent("ad_error", error.toString());
                        if (listener != null) {
                            listener.onAdError(error.toString());
                        }
                    }

                    @Override
                    public void onADClicked() {
                        LogUtils.info("广点通信息流自渲染广告 onADClicked: ");
                        reportEvent("ad_click", "广告点击: ");
                        if (listener != null) {
                            final XzAdCallbackModel model = new XzAdCallbackModel("tencent",
                                    mAdBean != null ? mAdBean.getAppId() : "",
                                    mAdBean != null ? mAdBean.getCodeId() : "");
                            listener.onAdClick(model);
                        }
                        try {
                            int clickTimes;
                            // The count is shared with onVideoClicked below, so clicks on the ad
                            // and clicks on its video add up toward the same limit.
                            clickTimes = clickTimesMap.get("sdk_feed_native");
                            clickTimes = clickTimes + 1;
                            clickTimesMap.put("sdk_feed_native", clickTimes);

                            if (clickTimes >= AbsXzAdProvider.MAX_CLICK_SIZE) {

                                // 满足条件，如下处理
                                clickTimesMap.remove("sdk_feed_native");
                                destroyAD();

                                if (listener != null) {
                                    listener.onAdClose(null);
                                }
                            }
                        } catch (Throwable e) {

                        }
                    }
                });

                //如果是视频广告，添加视频广告内容播放回调监听
                if (mGDTAdData.getAdPatternType() == 2) {
                    // The video container is shown and refilled with a fresh MediaView only for
                    // pattern type 2. Any other ad sets it to GONE, so it takes no layout space.
                    LogUtils.info("TAG 广点通自渲染 是视频广告");
                    videoContainer.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams mediaViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    //重新添加到自渲染布局中
                    videoContainer.removeAllViews();

                    // 用于自渲染模式下展示广告视频
                    MediaView mediaView = new MediaView(contentView.getContext());
                    videoContainer.addView(mediaView, mediaViewParams);
                    //设置自定义的视频播放配置：
                    VideoPlayConfig videoPlayConfig = new VideoPlayConfig.VideoPlayConfigBuilder().build();
                    // Every field is copied from a VideoPlayConfig built with no setters, so the
                    // builder's defaults decide how every Tencent feed video plays.
                    VideoOption videoOption = new VideoOption.Builder()
                            .setAutoPlayMuted(videoPlayConfig.isAutoPlayMuted())
                            .setDetailPageMuted(videoPlayConfig.isDetailPageMuted())
                            .setAutoPlayPolicy(videoPlayConfig.getAutoPlayPolicy())
                            .setEnableDetailPage(videoPlayConfig.isEnableDetailPage())
                            .setEnableUserControl(videoPlayConfig.isEnableUserControl())
                            .setNeedCoverImage(videoPlayConfig.isNeedCoverImage())
                            .setNeedProgressBar(videoPlayConfig.isNeedProgressBar())
                            .build();
                    // Of these media callbacks only onVideoClicked acts; all the others are empty.
                    mGDTAdData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() { }

                        @Override
                        public void onVideoLoading() { }

                        @Override
                        public void onVideoReady() { }

                        @Override
                        public void onVideoStart() { }

                        @Override
                        public void onVideoPause() { }

                        @Override
                        public void onVideoResume() { }

                        @Override
                        public void onVideoLoaded(int videoDuration) { }

                        @Override
                        public void onVideoCompleted() { }

                        @Override
                        public void onVideoError(AdError adError) {
                        }

                        // Counts toward the same limit as onADClicked but reports no ad_click and
                        // calls no onAdClick. Video clicks alone can still close the ad when the
                        // count reaches MAX_CLICK_SIZE.
                        @Override
                        public void onVideoClicked() {
                            try {
                                int clickTimes;
                                clickTimes = clickTimesMap.get("sdk_feed_native");
                                clickTimes = clickTimes + 1;
                                clickTimesMap.put("sdk_feed_native", clickTimes);

                                if (clickTimes >= AbsXzAdProvider.MAX_CLICK_SIZE) {

                                    // 满足条件，如下处理
                                    clickTimesMap.remove("sdk_feed_native");
                                    destroyAD();

                                    if (listener != null) {
                                        listener.onAdClose(null);
                                    }
                                }
                            } catch (Throwable e) {

                            }
                        }

                        @Override
                        public void onVideoStop() { }
                    });
                } else {
                    videoContainer.setVisibility(View.GONE);
                    LogUtils.info("TAG 广点通自渲染 不是视频广告");
                }
                // Returned for video and non-video ads alike. The caller must add this container,
                // because contentView now lives inside it.
                return gdtAdContainer;


            } else {
                LogUtils.info("广点通信息流自渲染广告 失败: GdtAdData=null");
                XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [广点通信息流自渲染广告>GdtAdData=null]");
                reportEvent("ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info("广点通信息流自渲染广告 catch失败: " + e.toString());
            XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [广点通信息流自渲染广告>catch:" + e.getMessage() + "]");
            reportEvent("ad_error", error.toString());
            if (listener != null) {
                listener.onAdError(error.toString());
            }
        }
        return null;
    }

    /**
     * 渲染STT视图(兼容渲染视频和图文)
     */
    private View renderSTTAdView(Activity activity, @NonNull View contentView,
                                 @NonNull XzMediaAdView videoContainer,
                                 @NonNull List<View> interactionViews,
                                 @NonNull View dislikeView,
                                 IXzNativeAdInteractionListener listener) {
        // Binds the activity first, then lets the SDK bind contentView together with the
        // interaction and dislike views. The view returned by bindView is what this method
        // returns.
        try {
            if (mSTTAdData != null) {

                mSTTAdData.bindActivity(activity);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
                View rootView = mSTTAdData.bindView(contentView, null, layoutParams, interactionViews, dislikeView, new NativeAdListener() {
                    @Override
                    public void onAdError(ErrorInfo errorInfo) {
                        LogUtils.info("Stt信息流自渲染广告 onAdError: " + errorInfo);
                        // The ErrorInfo is turned into text inside the message. STT SDK errors use
                        // CODE_60000, the same code as render failures, so the code alone does not
                        // tell the two apart.
                        XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [Stt信息流自渲染广告>" + errorInfo + "]");
                        reportEvent("ad_error", error.toString());
                        if (listener != null) {
                            listener.onAdError(error.toString());
                        }
                    }

                    @Override
                    public void onADExposed() {
                        LogUtils.info("Stt信息流自渲染广告 onADExposed: ");
                        reportEvent("ad_show", "广告展示: ");
                        if (listener != null) {
                            final XzAdCallbackModel model = new XzAdCallbackModel("stt",
                                    mAdBean != null ? mAdBean.getAppId() : "",
                                    mAdBean != null ? mAdBean.getCodeId() : "");
                            listener.onAdShow(model);
                        }
                    }

                    // Follows the same report, notify and count sequence as the other sources'
                    // click handlers, using the shared "sdk_feed_native" entry.
                    @Override
                    public void onADClicked() {
                        LogUtils.info("Stt信息流自渲染广告 onADClicked: ");
                        reportEvent("ad_click", "广告点击: ");
                        if (listener != null) {
                            final XzAdCallbackModel model = new XzAdCallbackModel("stt",
                                    mAdBean != null ? mAdBean.getAppId() : "",
                                    mAdBean != null ? mAdBean.getCodeId() : "");
                            listener.onAdClick(model);
                        }
                        try {
                            int clickTimes;
                            clickTimes = clickTimesMap.get("sdk_feed_native");
                            clickTimes = clickTimes + 1;
                            clickTimesMap.put("sdk_feed_native", clickTimes);

                            if (clickTimes >= AbsXzAdProvider.MAX_CLICK_SIZE) {

                                // 满足条件，如下处理
                                clickTimesMap.remove("sdk_feed_native");
                                destroyAD();

                                if (listener != null) {
                                    listener.onAdClose(null);
                                }
                            }
                        } catch (Throwable e) {

                        }
                    }
                });

                // Video is decided here by isVideoAd rather than by a pattern type. The
                // MediaAdView is centered and wraps its content instead of filling the container.
                if (mSTTAdData.isVideoAd()) {
                    videoContainer.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams mediaAdViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    mediaAdViewParams.gravity = Gravity.CENTER;
                    MediaAdView mediaAdView = new MediaAdView(contentView.getContext());
                    // 视频容器内注册视频组件，进行相关图片视频素材渲染
                    videoContainer.removeAllViews();
                    videoContainer.addView(mediaAdView, mediaAdViewParams);
                    // Enables user control and hides the progress bar. These values are fixed here
                    // and are not taken from VideoPlayConfig.
                    VideoConfig videoConfig = new VideoConfig.Builder().setEnableUserControl(true).setNeedProgressBar(false).build();
                    mSTTAdData.bindMediaView(mediaAdView, videoConfig, new NativeAdMediaListener() {
                        @Override
                        public void onVideoInit() { }

                        @Override
                        public void onVideoLoading() { }

                        @Override
                        public void onVideoReady() { }

                        @Override
                        public void onVideoStart() { }

                        @Override
                        public void onVideoPause() { }

                        @Override
                        public void onVideoResume() { }

                        @Override
                        public void onVideoCompleted() { }

                        @Override
                        public void onVideoError(ErrorInfo errorInfo) { }

                        @Override
                        public void onVideoStop() { }

                        @Override
                        public void onVideoLoaded(int progress) { }

                        // Counts toward the shared click limit without reporting or notifying a
                        // click. Reaching the limit destroys the ad, which recycles mSTTAdData,
                        // and sends onAdClose.
                        @Override
                        public void onVideoClicked() {
                            try {
                                int clickTimes;
                                clickTimes = clickTimesMap.get("sdk_feed_native");
                                clickTimes = clickTimes + 1;
                                clickTimesMap.put("sdk_feed_native", clickTimes);

                                if (clickTimes >= AbsXzAdProvider.MAX_CLICK_SIZE) {

                                    // 满足条件，如下处理
                                    clickTimesMap.remove("sdk_feed_native");
                                    destroyAD();

                                    if (listener != null) {
                                        listener.onAdClose(null);
                                    }
                                }
                            } catch (Throwable e) {

                            }
                        }
                    });
                } else {
                    videoContainer.setVisibility(View.GONE);
                }
                // If bindView returns null, that null reaches the caller with no error reported.
                return rootView;

            } else {
                LogUtils.info("Stt信息流自渲染广告 失败: SttAdData=null");
                XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [Stt信息流自渲染广告>SttAdData=null]");
                reportEvent("ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info("Stt信息流自渲染广告 失败: " + e.getMessage());
            XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [Stt信息流自渲染广告>" + e.getMessage() + "]");
            reportEvent("ad_error", error.toString());
            if (listener != null) {
                listener.onAdError(error.toString());
            }
        }
        return null;
    }

    /**
     * contentView is cast to ViewGroup. A plain View throws ClassCastException, which the
     * Throwable catch turns into an ad_error report and an onAdError call, and null is returned.
     */
    private View renderKsAdView(@NonNull View contentView,
                                @NonNull XzMediaAdView videoContainer,
                                @NonNull List<View> interactionViews,
                                IXzNativeAdInteractionListener listener) {
        // Registers the content view and interaction views with the Kuaishou ad. For material type
        // 1 it also places the SDK's video view in videoContainer. On success contentView itself
        // is returned.
        try {
            if (mKsAdData != null) {

                mKsAdData.registerViewForInteraction((ViewGroup) contentView, interactionViews, new KsNativeAd.AdInteractionListener() {

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener downloadConfirmListener) {
                        return false;
                    }

                    @Override
                    public void onAdShow(KsNativeAd ad) {
                        LogUtils.info("快手信息流自渲染广告 onAdShow: ");
                        reportEvent("ad_show", "广告展示: ");
                        if (listener != null) {
                            final XzAdCallbackModel model = new XzAdCallbackModel("kuaishou",
                                    mAdBean != null ? mAdBean.getAppId() : "",
                                    mAdBean != null ? mAdBean.getCodeId() : "");
                            listener.onAdShow(model);
                        }
                    }

                    // Follows the same report, notify and count sequence as the other click
                    // handlers. destroyAD here only drops mKsAdData, so the SDK-registered views
                    // are left in place.
                    @Override
                    public void onAdClicked(View view, KsNativeAd ad) {
                        LogUtils.info("快手信息流自渲染广告 onAdClicked: ");
                        reportEvent("ad_click", "广告点击: ");
                        if (listener != null) {
                            final XzAdCallbackModel model = new XzAdCallbackModel("kuaishou",
                                    mAdBean != null ? mAdBean.getAppId() : "",
                                    mAdBean != null ? mAdBean.getCodeId() : "");
                            listener.onAdClick(model);
                        }
                        try {
                            int clickTimes;
                            clickTimes = clickTimesMap.get("sdk_feed_native");
                            clickTimes = clickTimes + 1;
                            clickTimesMap.put("sdk_feed_native", clickTimes);

                            if (clickTimes >= AbsXzAdProvider.MAX_CLICK_SIZE) {

                                // 满足条件，如下处理
                                clickTimesMap.remove("sdk_feed_native");
                                destroyAD();

                                if (listener != null) {
                                    listener.onAdClose(null);
                                }
                            }
                        } catch (Throwable e) {

                        }
                    }
                });


                // This is the same material-type check for which getAdInteractionType returns 1.
                // That getter therefore returns 1 exactly when this branch shows the video
                // container.
                if (1 == mKsAdData.getMaterialType()) {  //视频
                    videoContainer.setVisibility(View.VISIBLE);
                    LogUtils.info("快手信息流自渲染广告 是视频广告");
                    mKsAdData.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                        @Override
                        public void onVideoPlayStart() { }

                        @Override
                        public void onVideoPlayError(int code, int extra) { }

                        @Override
                        public void onVideoPlayComplete() { }
                    });
                    // 静音播放，且允许自动播放
                    KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false)
                            .dataFlowAutoStart(true).build();
                    View videoView = mKsAdData.getVideoView(videoContainer.getContext(), videoPlayConfig);
                    // When getVideoView returns null or a view that already has a parent,
                    // videoContainer keeps its previous children even though it has been made
                    // visible.
                    if (videoView != null) {
                        if (videoView.getParent() == null) {
                            videoContainer.removeAllViews();
                            videoContainer.addView(videoView);
                        }
                    }
                } else {
                    LogUtils.info("快手信息流自渲染广告 不是视频广告");
                    videoContainer.setVisibility(View.GONE);
                }
                // Returned whether or not a video view was attached.
                return contentView;

            } else {
                XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [快手信息流自渲染广告>mKsAdData=null]");
                reportEvent("ad_error", error.toString());
                if (listener != null) {
                    listener.onAdError(error.toString());
                }
            }
        } catch (Throwable e) {
            // Unlike the other render methods, this catches Throwable, so Errors also end as a
            // CODE_60000 report and a null return instead of propagating.
            e.printStackTrace();
            XzAdError error = new XzAdError(XzAdError.ErrorCode.CODE_60000, "广告错误: [快手信息流自渲染广告>catch:" + e.getMessage() + "]");
            reportEvent("ad_error", error.toString());
            if (listener != null) {
                listener.onAdError(error.toString());
            }
        }
        return null;
    }


    /**
     * Every report goes out under the fixed key "sdk_feed_native", with 0L as the fourth argument
     * and the bean, which may be null. In this class the event is always "ad_show", "ad_click" or
     * "ad_error".
     */
    private void reportEvent(String event, String msg) {
        EventReporter.getInstance().reportAd("sdk_feed_native", mAdBean, 0L, event, msg);
    }
}
