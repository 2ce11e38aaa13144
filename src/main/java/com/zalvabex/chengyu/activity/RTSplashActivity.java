/*
 * Runs the splash screen's startup chain. A first-open request decides whether to show the privacy
 * dialog. OAID and device-id lookups, each backed by a timed fallback, then trigger a device
 * report whose response stores URLs and the audit flag and configures the ad SDK. After a
 * permission check, an optional update dialog and a splash ad, a token login stores the user's
 * credentials and schedules the move to MainActivity. Two main-thread handlers carry the steps:
 * splashHandler for timers and navigation, messageHandler for network results. In audit mode,
 * navigation also waits for the idiom table to be filled on a worker thread; the two sides share
 * state through two volatile flags.
 */
package com.zalvabex.chengyu.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.android.common.executor.ExecutorManager;
import com.android.common.utils.EncryptUtil;
import com.android.common.utils.GsonUtil;
import com.android.common.utils.LogUtil;
import com.android.common.utils.StringUtil;
import com.zalvabex.chengyu.BuildConfig;
import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.application.MainApplication;
import com.zalvabex.chengyu.callback.DeviceIdCallback;
import com.zalvabex.chengyu.callback.SplashCallback;
import com.zalvabex.chengyu.base.BaseActivity;
import com.zalvabex.chengyu.cy.ChengyuDb;
import com.zalvabex.chengyu.cy.Idiom;
import com.zalvabex.chengyu.dialog.PrivacyAgreementDialog;
import com.zalvabex.chengyu.dialog.UpdateDialog;
import com.zalvabex.chengyu.listener.OaidCallback;
import com.zalvabex.chengyu.bootstrap.AnalyticsManager;
import com.zalvabex.chengyu.bootstrap.SdkInitializer;
import com.zalvabex.chengyu.bootstrap.DeviceInfoStore;
import com.zalvabex.chengyu.support.CalendarHelper;
import com.zalvabex.chengyu.support.MessageFactory;
import com.zalvabex.chengyu.support.DeviceInfo;
import com.zalvabex.chengyu.support.AppStateManager;
import com.zalvabex.chengyu.support.AdLoader;
import com.zalvabex.chengyu.support.PermissionRequester;
import com.zalvabex.chengyulibrary.util.SignUtil;
import com.zalvabex.chengyu.support.ToastUtil;
import com.zalvabex.chengyu.support.SpUtil;
import com.zalvabex.chengyu.net.AppURL;
import com.zalvabex.chengyu.net.NetRequestUtil;
import com.zalvabex.chengyu.net.request.EquipmentRequest;
import com.zalvabex.chengyu.net.request.PrivacyRequest;
import com.zalvabex.chengyu.net.request.TokenLoginRequest;
import com.zalvabex.chengyu.net.response.EquipmentResponse;
import com.zalvabex.chengyu.net.response.TokenLoginResponse;
import com.zalvabex.chengyulibrary.callback.AdCallback;
import com.zalvabex.chengyulibrary.util.PreferenceUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenreren.adsdk.callback.IXzSplashAdListener;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import pub.devrel.easypermissions.EasyPermissions;

@ContentView(R.layout.F)
public class RTSplashActivity extends BaseActivity implements SplashCallback {

