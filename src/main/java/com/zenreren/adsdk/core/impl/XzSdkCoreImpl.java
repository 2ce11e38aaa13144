/*
 * Sets up the ad SDK and routes every ad request to the helper for its ad type. initSdk stores the
 * application and base info, writes the app identity to preferences, registers an activity tracker
 * and asks the init engine for the base info. The response it returns sets the per-network ready
 * flags and carries the per-location show limits. Each load or preload call first goes through
 * isRefusedByControl, which checks those limits in isShouldShowAd against the show records in
 * DatabaseUtils. Only then does the call reach the singleton helper for that ad type. Show calls
 * for preloaded ads skip the check, except the interstitial one, which is keyed by location code.
 */
package com.zenreren.adsdk.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zenreren.adsdk.callback.IXzBannerAdListener;
import com.zenreren.adsdk.callback.IXzFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzFeedNativeAdListener;
import com.zenreren.adsdk.callback.IXzInterstitialAdListener;
import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdListener;
import com.zenreren.adsdk.callback.IXzPreloadFeedExpressAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadInteractionAdResultListener;
import com.zenreren.adsdk.callback.IXzPreloadRewardVideoResultListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.callback.base.IXzAdListener;
import com.zenreren.adsdk.core.XzInitBaseInfoEngine;
import com.zenreren.adsdk.core.XzSdkCore;
import com.zenreren.adsdk.core.ad.XzBannerAdHelper;
import com.zenreren.adsdk.core.ad.XzContentPageAdHelper;
import com.zenreren.adsdk.core.ad.XzFeedDrawAdHelper;
import com.zenreren.adsdk.core.ad.XzFeedNativeAdHelper;
import com.zenreren.adsdk.core.ad.XzFeedNativeMixAdHelper;
import com.zenreren.adsdk.core.ad.XzFullScreenVideoAdHelper;
import com.zenreren.adsdk.core.ad.XzInteractionAdHelper;
import com.zenreren.adsdk.core.ad.XzNativeCpuAdHelper;
import com.zenreren.adsdk.core.ad.XzRewardVideoAdHelper;
import com.zenreren.adsdk.core.ad.XzSplashAdHelper;
import com.zenreren.adsdk.core.baseinfo.BaseInfoResponse;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.db.DatabaseUtils;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.utils.Constants;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.SpUtils;
import com.zenreren.adsdk.utils.StringUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK core behind XzAdSdkManager: holds the app, host and base info, initialises the networks
 * the backend names, applies the frequency control of each location and hands every ad call to
 * its helper.
 */
public class XzSdkCoreImpl implements XzSdkCore {

    /**
     * Returned as-is by getXzAdSdkVersionCode; nothing in this class reads it from the build.
     */
    private static final int SDK_VERSION_CODE = 1;

    private Application mApplication = null;
    private String mHostUrl = "";
    private XzBaseInfo mBaseInfo = null;
    /**
     * Volatile so a response written in the init callback is seen by readers on other threads. It
     * stays null until initSuccess runs, and while null isShouldShowAd allows every ad.
     */
    private volatile BaseInfoResponse mBaseInfoResponse = null;
    /**
     * Weak so tracking never keeps a finished activity alive. It is null before the first activity
     * is created and after the tracked one is destroyed.
     */
    private WeakReference<Activity> mCurrentActivity = null;
    /**
     * Keeps repeated initSdk calls from registering a second tracker on the same application.
     */
    private boolean hasRegisterLifecycle = false;

    /**
     * Each flag starts false and only initPlatform sets it; nothing in this class sets one back to
     * false, not even destroy.
     */
    private volatile boolean hasInitGMSdk = false;
    private volatile boolean hasInitCsjSdk = false;
    private volatile boolean hasInitGdtSdk = false;
    private volatile boolean hasInitBdSdk = false;
    private volatile boolean hasInitKsSdk = false;
    private volatile boolean hasInitUnionSdk = false;

