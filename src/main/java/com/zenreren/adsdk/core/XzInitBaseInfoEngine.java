/*
 * Posts the app's base info to the ad server and reports the outcome through IXzInitCallback.
 * initBaseInfo fills in a missing register time, serialises the info to JSON and AES-encrypts it.
 * It wraps the ciphertext in an AdHttpRequest and posts it to the host URL plus
 * "acs/app/{appCode}/baseInfo". The reply's data field is decrypted and parsed into a
 * BaseInfoResponse. Every failure, whether in building, sending, decrypting or parsing, ends in
 * initFailed when a callback is given. A null callback simply gets no report.
 */
package com.zenreren.adsdk.core;

import com.google.gson.Gson;
import com.zenreren.adsdk.core.baseinfo.BaseInfoResponse;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.http.callback.GenericCallback;
import com.zenreren.adsdk.http.impl.HttpProcessorManager;
import com.zenreren.adsdk.net.request.AdHttpRequest;
import com.zenreren.adsdk.net.response.AdSourceResponse;
import com.zenreren.adsdk.utils.AppContextUtils;
import com.zenreren.adsdk.utils.DeviceUtils;
import com.zenreren.adsdk.utils.JsonUtils;
import com.zenreren.adsdk.utils.LogUtils;
import com.zenreren.adsdk.utils.StringUtils;
import com.zenreren.adsdk.utils.crypto.AesUtils;

import java.util.WeakHashMap;

/**
 * 初始化 基础信息
 */
public class XzInitBaseInfoEngine {

     /**
      * Private so that getInstance is the only way to create the engine.
      */
     private XzInitBaseInfoEngine(){
     }

    /**
     * Volatile so that double-checked locking in getInstance never lets another thread see a
     * partly constructed instance.
     */
    private static volatile XzInitBaseInfoEngine instance;

    /**
     * Double-checked locking: the unsynchronised first check keeps later calls lock-free, and the
     * second check inside the lock stops two racing threads from each creating an instance.
     */
    public  static   XzInitBaseInfoEngine  getInstance(){
         if(instance==null){
             synchronized (XzInitBaseInfoEngine.class){
               if(instance==null){
                   instance = new  XzInitBaseInfoEngine();
               }
             }
         }

         return  instance;
    }


    /**
     * Static and synchronized on the class, so concurrent calls build and send one request at a
     * time. The lock is released once the request is handed to HttpProcessorManager, so response
     * callbacks run outside it.
     */
    public static synchronized   void  initBaseInfo( XzBaseInfo xzBaseInfo, IXzInitCallback  iXzInitCallback){
        try {

            // A register time of 0 means unset, so it is filled in from the device before the info
            // is sent; every other field is copied over.
            if(xzBaseInfo.getRegisterTime()==0){
                /**
                 * 获取注册 时间
                 */
                XzBaseInfo.Builder  builder  =  new  XzBaseInfo.Builder().setChannel(xzBaseInfo.getChannel()).setLv(xzBaseInfo.getLv())
                        .setAppCode(xzBaseInfo.getAppCode()).setUserId(xzBaseInfo.getUserId()).setVc(xzBaseInfo.getVc()).setAdSDK(xzBaseInfo.getAdSdk())
                        .setVn(xzBaseInfo.getVn()).setAndroidId(xzBaseInfo.getAndroidId()).setOaid(xzBaseInfo.getOaid());
                builder.setRegisterTime(DeviceUtils.getRegisterTime(AppContextUtils.getAppContext()));
                xzBaseInfo = builder.build();
            }

            // Serialises the info, which may have been rebuilt above. The URL path uses this
            // object's app code, while the appCode header comes from XzAdSdkManager.
            String  jsonStr =  JsonUtils.getInstance().toJson(xzBaseInfo);
            LogUtils.e("["+jsonStr+"]");
            WeakHashMap<String,Object> params=  new  WeakHashMap<>();
            // The body is JSON twice over: the info's JSON is encrypted, placed inside an
            // AdHttpRequest, and that wrapper is serialised again.
            String   requestBody =  JsonUtils.getInstance().toJson(new AdHttpRequest(AesUtils.encrypt(jsonStr,"REPLACE_WITH_KEY")));
            params.put("",requestBody);
            WeakHashMap<String,String>  headers  =  new WeakHashMap<>();
            headers.put("appCode", XzAdSdkManager.get().getAppCode());
            // Relies on getHostUrl ending in a slash. For example, host "h/" and app code "a1"
            // give "h/acs/app/a1/baseInfo".
            String baseInfoUrl  =  XzAdSdkManager.get().getHostUrl()+"acs/app/"+xzBaseInfo.getAppCode()+"/baseInfo";
            // GenericCallback parses the reply into an AdSourceResponse. If that parse fails it
            // passes null, so result.getData() throws, and the catch below reports initFailed with
            // that exception's message.
            HttpProcessorManager.getInstance().postRequest(baseInfoUrl, headers, params, new GenericCallback<AdSourceResponse>() {
                    @Override
                    public void onReqFail(String error) {
                        if(iXzInitCallback!=null){
                            iXzInitCallback.initFailed(error);
                        }
                    }

                    @Override
                    public void onReqSuc(AdSourceResponse result) {
                        try {
                            String json =  AesUtils.decrypt(result.getData(),"REPLACE_WITH_KEY");
                            LogUtils.e("["+json+"]");
                            // An empty decrypted payload is reported as a failure with a fixed
                            // message, and no parsing is attempted.
                            if(StringUtils.isEmpty(json)){
                                String error = "Baseinfo response's empty";
                                if(iXzInitCallback!=null){
                                    iXzInitCallback.initFailed(error);
                                }
                                return ;
                            }

                            // Malformed JSON makes Gson throw, which the surrounding catch turns
                            // into initFailed.
                            BaseInfoResponse  baseInfoResponse =  new  Gson().fromJson(json, BaseInfoResponse.class);
                            if(iXzInitCallback!=null){
                                iXzInitCallback.initSuccess(baseInfoResponse);
                            }
                        }catch (Throwable t){
                            if(iXzInitCallback!=null){
                                iXzInitCallback.initFailed(t.getMessage());
                            }
                        }
                    }
                });
        }catch (Throwable t){
            if(iXzInitCallback!=null){
                iXzInitCallback.initFailed(t.getMessage());
            }
        }



    }








    /**
     * Receives either the parsed server response or a failure message from initBaseInfo.
     */
    public interface  IXzInitCallback{

          void  initSuccess(BaseInfoResponse baseInfoResponse);

          void  initFailed(String msg);
    }







}