    /**
     * Request code passed to PermissionRequester together with the permission list.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 2000;
    /**
     * 跳转到下一个页面
     */
    private static final int SHOW_NEXT_PAGE = 4;
    /**
     * 初始化服务
     */
    private static final int SHOW_AD = 3;
    @ViewInject(R.id.Bt)
    FrameLayout splashContainer;
    @ViewInject(R.id.un)
    LottieAnimationView lottieView;
    /**
     * Set only by handleEquipmentResponse. It stays null on the privacy-agreement path, which
     * reaches showUpdateThenProceed before any device report, so that method treats null as a cue
     * to run initAndProceed.
     */
    private EquipmentResponse equipmentInfo;
    private PrivacyAgreementDialog privacyDialog;
    /**
     * Built in setupAnimation and not played on its own schedule: onOaidReady starts it,
     * requestPermissions pauses it, and requestTokenLogin resumes it.
     */
    @SuppressLint("Recycle")
    private ValueAnimator progressAnimator;
    /**
     * Ensures one device report per attempt, since both the 5 s fallback and the device-id
     * callback can trigger it; a failed request clears it again.
     */
    private boolean reportStarted = false;
    /**
     * Volatile because the worker thread that reads or imports the idiom table writes it, while
     * main-thread navigation code reads it.
     */
    private volatile boolean chengyuLoaded = false;
    /**
     * Set on the main thread by scheduleNextScreen and read on the worker thread during the
     * import, so whichever side finishes last starts navigation.
     */
    private volatile boolean readyToNavigate = false;
    /**
     * Built during field initialisation on the main thread, so messages run there. Codes: 0 is the
     * device-report fallback, 1 the OAID fallback, 5 means idioms were already present (it
     * schedules navigation only once login has set readyToNavigate). Returning
     * false lets Handler.handleMessage run too, which does nothing by default.
     */
    private Handler splashHandler = new Handler(msg -> {

        switch (msg.what) {
            case 0:
                if (!reportStarted) {
                    reportDeviceInfo();
                }
                break;
            case 1:
                onOaidReady();
                break;
            case SHOW_AD:
                handlePermissionsAndProceed();
                break;
            case SHOW_NEXT_PAGE:
                if (!isFinishing() && !isDestroyed()) {
                    startActivity(new Intent(RTSplashActivity.this, MainActivity.class));
                    finish();
                }
                break;
            case 5:
                if (readyToNavigate) {
                    scheduleNextScreen(true);
                }
                break;
        }
        return false;
    });
    /**
     * Takes network callbacks onto the main looper. Code 258 starts the token login, 257 carries
     * the device-report response, and 259 carries the login response.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 258:
                    requestTokenLogin();
                    break;
                case 257:
                    handleEquipmentResponse((EquipmentResponse) msg.obj);
                    break;
                case 259:
                    handleTokenLogin((TokenLoginResponse) msg.obj);
                    break;
            }
        }
    };
    /**
     * Keeps a second pass through handlePermissionsAndProceed from asking again; the second pass
     * goes straight to the update check.
     */
    private boolean permissionsRequested = false;
    /**
     * Set by onRequestPermissionsResult and used once by onResume to continue the flow after the
     * system permission dialog closes.
     */
    private boolean permissionsGranted = false;