    /**
     * Runs the baseInfo request; on its answer every network in platformList is marked
     * initialised, and only then do ad requests go out (hasInitUnionSdk).
     */
    @Override
    public void initSdk(Application application, XzBaseInfo adInfo, String appCode) {
        // These are stored before the network call, so the getters already answer while the base
        // info request is in flight.
        mApplication = application;
        mBaseInfo = adInfo;
        LogUtils.log("initSdk " + appCode);
        // A host given to setHostUrl before initSdk could not be persisted then, because
        // mApplication was still null, so it is written here.
        if (!StringUtils.isEmpty(mHostUrl)) {
            SpUtils.putString(Constants.SP_SDK_HOST_URL_KEY, mHostUrl);
        }
        // A null adInfo skips persisting. String.valueOf turns a null user id or channel into the
        // text "null" in preferences.
        if (adInfo != null) {
            SpUtils.putString(Constants.SP_APP_USER_ID_KEY, String.valueOf(adInfo.getUserId()));
            SpUtils.putString(Constants.SP_APP_CHANNEL_KEY, String.valueOf(adInfo.getChannel()));
            SpUtils.putInt(Constants.SP_APP_VC_KEY, adInfo.getVc());
            SpUtils.putString(Constants.SP_APP_VN_KEY, String.valueOf(adInfo.getVn()));
        }
        if (!hasRegisterLifecycle && application != null) {
            hasRegisterLifecycle = true;
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
        // The answer arrives only through the callback. Until initSuccess runs, hasInitUnionSdk
        // stays false and frequency control lets every ad through.
        XzInitBaseInfoEngine.initBaseInfo(adInfo, new XzInitBaseInfoEngine.IXzInitCallback() {
            @Override
            public void initSuccess(BaseInfoResponse baseInfoResponse) {
                mBaseInfoResponse = baseInfoResponse;
                // A null response or a null platform list still marks the union SDK ready, but
                // with no per-network flag set.
                if (baseInfoResponse != null && baseInfoResponse.getPlatformList() != null) {
                    for (BaseInfoResponse.PlatformListBean platform : baseInfoResponse.getPlatformList()) {
                        initPlatform(platform);
                    }
                }
                // This is set after the loop, so once it reads true every listed network flag is
                // already set.
                hasInitUnionSdk = true;
                LogUtils.info("联盟sdk初始化完成");
            }

            @Override
            public void initFailed(String msg) {
                // Failure leaves every flag false and mBaseInfoResponse as it was; nothing here
                // retries the request.
                LogUtils.e("联盟sdk初始化失败: " + msg);
            }
        });
    }

    /**
     * Marks one listed network as ready; stt needs no init.
     */
    private void initPlatform(BaseInfoResponse.PlatformListBean platform) {
        LogUtils.info("初始化 " + platform.getPlatformType() + " appId=" + platform.getAppId());
        // String.valueOf lets a non-string platform type be compared with the string constants. A
        // type that matches no constant is ignored.
        switch (String.valueOf(platform.getPlatformType())) {
            case Constants.PLATFORM_TENCENT:
                hasInitGdtSdk = true;
                break;
            case Constants.PLATFORM_PANGLE:
                hasInitCsjSdk = true;
                break;
            case Constants.PLATFORM_BAIDU:
                hasInitBdSdk = true;
                break;
            case Constants.PLATFORM_KUAISHOU:
                hasInitKsSdk = true;
                break;
            case Constants.PLATFORM_GRO_MORE:
                hasInitGMSdk = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
        // Releases only what these helpers hold. The ready flags, base info, host and tracked
        // activity are kept as they are.
        XzSplashAdHelper.get().release();
        XzRewardVideoAdHelper.get().release();
        XzInteractionAdHelper.get().release();
        XzBannerAdHelper.get().release();
        XzFeedDrawAdHelper.get().release();
    }

    @Override
    public Activity getCurrentAdActivity() {
        // Returns null both when nothing is tracked and when the referenced activity has been
        // collected.
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    /**
     * Kept in memory and, once the app is known, under sp_sdk_host_url_key.
     */
    @Override
    public void setHostUrl(@NonNull String hostUrl) {
        mHostUrl = hostUrl;
        if (mApplication != null) {
            SpUtils.putString(Constants.SP_SDK_HOST_URL_KEY, hostUrl);
        }
    }

    /**
     * Never null: the host set, else the stored one, else "".
     */
    public String getHostUrl() {
        // Reloads from preferences only while the in-memory value is empty. After a non-empty
        // read, later calls no longer touch SpUtils.
        if (StringUtils.isEmpty(mHostUrl) && mApplication != null) {
            mHostUrl = SpUtils.getString(Constants.SP_SDK_HOST_URL_KEY, "");
        }
        return mHostUrl == null ? "" : mHostUrl;
    }

    public Application getApplication() {
        return mApplication;
    }

    /**
     * Frequency control of a location from the base info: at least intervalTime seconds since its
     * last show, fewer shows this hour than showUpperHourLimit and today than showUpperDayLimit.
     * A location without limits (or before the base info arrived) may always show.
     */
    public boolean isShouldShowAd(String locationCode) {
        // The response is read once into a local, so a concurrent initSuccess cannot replace it
        // partway through the check.
        BaseInfoResponse response = mBaseInfoResponse;
        // Without the application the record database cannot be opened, so the check is skipped
        // and the ad is allowed.
        if (response == null || response.getLocationInfoList() == null || mApplication == null) {
            return true;
        }
        // Only the first entry with a matching code is used, because that branch always returns; a
        // duplicate code later in the list is never read.
        for (BaseInfoResponse.LocationInfoListBean location : response.getLocationInfoList()) {
            if (location == null || !TextUtils.equals(locationCode, location.getAdLocationCode())) {
                continue;
            }
            try {
                long now = System.currentTimeMillis();
                Integer intervalTime = location.getIntervalTime();
                // Example: with intervalTime 30 and a last show 20 s ago, 20000 < 30000 ms, so the
                // ad is refused. With no record the last time is 0 and the difference is far
                // larger. The 1000L keeps the product in long arithmetic.
                if (intervalTime != null && intervalTime > 0
                        && now - DatabaseUtils.getLastAdShowTime(mApplication, locationCode) < intervalTime * 1000L) {
                    LogUtils.info(locationCode + " 未到展示间隔: " + intervalTime + "s");
                    return false;
                }
                // The calendar starts at the current local time. Clearing minutes, seconds and
                // milliseconds gives the start of this hour, so 14:37:22.500 becomes 14:00:00.000.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Integer hourLimit = location.getShowUpperHourLimit();
                if (hourLimit != null && hourLimit > 0
                        && DatabaseUtils.getAdShowCount(mApplication, locationCode, calendar.getTimeInMillis()) >= hourLimit) {
                    LogUtils.info(locationCode + " 达到每小时展示上限: " + hourLimit);
                    return false;
                }
                // The same calendar is reused, so clearing the hour yields 00:00:00.000 of the
                // same day. The day count therefore includes the shows already counted for this
                // hour.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                Integer dayLimit = location.getShowUpperDayLimit();
                if (dayLimit != null && dayLimit > 0
                        && DatabaseUtils.getAdShowCount(mApplication, locationCode, calendar.getTimeInMillis()) >= dayLimit) {
                    LogUtils.info(locationCode + " 达到每日展示上限: " + dayLimit);
                    return false;
                }
            } catch (Throwable t) {
                LogUtils.e("频控检查失败: " + t.getMessage());
            }
            // A matched location returns here whether or not it had any limits set.
            return true;
        }
        // A location code missing from the list has no limits.
        return true;
    }

    /**
     * True (after telling the listener) when the location's frequency control refuses the ad. A
     * model marked alreadyJudgeShow was checked by the caller.
     */
    private boolean isRefusedByControl(XzBaseAdSettingModel settingModel, IXzAdListener listener) {
        // A null model is never refused and is passed on to the helper unchanged.
        if (settingModel == null || settingModel.isAlreadyJudgeShow()) {
            return false;
        }
        return isRefusedByControl(settingModel.getAdLocationCode(), listener);
    }

    /**
     * This overload takes a bare code because showPreloadInteractionAd has no setting model.
     */
    private boolean isRefusedByControl(String locationCode, IXzAdListener listener) {
        if (isShouldShowAd(locationCode)) {
            return false;
        }
        if (listener != null) {
            // The listener gets onAdControlError with code 90000 and the helper is not called.
            // With a null listener the call ends silently.
            listener.onAdControlError(new XzAdError(XzAdError.ErrorCode.CODE_90000, "广告频控: [" + locationCode + "展示间隔或次数已达上限]").toString());
        }
        return true;
    }

    public String getAppCode() {
        // These three getters turn a missing base info or a missing field into "", so
        // getReqCommonInfo never stores null under these keys.
        return mBaseInfo == null || mBaseInfo.getAppCode() == null ? "" : mBaseInfo.getAppCode();
    }

    public String getUserId() {
        return mBaseInfo == null || mBaseInfo.getUserId() == null ? "" : mBaseInfo.getUserId();
    }

    public String getChannel() {
        return mBaseInfo == null || mBaseInfo.getChannel() == null ? "" : mBaseInfo.getChannel();
    }

    /**
     * Always false; this class reads no environment switch.
     */
    public boolean getIsDebugEnv() {
        return false;
    }

    /**
     * 记录APP通过图标启动
     */
    public void openByIcon() {
        // Only sets the flag; nothing in this class reads or clears it.
        SpUtils.putBoolean(Constants.SP_APP_OPEN_BY_ICON_KEY, true);
    }

    /**
     * The device and app fields every report carries.
     */
    public Map<String, Object> getReqCommonInfo() {
        // A new map is built on each call. The vc, vn, lv, androidId and oaid keys appear only
        // after initSdk received base info, and requestId only after the response arrived, so
        // early reports lack them.
        Map<String, Object> commonInfo = new HashMap<>();
        commonInfo.put("appCode", getAppCode());
        commonInfo.put("userId", getUserId());
        commonInfo.put("channel", getChannel());
        commonInfo.put("model", Build.MODEL);
        commonInfo.put("brand", Build.BRAND);
        // No separator is added: release 13 gives "Android13", the same form BaseRequest uses for
        // osversion.
        commonInfo.put("deVersion", "Android" + Build.VERSION.RELEASE);
        if (mBaseInfo != null) {
            commonInfo.put("vc", mBaseInfo.getVc());
            commonInfo.put("vn", mBaseInfo.getVn());
            commonInfo.put("lv", mBaseInfo.getLv());
            commonInfo.put("androidId", mBaseInfo.getAndroidId());
            commonInfo.put("oaid", mBaseInfo.getOaid());
        }
        if (mBaseInfoResponse != null) {
            commonInfo.put("requestId", mBaseInfoResponse.getRequestId());
        }
        return commonInfo;
    }

    @Override
    public void loadRewardVideoAd(Activity context, XzRewardVideoAdSettingModel rewardVideoAdSettingModel, IXzRewardVideoAdListener listener) {
        // Every load and preload below follows this pattern: a refused call returns after
        // onAdControlError, and any other call goes to the singleton helper for that type.
        if (!isRefusedByControl(rewardVideoAdSettingModel, listener)) {
            XzRewardVideoAdHelper.get().startLoadRewardVideoAd(context, rewardVideoAdSettingModel, listener);
        }
    }

    @Override
    public void preloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel rewardVideoAdSettingModel, IXzPreloadRewardVideoResultListener preloadResultLsn) {
        if (!isRefusedByControl(rewardVideoAdSettingModel, preloadResultLsn)) {
            XzRewardVideoAdHelper.get().startPreloadRewardVideoAd(context, rewardVideoAdSettingModel, preloadResultLsn);
        }
    }

    /**
     * Showing a preloaded reward video is not checked here. The check ran in preloadRewardVideoAd
     * unless the model was marked alreadyJudgeShow.
     */
    @Override
    public void showPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener listener) {
        XzRewardVideoAdHelper.get().startShowPreloadRewardVideoAd(activity, listener);
    }

    @Override
    public void showPreloadRewardVideoAd(Activity activity, Map<String, Object> adExtraInfo, IXzRewardVideoAdListener listener) {
        XzRewardVideoAdHelper.get().startShowPreloadRewardVideoAd(activity, adExtraInfo, listener);
    }

    /**
     * Full-screen video reuses the reward video model and listener types but is loaded by its own
     * helper.
     */
    @Override
    public void loadFullScreenVideoAd(Activity context, XzRewardVideoAdSettingModel rewardVideoAdSettingModel, IXzRewardVideoAdListener listener) {
        if (!isRefusedByControl(rewardVideoAdSettingModel, listener)) {
            XzFullScreenVideoAdHelper.get().startLoadFullScreenVideoAd(context, rewardVideoAdSettingModel, listener);
        }
    }

    @Override
    public void preloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel rewardVideoAdSettingModel, IXzPreloadRewardVideoResultListener preloadResultLsn) {
        if (!isRefusedByControl(rewardVideoAdSettingModel, preloadResultLsn)) {
            XzFullScreenVideoAdHelper.get().startPreloadFullScreenVideoAd(context, rewardVideoAdSettingModel, preloadResultLsn);
        }
    }

