package com.zalvabex.chengyu.net;

import android.app.Activity;

import com.zalvabex.chengyulibrary.net.CYNetRequestUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求：xUtils POST，结果在主线程回调
 */
public class NetRequestUtil {
    private static NetRequestUtil instance;

    public static synchronized NetRequestUtil getInstance() {
        if (instance == null) {
            instance = new NetRequestUtil();
        }
        return instance;
    }

    public void post(RequestParams params, NetResponseListener listener) {
        post(null, params, listener);
    }

    /**
     * activity 不为空时，页面已结束则不再回调
     */
    public void post(Activity activity, RequestParams params, NetResponseListener listener) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (skip()) {
                    return;
                }
                listener.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (skip()) {
                    return;
                }
                listener.onFailed(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (skip()) {
                    return;
                }
                listener.onFinished();
            }

            private boolean skip() {
                return listener == null || (activity != null && activity.isFinishing());
            }
        });
    }

    /**
     * 事件上报，与答题库的上报是同一接口
     */
    public void postEventLog(String logType, String event, String adPlatform, String adPosId) {
        CYNetRequestUtil.getInstance().postEventLog(logType, event, adPlatform, adPosId);
    }

    public interface NetResponseListener {
        void onSuccess(String result);

        void onFailed(Throwable ex, boolean isOnCallback);

        void onFinished();
    }
}