    private void requestTokenLogin() {
        // Undoes the pause made in requestPermissions; on an animator that is not paused this has
        // no effect.
        progressAnimator.resume();
        TokenLoginRequest requestBean = new TokenLoginRequest();
        requestBean.setGps_info("");
        requestBean.setSim(DeviceInfoStore.getInstance().getSim());
        requestBean.setOperator(DeviceInfo.getOperator(getApplicationContext()));
        String jsonResult = GsonUtil.getInstance().toJson(requestBean);
        // Unlike the first-open and device requests, this body is sent as plain JSON without
        // EncryptUtil; the sppid header is signed from the request object.
        RequestParams params = new RequestParams(AppURL.getHOST() + AppURL.APP_TOKEN_LOGIN);
        params.addHeader("sppid", SignUtil.signRequest(requestBean, null));
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonResult);
        NetRequestUtil.getInstance().post(params, new NetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    LogUtil.debug("RTSplashActivity_APP_TOKEN_LOGIN=" + result);
                    TokenLoginResponse responseBean = GsonUtil.getInstance().fromJson(result, TokenLoginResponse.class);
                    // Parsing happens on the callback, but the result goes through messageHandler
                    // so handleTokenLogin runs on the main thread. Any parse exception shows the
                    // network dialog instead.
                    messageHandler.sendMessage(MessageFactory.createMessage(259, responseBean));
                } catch (Throwable e) {
                    e.printStackTrace();
                    showNetLessDialogShowMsg("");
                }
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFailed(Throwable throwable, boolean isOnCallback) {
                LogUtil.error(throwable.getMessage());
                showNetLessDialogShowMsg("");
            }
        });
    }

    private void handleTokenLogin(TokenLoginResponse responseBean) {
        // ret_code 1 means the login succeeded. Any other code goes to handleLoginAction with the
        // server's action and message.
        if (responseBean.getRet_code() == 1) {//Token登录
            DeviceInfoStore.getInstance().setToken(responseBean.getToken());//保存Token值
            DeviceInfoStore.getInstance().setUserCode(responseBean.getUsercode());//保存用户编码
            // setupAnimation reads a preference under this same key through PreferenceUtil when it
            // picks the animation length on a later launch.
            SpUtil.putBoolean(this, "SP_IS_SHOW_NEW_USER", responseBean.getIs_novice() == 1);
            SpUtil.putString(this, "SP_NEW_USER_RESULT_ID",
                    responseBean.getNovice_resultid());
            SpUtil.putString(this, "SP_NEW_USER_LOCATION_CODE",
                    responseBean.getNovice_location_code());
            SpUtil.putString(this, "SP_NEW_USER_AMOUNT",
                    responseBean.getNovice_amount());
            SdkInitializer.getInstance().reportInitInfo();
            if (!TextUtils.isEmpty(responseBean.getNovice_location_code())) {
                // When the server names a novice ad location, navigation waits for that reward
                // video. A successful preload uses the 1000 ms delay, and a failed one uses the
                // 200 ms delay.
                AdLoader.preloadRewardVideoWithCallback(this, responseBean.getNovice_location_code(), new AdCallback() {
                    @Override
                    public void onSuccess() {
                        scheduleNextScreen(false);
                    }

                    @Override
                    public void onFailed() {
                        scheduleNextScreen(true);
                    }

                    @Override
                    public void onClose(String requestId) {

                    }
                });
            } else {
                // With no novice location, navigation is scheduled at once with the 1000 ms delay,
                // and a default reward video is preloaded in parallel.
                scheduleNextScreen(false);
                AdLoader.preloadRewardVideo(this, "reward_rewardvideo_gr");
            }
        } else {//Token登录失败
            handleLoginAction(this, responseBean.getRet_action(), responseBean.getMsg_desc());
        }
    }

    /**
     * Runs after the first-open decision or after a null equipment response. The OAID request it
     * starts leads, through onOaidReady, to the device report.
     */
    private void initAndProceed() {
        AppStateManager.getInstance().init();
        requestOaid();
        registerWxApi();
    }

    /**
     * 设置动画
     */
    private void setupAnimation() {
        // Loads the Lottie composition from assets. Its progress is then set by progressAnimator
        // instead of by the view's own playback.
        lottieView.setAnimation("splash_loading.json");
        lottieView.setImageAssetsFolder("images_splash_loading/");
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        /**
         * 设置动画时间
         */
        boolean newUser = PreferenceUtil.getBoolean(RTSplashActivity.this, "SP_IS_SHOW_NEW_USER", true);
        // Both preferences default to true, so a fresh install gets 9000 ms. A new user who has
        // entered before gets 7000 ms. With the new-user flag false the duration stays 2500 ms
        // whatever SP_FIRST_ENTER holds.
        boolean first = SpUtil.getBoolean(RTSplashActivity.this, "SP_FIRST_ENTER", true);
        long duration = 2500;
        if (newUser) {
            if (first) {
                duration = 9000;
            } else {
                duration = 7000;
            }
        }

        // Maps 0 to 1 over the chosen duration onto the Lottie progress, so the loading animation
        // pauses and resumes with this animator.
        progressAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        progressAnimator.addUpdateListener(animation -> updateProgress(animation));
    }

    private boolean initAnalytics() {
        try {
            AnalyticsManager.getInstance().init();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets two timers before starting the SDKs: message 1 at 3 s stands in for a late OAID
     * callback, and message 0 at 5 s sends the device report if no device id has arrived.
     */
    private void requestOaid() {

        splashHandler.sendEmptyMessageDelayed(0, 5000);

        splashHandler.sendEmptyMessageDelayed(1, 3000);
        SdkInitializer.getInstance().initSdks(getApplication(), false, new OaidCallback() {
            @Override
            public void onResult(String oaid) {
                LogUtil.error("oadId_getOAID==" + oaid);
                // Cancels the 3 s fallback so onOaidReady does not run a second time when the OAID
                // arrives in time.
                splashHandler.removeMessages(1);
                onOaidReady();
            }
        });
    }

    /**
     * Reached from the OAID callback or its 3 s fallback. It shows the animation and then asks for
     * the device id, whose callback sends the device report.
     */
    private void onOaidReady() {
        lottieView.setVisibility(View.VISIBLE);
        if (progressAnimator != null) {
            progressAnimator.start();
        }

        SdkInitializer.getInstance().fetchDeviceId(getApplication(), new DeviceIdCallback() {
            @Override
            public void onResult(String deviceId) {
                LogUtils.error("oadId_onCallback --> " + deviceId);
                // The device id arrived, so the 5 s fallback report is no longer needed;
                // reportStarted still guards a report already begun.
                splashHandler.removeMessages(0);
                if (!reportStarted) {
                    reportDeviceInfo();
                }
            }
        });
    }

    /**
     * Stores the WeChat API object in a static field of MainApplication so other screens can use
     * the registered instance.
     */
    private void registerWxApi() {
        MainApplication.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        MainApplication.wxApi.registerApp("YOUR_WX_APP_ID");
    }

    private void updateProgress(ValueAnimator animation) {
        lottieView.setProgress((Float) animation.getAnimatedValue());
    }

    /**
     * 请求首次打开的接口
     */
    private void requestFirstOpenInfo() {

        // The result decides only one thing: a response with ret_code 1 and showProtocol 1 opens
        // the privacy dialog. An empty body, an unparsable body, any other code and a network
        // failure all go to initAndProceed.
        PrivacyRequest requestBean = new PrivacyRequest();
        requestBean.setChannel(BuildConfig.CHANNEL);
        requestBean.setAcs_channel(BuildConfig.CHANNEL);
        requestBean.setFirstopen(DeviceInfoStore.getInstance().getFirstOpen());
        String jsonResult = GsonUtil.getInstance().toJson(requestBean);
        RequestParams params = new RequestParams(AppURL.getHOST() + AppURL.APP_INFO_FIRST);
        // The signature is computed from the request object before the JSON body is encrypted, so
        // the header does not depend on the encrypted text.
        String sppid = SignUtil.signRequest(requestBean, null);
        jsonResult = EncryptUtil.encrypt(jsonResult, "PLACEHOLDER_KEY_");
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(jsonResult);
        NetRequestUtil.getInstance().post(params, new NetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("xz", "RTSplashActivity_APP_INFO_FIRST=" + result);
                if (StringUtil.isEmpty(result)) {//请求失败
                    initAndProceed();
                } else {//请求成功
                    EquipmentResponse responseBean = GsonUtil.getInstance().fromJson(result, EquipmentResponse.class);
                    if (responseBean != null) {
                        if (responseBean.getRet_code() == 1) {
                            if (responseBean.getShowProtocol() == 1) {
                                showPrivacyDialog();
                            } else {
                                initAndProceed();
                            }
                        } else {
                            initAndProceed();
                        }
                    } else {
                        initAndProceed();
                    }
                }

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFailed(Throwable throwable, boolean isOnCallback) {
                LogUtil.error("APP_INFO_FIRST=" + throwable.toString());

                initAndProceed();
            }
        });
    }

    /**
     * Runs only when the device report marks audit mode. It reads the whole idiom table on the
     * shared executor to keep the database work off the main thread.
     */
    private void checkChengyuDatabase() {
        ExecutorManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Idiom> list = ChengyuDb.getInstance().getDb().findAll(Idiom.class);
                    // An empty table triggers the asset import on this worker thread. A populated
                    // one marks the idioms loaded and posts message 5, which schedules navigation
                    // with the 200 ms delay if login has already finished.
                    if (list == null || list.isEmpty()) {
                        importChengyuFromAssets("chengyu.txt");
                    } else {
                        chengyuLoaded = true;
                        splashHandler.sendEmptyMessage(5);
                    }
                } catch (Throwable ignored) {

                }
            }
        });
    }

    /**
     * Runs 1 s after a successful device report. The permission prompt is shown only when the
     * server asks for it and it has not been requested yet; every other case continues to the
     * update check.
     */
    private void handlePermissionsAndProceed() {
        if (equipmentInfo.getShowPermissions() == 1) {
            if (!permissionsRequested) {
                requestPermissions();
            } else {
                showUpdateThenProceed(equipmentInfo);
            }
        } else {
            showUpdateThenProceed(equipmentInfo);
        }
        // Calendar and analytics setup are switched on by server flags and run after the flow has
        // moved on, so a failure there does not block the splash.
        if (equipmentInfo.getAlisaf() == 1) {
            try {
                CalendarHelper.getInstance().init();//信息初始化
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (equipmentInfo.getAnsky() == 1) {//是否初始化分析SDK
            initAnalytics();
        }
    }

    /**
     * 显示隐私政策
     */
    private void showPrivacyDialog() {
        // Any earlier dialog is dismissed and dropped first, so only one agreement dialog exists
        // at a time.
        if (isFinishing()) {
            return;
        }
        String agreementUrl = "http://api.example/agreement/serviceAgreement?sysname=chengyu";
        if (privacyDialog != null) {
            if (privacyDialog.isShowing()) {
                privacyDialog.dismiss();
            }
            privacyDialog = null;
        }
        privacyDialog = new PrivacyAgreementDialog(this, agreementUrl, new PrivacyAgreementDialog.OnAgreementListener() {
            @Override
            public void onDisagree() {
                // Declining closes the splash activity and ends the startup chain.
                privacyDialog.dismiss();
                finish();
            }

            @Override
            public void onAgree() {
                privacyDialog.dismiss();
                // After acceptance the flow goes to the permission request. equipmentInfo is still
                // null at that point, so the next step in showUpdateThenProceed is initAndProceed.
                DeviceInfoStore.getInstance().setAgreePrivacy(true);
                requestPermissions();
            }
        });
        // Consumes the first back-key event so the dialog cannot be dismissed with back; repeated
        // events of a held key fall through to the default branch and return false.
        privacyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        if (event.getRepeatCount() == 0) {
                            return true;
                        }
                    default:
                        return false;
                }
            }
        });
    }

    private void showUpdateThenProceed(EquipmentResponse responseBean) {
        try {
            if (isFinishing()) {
                return;
            }
            // A null response means no device report has been handled yet, so the chain restarts
            // from initAndProceed.
            if (responseBean == null) {
                initAndProceed();
                return;
            }
            // If the update section is missing, the exception is caught below and the flow goes
            // straight to the splash ad.
            if (responseBean.getAppUp().getIsupdate() == 1) {
                Dialog dialog = new UpdateDialog(RTSplashActivity.this, responseBean.getAppUp());
                // The splash ad follows once the update dialog closes, however it was closed.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showSplashAd(responseBean);
                    }
                });
                if (!isFinishing()) {
                    dialog.show();
                }
            } else {
                showSplashAd(responseBean);
            }
        } catch (Throwable e) {
            showSplashAd(responseBean);
        }
    }

    /**
     * Marks the request first so a later SHOW_AD pass skips the prompt. When the permissions are
     * already held, the flow continues at once without pausing the animation.
     */
    private void requestPermissions() {
        permissionsRequested = true;
        if (!EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            // 暂停进度动画
            if (progressAnimator != null) {
                // Stops the loading progress while the system permission dialog is up;
                // requestTokenLogin resumes it later.
                progressAnimator.pause();
            }
            // onReady is the continuation once the requester finishes; onResume can also continue
            // the flow after a grant.
            PermissionRequester.requestPermissions(this,
                    REQUEST_CODE_PERMISSIONS,
                    PERMISSIONS,
                    getClass().getSimpleName(),
                    this::onReady);
        } else {
            showUpdateThenProceed(equipmentInfo);
        }
    }

    private void reportDeviceInfo() {
        reportStarted = true;
        EquipmentRequest requestBean = new EquipmentRequest();
        // The request object is sent without any fields set here; its JSON is signed into the
        // header and then encrypted as the body.
        String jsonResult = GsonUtil.getInstance().toJson(requestBean);
        RequestParams params = new RequestParams(AppURL.getHOST() + AppURL.APP_REPORT_DEVICE_INFO);
        String header = SignUtil.signRequest(requestBean, null);
        String encryptJson = EncryptUtil.encrypt(jsonResult, "PLACEHOLDER_KEY_");
        params.addHeader("sppid", header);
        params.setBodyContentType("application/json");
        params.setBodyContent(encryptJson);
        NetRequestUtil.getInstance().post(params, new NetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.debug("RTSplashActivity_APP_REPORT_DEVICE_INFO=" + result);
                if (StringUtil.isEmpty(result)) {//请求失败
                    showNetLessDialogShowMsg("");
                } else {//请求成功
                    EquipmentResponse responseBean = GsonUtil.getInstance().fromJson(result, EquipmentResponse.class);
                    messageHandler.sendMessage(MessageFactory.createMessage(257, responseBean));
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onFailed(Throwable throwable, boolean isOnCallback) {
                LogUtil.debug(throwable.toString());
                // If the activity is still running, the report is retried through the 5 s fallback
                // timer, which can repeat after each failure.
                ToastUtil.show("请求失败，请重试");
                if (!isFinishing()) {
                    // The 5 s fallback sends the report again.
                    reportStarted = false;
                    splashHandler.sendEmptyMessageDelayed(0, 5000);
                }
            }
        });
    }

    /**
     * In audit mode navigation also needs the idiom table; if it is not ready, message 5 or the
     * import later starts navigation. Otherwise the delay is 200 ms when showAdFlag is true and
     * 1000 ms when it is false.
     */
    private void scheduleNextScreen(boolean showAdFlag) {
        readyToNavigate = true;
        if (DeviceInfoStore.getInstance().isAudit()) {
            if (chengyuLoaded) {
                splashHandler.sendEmptyMessageDelayed(SHOW_NEXT_PAGE, 200L);
            }
        } else {
            if (progressAnimator != null) {
                if (showAdFlag) {
                    splashHandler.sendEmptyMessageDelayed(SHOW_NEXT_PAGE, 200L);
                } else {
                    splashHandler.sendEmptyMessageDelayed(SHOW_NEXT_PAGE, 1000L);
                }
            }
        }
    }

    private void showSplashAd(EquipmentResponse responseBean) {
        // The flag defaults to false. The launch that finds it unset writes true synchronously
        // with commit and logs in without a splash ad, so splash ads appear only on later
        // launches.
        boolean first = DeviceInfoStore.getInstance().getPreferences().getBoolean("first_launch",
                false);
        if (!first) {
            DeviceInfoStore.getInstance().getPreferences().edit().putBoolean("first_launch",
                    true).commit();
            messageHandler.sendEmptyMessage(258);
            return;
        }
        XzSplashAdSettingModel adSetting = new XzSplashAdSettingModel();
        adSetting.setAdLocationCode("splash");
        // The ad is shown in splashContainer. Close, control error, load error and skip all
        // continue to the token login through message 258; click, load and show only report
        // progress.
        XzAdSdkManager.get().loadSplashAd(this, adSetting, splashContainer, new IXzSplashAdListener() {
            @Override
            public void onAdClick(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onAdClose(XzAdCallbackModel xzAdCallbackModel) {
                messageHandler.sendEmptyMessage(258);
            }

            @Override
            public void onAdControlError(String msg) {
                messageHandler.sendEmptyMessage(258);
            }

            @Override
            public void onAdError(String msg) {
                messageHandler.sendEmptyMessage(258);
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow(XzAdCallbackModel xzAdCallbackModel) {

            }

            @Override
            public void onAdSkip() {
                messageHandler.sendEmptyMessage(258);
            }
        });
    }

    /**
     * Runs on the main thread with a parsed device-report response. Only ret_code 1 stores the
     * server settings and starts the ad SDK; any other code goes to handleLoginAction with the
     * server's action and message.
     */
    private void handleEquipmentResponse(EquipmentResponse responseBean) {
        equipmentInfo = responseBean;
        int retCode = responseBean.getRet_code();
        String action = responseBean.getRet_action();
        String message = responseBean.getMsg_desc();
        if (retCode == 1) {
            DeviceInfoStore.getInstance().getPreferences().edit().putString("SP_URL_PRIVACY",
                    responseBean.getProtocolUrl()).commit();
            DeviceInfoStore.getInstance().getPreferences().edit().putString("SP_URL_AGREEMENT",
                    responseBean.getProtocolUrl()).commit();
            DeviceInfoStore.getInstance().setEquipmentId(responseBean.getEquipmentid());
            DeviceInfoStore.getInstance().getPreferences().edit().putString("sp_app_business_domain",
                    responseBean.getAppBusUrl()).commit();//用于APP内业务的URL
            DeviceInfoStore.getInstance().getPreferences().edit().putString("SP_URL_OFFPROTOCOL",
                    responseBean.getUserOffProtocol()).commit();
            DeviceInfoStore.getInstance().getPreferences().edit().putInt("SP_IS_ANALYZE", responseBean.getIsAudit()).commit();
            DeviceInfoStore.getInstance().setUserPicUrl(responseBean.getUserPic());
            // isAudit is the flag scheduleNextScreen checks; the same value is also stored as
            // the int SP_IS_ANALYZE.
            DeviceInfoStore.getInstance().setAudit(responseBean.getIsAudit() == 1);
            SpUtil.putBoolean(this, "SP_IS_SHOW_CALENDAR", responseBean.getCyAuth() == 1);

            // The ad SDK's logging is turned off before it is initialised below.
            XzAdSdkManager.get().openLog(false);

            long registerTime = responseBean.getRegisterTime();

            //初始化广告SDK
            XzBaseInfo.Builder baseInfo = new XzBaseInfo.Builder();
            baseInfo.setAppCode(DeviceInfoStore.getInstance().getAppCode());
            baseInfo.setAdSDK(XzAdSdkManager.get().getXzAdSdkVersionCode());
            baseInfo.setAndroidId(DeviceInfoStore.getInstance().getAndroidId());
            baseInfo.setOaid(DeviceInfoStore.getInstance().getOaid());
            baseInfo.setChannel(DeviceInfoStore.getInstance().getChannel());
            baseInfo.setLv("V0");
            baseInfo.setRegisterTime(registerTime);
            baseInfo.setVc(DeviceInfoStore.getInstance().getVersionCode());
            baseInfo.setUserId(responseBean.getEquipmentid());
            baseInfo.setVn(DeviceInfoStore.getInstance().getVersionName());
            // The ad host is replaced only when the server sends a non-empty value; otherwise the
            // SDK keeps its own host.
            if(!StringUtils.isEmpty(responseBean.getAcsHost())) {
                XzAdSdkManager.get().setHostUrl(responseBean.getAcsHost());
            }

            // The idiom check starts before the ad SDK is set up, so the import can run in
            // parallel with the permission and ad steps.
            if (responseBean.getIsAudit() == 1) {
                checkChengyuDatabase();
            }
            XzAdSdkManager.get().initSdk(getApplication(), baseInfo.build(),responseBean.getPs());
            // The next step waits 1 s and goes through splashHandler instead of running directly.
            splashHandler.sendEmptyMessageDelayed(SHOW_AD, 1000);
        } else {
            handleLoginAction(this, action, message);
        }
    }

    /**
     * Each non-empty line holds the word, then the pinyin marker and the pinyin, then the meaning
     * marker and the meaning. Errors on one line skip that line, and an error opening or reading
     * the file ends the import silently.
     */
    public void importChengyuFromAssets(String fileName) {
        try (InputStream in = getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            int count = 0;
            while ((line = reader.readLine()) != null) {
                if (StringUtil.isEmpty(line)) {
                    continue;
                }
                // Counted before parsing, so a malformed line still counts toward the 4000 limit.
                ++count;
                try {
                    int pinyinIndex = line.indexOf("拼音");
                    int descIndex = line.indexOf("释义");
                    Idiom idiom = new Idiom();
                    String word = line.substring(0, pinyinIndex).trim();
                    // The +3 steps over the two-character marker and one more character. For a
                    // line with the word at 0 to 3, 拼音 at index 5 and 释义 at index 20, the pinyin
                    // is taken from index 8 to 20 and the meaning from index 23 to the end, each
                    // trimmed.
                    String pinYin = line.substring(pinyinIndex + 3, descIndex).trim();
                    String desc = line.substring(descIndex + 3, line.length()).trim();
                    idiom.setChengyu(word);
                    idiom.setPinyin(pinYin);
                    idiom.setShiyi(desc);
                    ChengyuDb.getInstance().getDb().save(idiom);
                    // The import stops at 4000 non-empty lines. chengyuLoaded is set here only on
                    // reaching that count, and navigation is sent at once, without delay, when
                    // login has already finished.
                    if (count >= 4000) {
                        chengyuLoaded = true;
                        if (readyToNavigate) {
                            splashHandler.sendEmptyMessage(SHOW_NEXT_PAGE);
                        }
                        break;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Callback from PermissionRequester once the permission request completes. It continues with
     * the same update check as the no-prompt path.
     */
    @Override
    public void onReady() {
        showUpdateThenProceed(equipmentInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The animator must exist before requestFirstOpenInfo leads to onOaidReady, which starts
        // it if present.
        setupAnimation();
        requestFirstOpenInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // EasyPermissions gets the result first; this flag then lets onResume continue the flow.
        permissionsGranted = true;
        for (int i = 0; i < grantResults.length; i++) {
            // A single denial clears the flag. An empty result array, as for an interrupted
            // request, leaves it true.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                permissionsGranted = false;
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Cleared before continuing, so a later resume does not repeat the update check and
            // splash ad.
            if (permissionsGranted) {
                permissionsGranted = false;
                showUpdateThenProceed(equipmentInfo);
            }
        } catch (Exception e) {
        }
    }
}