    @Override
    public void showPreloadFullScreenVideoAd(Activity context, IXzRewardVideoAdListener listener) {
        XzFullScreenVideoAdHelper.get().startShowPreloadFullScreenVideoAd(context, listener);
    }

    @Override
    public void loadSplashAd(Activity context, XzSplashAdSettingModel settingModel, ViewGroup adContainer, IXzSplashAdListener listener) {
        if (!isRefusedByControl(settingModel, listener)) {
            XzSplashAdHelper.get().startLoadSplashAd(context, settingModel, adContainer, listener);
        }
    }

    @Override
    public void preloadFeedExpressAd(Context context, XzFeedAdSettingModel settingModel, IXzPreloadFeedExpressAdResultListener preloadResultLsn) {
        if (!isRefusedByControl(settingModel, preloadResultLsn)) {
            XzFeedDrawAdHelper.get().startPreloadFeedExpressAd(context, settingModel, preloadResultLsn);
        }
    }

    @Override
    public void showPreloadFeedExpressAd(Activity context, IXzPreloadFeedExpressAdListener listener) {
        XzFeedDrawAdHelper.get().startShowPreloadFeedExpressAd(context, listener);
    }

    @Override
    public void loadFeedExpressAd(Activity context, XzFeedAdSettingModel settingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener) {
        if (!isRefusedByControl(settingModel, listener)) {
            XzFeedDrawAdHelper.get().startLoadFeedExpressAd(context, settingModel, adContainer, listener);
        }
    }

