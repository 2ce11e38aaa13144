/*
 * Process-wide facade for the ad SDK, reached through get(). Almost every call is forwarded
 * unchanged to one XzSdkCoreImpl, which holds all SDK state; this class keeps none of its own.
 * Only two methods do their own work. getHostUrl normalises the trailing slash that callers such
 * as XzInitBaseInfoEngine rely on when they append paths. loadBdExpressCpuAds builds a Baidu
 * content view directly and places it in a container. Preloaded ads are shown through separate
 * show calls that pass no settings, so they depend on what the core kept from the matching preload
 * call.
 */
package com.zenreren.adsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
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
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.core.impl.XzSdkCoreImpl;
import com.zenreren.adsdk.entity.base.IXzFeedAd;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.SpUtils;
import com.zenreren.adsdk.utils.StringUtils;
import com.zenreren.adsdk.utils.XzAdError;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class XzAdSdkManager implements XzSdkCore, LifecycleObserver {


    /**
     * Holder idiom: the JVM initialises this nested class on the first get() call, so the
     * singleton is created lazily and only once, with no explicit locking.
     */
    private static class  XzAdSdkManagerHolder{
        public static XzAdSdkManager HOLDER =  new XzAdSdkManager();
    }



    /**
     * The single core that every delegating method forwards to. It is assigned once in the private
     * constructor, so it is never null once get() returns.
     */
    private XzSdkCoreImpl xzAdCore=null;
    public static XzAdSdkManager get(){
        return XzAdSdkManagerHolder.HOLDER;
    }


    /**
     * Private so that get() is the only way to obtain the manager and its core.
     */
    private XzAdSdkManager(){
        xzAdCore = new XzSdkCoreImpl();
    }


    /**
     * Guarantees a trailing slash so that relative paths can be appended directly. For example, a
     * core value of "api" becomes "api/", while "api/" is returned as is. The core getter is
     * called up to twice.
     */
    public  String getHostUrl(){
       if( xzAdCore.getHostUrl().endsWith("/")){
           return  xzAdCore.getHostUrl();
        }else{
          return  xzAdCore.getHostUrl()+"/";
       }
    }

    @Override
    public  int getXzAdSdkVersionCode() {
        return xzAdCore.getXzAdSdkVersionCode();
    }


    /**
     * The preloaded-interstitial calls (check, preload, remove and show) forward their arguments
     * unchanged; check, show and remove take only a location code, so the preloaded ad itself
     * lives in the core.
     */
    @Override
    public  boolean  checkHasPreloadInteractionAdByLocationCode(String locationCode){
        return xzAdCore.checkHasPreloadInteractionAdByLocationCode(locationCode);
    }


    @Override
    public  void  preloadInteractionAd( Context appContext, XzInteractionAdSettingModel adSettingModel, IXzPreloadInteractionAdResultListener listener){
        xzAdCore.preloadInteractionAd(appContext,adSettingModel,listener);
    }


    @Override
    public    void   removeHasPreloadInteractionAdByLocationCode(String locationCode){
        xzAdCore.removeHasPreloadInteractionAdByLocationCode(locationCode);
    }


    @Override
    public  void  showPreloadInteractionAd(Activity activity, String locationCode , IXzInterstitialAdListener  showResultListener){
        xzAdCore.showPreloadInteractionAd(activity,locationCode,showResultListener);
    }

    /**
     * Takes a boxed Boolean and forwards it as is.
     */
    @Override
    public  void  openLog(Boolean open){
        xzAdCore.openLog(open);
    }


    public  Application  getApplication(){
        return xzAdCore.getApplication();
    }


    /**
     * 设置请求地址
     */
    @Override
    public void setHostUrl(@NonNull String baseUrl) {
        xzAdCore.setHostUrl(baseUrl);
    }


    @Override
    public  void  loadSplashAd( Activity activity, XzSplashAdSettingModel adSettingModel, ViewGroup container, IXzSplashAdListener adCallback){
        xzAdCore.loadSplashAd(activity,adSettingModel,container,adCallback);

    }


    @Override
    public  void  loadRewardVideoAd( Activity activity, XzRewardVideoAdSettingModel adSettingModel, IXzRewardVideoAdListener adCallback){
        xzAdCore.loadRewardVideoAd(activity,adSettingModel,adCallback);
    }



    @Override
    public  void  loadBannerExpressAd(Activity activity, XzBannerAdSettingModel adSettingModel, ViewGroup container, IXzBannerAdListener adCallback){
        xzAdCore.loadBannerExpressAd(activity,adSettingModel,container,adCallback);

    }

    @Override
    public  void  loadInteractionAd(Activity activity, XzInteractionAdSettingModel adSettingModel , IXzInterstitialAdListener adCallback){
        xzAdCore.loadInteractionAd(activity,adSettingModel,adCallback);
    }

    @Override
    public  void  preloadFeedExpressAd(Context context, XzFeedAdSettingModel adSettingModel, IXzPreloadFeedExpressAdResultListener listener){
       xzAdCore.preloadFeedExpressAd(context,adSettingModel,listener);
    }



    /**
     * Takes neither settings nor a location code, so what it shows comes from state that
     * preloadFeedExpressAd left in the core.
     */
    @Override
    public void showPreloadFeedExpressAd(Activity activity ,IXzPreloadFeedExpressAdListener iXzFeedExpressAdShowListener){
        xzAdCore.showPreloadFeedExpressAd(activity,iXzFeedExpressAdShowListener);
    }


    /**
     * Like the other preload show calls, this one passes only the activity and listener; the ad
     * comes from preloadFullScreenVideoAd's earlier work in the core.
     */
    @Override
    public  void   showPreloadFullScreenVideoAd(Activity activity, IXzRewardVideoAdListener  adCallback){
        xzAdCore.showPreloadFullScreenVideoAd(activity,adCallback);
    }

    @Override
    public    void   preloadFullScreenVideoAd(Context context, XzRewardVideoAdSettingModel adSettingModel,
                                     IXzPreloadRewardVideoResultListener adPreloadCallback){
        xzAdCore.preloadFullScreenVideoAd(context,adSettingModel,adPreloadCallback);
    }

    @Override
    public    void   preloadRewardVideoAd(Context context, XzRewardVideoAdSettingModel adSettingModel,
                                                             IXzPreloadRewardVideoResultListener adPreloadCallback){
        xzAdCore.preloadRewardVideoAd(context,adSettingModel,adPreloadCallback);
    }


    @Override
    public    void   showPreloadRewardVideoAd(Activity activity, IXzRewardVideoAdListener adCallback){
        xzAdCore.showPreloadRewardVideoAd(activity,adCallback);
    }

    /**
     * Overload that also forwards an extra parameter map unchanged; the two-argument form passes
     * no map at all.
     */
    @Override
    public    void   showPreloadRewardVideoAd(Activity activity,
                                   Map<String, Object> extraParamsMap, IXzRewardVideoAdListener adCallback){
        xzAdCore.showPreloadRewardVideoAd(activity,extraParamsMap,adCallback);
    }

    @Override
    public  void   loadFeedExpressAd(Activity activity, XzFeedAdSettingModel adSettingModel,
                            ViewGroup container, IXzFeedExpressAdListener adCallback){
        xzAdCore.loadFeedExpressAd(activity,adSettingModel,container,adCallback);
    }

    /**
     * Two overloads of loadFeedNativeAd exist; this one takes no container, and the later one adds
     * a ViewGroup.
     */
    @Override
    public    void   loadFeedNativeAd(Context context, XzFeedAdSettingModel adSettingModel,
                                      IXzFeedNativeAdListener<List<IXzFeedAd>> adCallback){
        xzAdCore.loadFeedNativeAd(context,adSettingModel,adCallback);
    }




    @Override
    public  void   loadFeedNativeAdMix(Activity activity, XzFeedAdSettingModel adSettingModel,
                               ViewGroup container, IXzFeedExpressAdListener adCallback){
        xzAdCore.loadFeedNativeAdMix(activity,adSettingModel,container,adCallback);
    }


    @Override
    public  void  loadFullScreenVideoAd(Activity activity, XzRewardVideoAdSettingModel adSettingModel, IXzRewardVideoAdListener adCallback){
        xzAdCore.loadFullScreenVideoAd(activity,adSettingModel,adCallback);
    }


    /**
     * Stores nothing here. Methods such as getAppCode, getApplication and getHostUrl later read
     * back from the core whatever initialisation set up.
     */
    @Override
    public void initSdk(Application application, XzBaseInfo xzBaseInfo, String appCode) {
        xzAdCore.initSdk(application,xzBaseInfo,appCode);
    }

    @Override
    public  Activity getCurrentAdActivity(){
         return  xzAdCore.getCurrentAdActivity();
    }



    @Override
    public    void   loadFeedNativeAd(Context context, XzFeedAdSettingModel adSettingModel,
                                      ViewGroup container, IXzFeedNativeAdListener<List<IXzFeedAd>> adCallback){
        xzAdCore.loadFeedNativeAd(context,adSettingModel,container,adCallback);
    }


    @Override
    public    void   loadKsContentPage(XzContentPageAdSettingModel adSettingModel, IXzKsContentPageAdListener adCallback){
        xzAdCore.loadKsContentPage(adSettingModel,adCallback);
    }


    /**
     * Delegates to the core, unlike loadBdExpressCpuAds below, which builds the Baidu view in this
     * class.
     */
    @Override
    public    void   loadBdExpressCpuAd(Activity activity,  XzCpuAdSettingModel adSettingModel, ViewGroup container, IXzFeedExpressAdListener adCallback){
        xzAdCore.loadBdExpressCpuAd(activity,adSettingModel,container,adCallback);
    }



    /**
     * 加载百度内容联盟并添加到容器中
     *
     * @param fontSize 1.0 为常规字号，1.3 为大字号，其他为特大字号
     */
    public  void   loadBdExpressCpuAds(Activity activity,  XzCpuAdSettingModel adSettingModel,
                                       ViewGroup container, IXzFeedExpressAdListener
                                               adCallback,float fontSize){
        // SpUtils is given a fresh random UUID string as the default, and the else branch covers
        // an empty stored id. Either way, a 16-character-or-shorter custom user id always reaches
        // the request.
        String userId =  SpUtils.getString("sp_app_user_id_key",UUID.randomUUID().toString());
        String customUserId;
        if(!StringUtils.isEmpty(userId)){
            // The custom user id is at most the first 16 characters; a shorter stored id is used
            // whole. A UUID string has 36 characters, so the random fallbacks always suffice.
            customUserId = userId.substring(0,Math.min(16,userId.length()));
        }else{
            customUserId = UUID.randomUUID().toString().substring(0,16);
        }


        CPUWebAdRequestParam param;

        // Float equality picks the font size. Only exactly 1.0f gives REGULAR and only exactly
        // 1.3f gives LARGE. Any other value, including 1.2f or a computed value that differs from
        // 1.3f in its last bit, gives EXTRA_LARGE.
        if(fontSize == 1.0f){
            param = new CPUWebAdRequestParam.Builder().setCustomUserId(customUserId).setLpFontSize(CpuLpFontSize.REGULAR).build();
        }else if(fontSize == 1.3f){
            param = new CPUWebAdRequestParam.Builder().setCustomUserId(customUserId).setLpFontSize(CpuLpFontSize.LARGE).build();
        }else{
            param = new CPUWebAdRequestParam.Builder().setCustomUserId(customUserId).setLpFontSize(CpuLpFontSize.EXTRA_LARGE).build();
        }



        // The view takes its channel from the settings model. Of the listener's callbacks, only
        // loadDataError reaches adCallback. Impressions are only logged, and clicks, landing-page
        // status and landing-page exit do nothing.
        CpuAdView cpuAdView = new CpuAdView(activity, "YOUR_BAIDU_APP_ID",adSettingModel.getChannelId(), param,new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String message) {
                // Failures are wrapped as XzAdError code 20000 with the Baidu message appended.
                // The same toString text is logged and passed to onAdError, which is skipped when
                // adCallback is null.
                XzAdError xzAdError =  new  XzAdError(20000,"请求失败: [百度内容联盟自渲染广告>广告请求失败codeId:YOUR_BAIDU_APP_ID"+",msg="+message+"]");
                LogUtils.e(xzAdError.toString());
                if(adCallback!=null){
                    adCallback.onAdError(xzAdError.toString());
                }

            }

            @Override
            public void onAdImpression(String msg) {
                LogUtils.e("onAdImpression "+msg);
            }

            @Override
            public void onContentImpression(String msg) {
               LogUtils.e("onContentImpression "+msg);
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onContentClick() {

            }

            @Override
            public void onLpContentStatus(Map<String, Object> map) {

            }

            @Override
            public void onExitLp() {

            }
        });
        // The request starts before the view is attached. Removing all views first makes the new
        // CpuAdView the container's only child. The success log that follows marks the attachment,
        // not a loaded result; load failures come only through loadDataError.
        cpuAdView.requestData();
        container.removeAllViews();
        container.addView(cpuAdView);
        container.requestLayout();
        container.requestFocus();
        LogUtils.e("添加百度内容联盟成功");
    }



    @Override
    public    void   loadBdExpressCpuVideoAd(Activity activity,  XzCpuAdSettingModel adSettingModel, ViewGroup container, IXzFeedExpressAdListener adCallback){
        xzAdCore.loadBdExpressCpuVideoAd(activity,adSettingModel,container,adCallback);
    }






    @Override
    public  void  loadBdNativeCpuAd(Context context, XzCpuAdSettingModel adSettingModel, IXzFeedNativeAdListener<List<IBasicCPUData>>  adCallback){

        xzAdCore.loadBdNativeCpuAd(context,adSettingModel,adCallback);
    }


    /**
     * Forwards the location code to the core, which decides whether an ad should be shown there.
     */
    public  boolean   isShouldShowAd(String locationCode){
       return  xzAdCore.isShouldShowAd(locationCode);
    }


    /**
     * This and the next five checks each forward to the core, which reports whether that network's
     * SDK has been initialised.
     */
    @Override
    public  boolean   hasInitGdtSdk(){
        return xzAdCore.hasInitGdtSdk();
    }

    @Override
    public  boolean   hasInitBdSdk(){
        return xzAdCore.hasInitBdSdk();
    }

    @Override
    public  boolean   hasInitCsjSdk(){
        return xzAdCore.hasInitCsjSdk();
    }

    @Override
    public  boolean   hasInitKsSdk(){
        return xzAdCore.hasInitKsSdk();
    }

    @Override
    public  boolean   hasInitUnionSdk(){
        return xzAdCore.hasInitUnionSdk();
    }

    @Override
    public  boolean   hasInitGMSdk(){
        return xzAdCore.hasInitGMSdk();
    }






    /**
     * The app code read here is also sent as the appCode header by XzInitBaseInfoEngine.
     */
    public  String  getAppCode(){
        return xzAdCore.getAppCode();
    }

    public  String getUserId(){
        return xzAdCore.getUserId();
    }

    public  String  getChannel(){
        return xzAdCore.getChannel();
    }


    public  boolean  getIsDebugEnv() {
        return xzAdCore.getIsDebugEnv();
    }

    public    void  openByIcon(){
        xzAdCore.openByIcon();
    }



    public Map<String, Object> getReqCommonInfo() {
        return xzAdCore.getReqCommonInfo();
    }


    /**
     * Runs on ON_DESTROY when this object is registered as a lifecycle observer. It only logs;
     * releasing the core happens through destroy().
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.e("销毁了..sdk");
    }

    /**
     * Only path that releases core resources; the lifecycle callback above does not call it.
     */
    @Override
    public void destroy() {
        xzAdCore.destroy();
    }
}