    @Override
    public void loadFeedNativeAd(Context context, XzFeedAdSettingModel settingModel, IXzFeedNativeAdListener<List<IXzFeedAd>> listener) {
        // Passes a null container; the frequency check runs once, in the overload.
        loadFeedNativeAd(context, settingModel, null, listener);
    }

    @Override
    public void loadFeedNativeAd(Context context, XzFeedAdSettingModel feedAdSettingModel, ViewGroup containerLayout, IXzFeedNativeAdListener<List<IXzFeedAd>> listener) {
        if (!isRefusedByControl(feedAdSettingModel, listener)) {
            XzFeedNativeAdHelper.get().startLoadFeedNativeAd(context, feedAdSettingModel, containerLayout, listener);
        }
    }

    @Override
    public void loadFeedNativeAdMix(Activity context, XzFeedAdSettingModel feedAdSettingModel, ViewGroup containerLayout, IXzFeedExpressAdListener listener) {
        if (!isRefusedByControl(feedAdSettingModel, listener)) {
            XzFeedNativeMixAdHelper.get().startLoadFeedNativeMixAd(context, feedAdSettingModel, containerLayout, listener);
        }
    }

    /**
     * The Baidu CPU helper holds an Activity: a plain Context is replaced by the current one.
     */
    @Override
    public void loadBdNativeCpuAd(Context context, XzCpuAdSettingModel cpuAdSettingModel, IXzFeedNativeAdListener<List<IBasicCPUData>> listener) {
        if (!isRefusedByControl(cpuAdSettingModel, listener)) {
            // When context is not an Activity and no activity is tracked, null is passed to the
            // helper.
            Activity activity = context instanceof Activity ? (Activity) context : getCurrentAdActivity();
            XzNativeCpuAdHelper.get().startLoadNativeCpuAd(activity, cpuAdSettingModel, listener);
        }
    }

    @Override
    public void loadBdExpressCpuAd(Activity context, XzCpuAdSettingModel cpuAdSettingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener) {
        if (!isRefusedByControl(cpuAdSettingModel, listener)) {
            XzNativeCpuAdHelper.get().startLoadExpressCpuAd(context, cpuAdSettingModel, adContainer, listener);
        }
    }

    @Override
    public void loadBdExpressCpuVideoAd(Activity context, XzCpuAdSettingModel cpuAdSettingModel, ViewGroup adContainer, IXzFeedExpressAdListener listener) {
        if (!isRefusedByControl(cpuAdSettingModel, listener)) {
            XzNativeCpuAdHelper.get().startLoadExpressCpuVideoAd(context, cpuAdSettingModel, adContainer, listener);
        }
    }

    @Override
    public void loadInteractionAd(Activity context, XzInteractionAdSettingModel interactionAdSettingModel, IXzInterstitialAdListener listener) {
        if (!isRefusedByControl(interactionAdSettingModel, listener)) {
            XzInteractionAdHelper.get().startLoadInteractionAd(context, interactionAdSettingModel, listener);
        }
    }

    @Override
    public void preloadInteractionAd(Context context, XzInteractionAdSettingModel settingModel, IXzPreloadInteractionAdResultListener preLoadResultLsn) {
        if (!isRefusedByControl(settingModel, preLoadResultLsn)) {
            XzInteractionAdHelper.get().startPreloadInteractionAd(context, settingModel, preLoadResultLsn);
        }
    }

    @Override
    public void showPreloadInteractionAd(Activity context, String locationCode, IXzInterstitialAdListener listener) {
        // Unlike the other show calls this one is checked, using the location code the
        // interstitial preload is stored under.
        if (!isRefusedByControl(locationCode, listener)) {
            XzInteractionAdHelper.get().startShowPreloadInteractionAd(context, locationCode, listener);
        }
    }

    @Override
    public boolean checkHasPreloadInteractionAdByLocationCode(String locationCode) {
        // No frequency check: this call and the removal below only query or drop the helper's
        // preloaded entry for the code.
        return XzInteractionAdHelper.get().startHasCheckPreloadInteractionAd(locationCode);
    }

    @Override
    public void removeHasPreloadInteractionAdByLocationCode(String locationCode) {
        XzInteractionAdHelper.get().removeHasPreloadInteractionAdByLocationCode(locationCode);
    }

    @Override
    public void loadBannerExpressAd(Activity activity, XzBannerAdSettingModel settingModel, ViewGroup container, IXzBannerAdListener listener) {
        if (!isRefusedByControl(settingModel, listener)) {
            XzBannerAdHelper.get().startLoadBannerAd(activity, settingModel, container, listener);
        }
    }

    @Override
    public void loadKsContentPage(XzContentPageAdSettingModel contentPageAdSettingModel, IXzKsContentPageAdListener listener) {
        if (!isRefusedByControl(contentPageAdSettingModel, listener)) {
            XzContentPageAdHelper.get().startLoadContentPageAd(contentPageAdSettingModel, listener);
        }
    }

    @Override
    public void openLog(Boolean isOpenLog) {
        // A null Boolean turns logging off.
        LogUtils.openLog(isOpenLog != null && isOpenLog);
    }

    @Override
    public boolean hasInitGMSdk() {
        // Each of these getters reports a flag that only initPlatform sets; it stays false until
        // the base info response lists that network.
        return hasInitGMSdk;
    }

    @Override
    public boolean hasInitCsjSdk() {
        return hasInitCsjSdk;
    }

    @Override
    public boolean hasInitGdtSdk() {
        return hasInitGdtSdk;
    }

    @Override
    public boolean hasInitBdSdk() {
        return hasInitBdSdk;
    }

    @Override
    public boolean hasInitKsSdk() {
        return hasInitKsSdk;
    }

    @Override
    public boolean hasInitUnionSdk() {
        // True after initSuccess, however many networks the response listed, even none.
        return hasInitUnionSdk;
    }

    @Override
    public int getXzAdSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    /**
     * Keeps the last created or resumed activity as the one ads show on.
     */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            // Creation also updates the reference, so a new activity is tracked before its first
            // resume.
            mCurrentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            // Resuming makes the visible activity current again, for example after returning from
            // another one.
            mCurrentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // Compares by identity and clears the reference only while the destroyed activity is
            // still the current one. Destroying a background activity leaves the newer one
            // tracked.
            if (getCurrentAdActivity() == activity) {
                mCurrentActivity = null;
            }
        }
    }
}
