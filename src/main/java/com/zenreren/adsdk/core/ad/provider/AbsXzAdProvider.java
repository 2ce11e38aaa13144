package com.zenreren.adsdk.core.ad.provider;

import android.content.Context;

import com.zenreren.adsdk.callback.IXzKsContentPageAdListener;
import com.zenreren.adsdk.callback.IXzRewardVideoAdListener;
import com.zenreren.adsdk.db.DatabaseUtils;
import com.zenreren.adsdk.model.XzAdCallbackModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.EventReporter;

import java.util.Map;

/**
 * description: 广告渠道基类
 *
 */
public abstract class AbsXzAdProvider implements IXzAdProvider {

    public static final int MAX_CLICK_SIZE = 3;

    /**
     * 激励视频广告预加载回调监听
     */
    protected IXzRewardVideoAdListener mPreloadRewardVideoCallback = null;

    /**
     * 全屏视频广告预加载回调监听
     */
    protected IXzRewardVideoAdListener mPreloadFullScreenVideoCallback = null;

    protected void log() {

    }

    /**
     * 保存广告展示记录到数据库
     */
    private void saveAdShowToDatabase(Context context, String slotId) {
        // Any database failure is swallowed, so the show event is still reported afterwards.
        try {
            DatabaseUtils.saveAdRecord(context, slotId);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 上报广告事件
     *
     * @param reportTag     上报tag
     * @param preload       是否为预加载事件
     * @param adSourceInfo  广告信息 渠道id等
     * @param loadTime      广告加载耗时
     * @param reportAdEvent 事件类型
     * @param reportAdError 错误描述
     */
    public void reportEvent(String reportTag, boolean preload, AdSourceBean.SourceInfoListBean adSourceInfo,
                               long loadTime, String reportAdEvent, String reportAdError) {
        EventReporter.getInstance().reportAdPreload(reportTag, preload, adSourceInfo,
                loadTime, reportAdEvent, reportAdError);
    }

    /**
     * Every event is reported as non-preload. Only "ad_show" also writes a show record, keyed by
     * the target's "locationCode" value. reportAdEvent must not be null, and for "ad_show" the
     * source and its target must not be null either. A missing key is stored as the text "null".
     */
    public void reportEvent(Context context, String reportTag, AdSourceBean.SourceInfoListBean mAdSourceInfo,
                            long loadTime, String reportAdEvent, String reportAdError) {
        if (reportAdEvent.equals("ad_show")) {
            saveAdShowToDatabase(context, String.valueOf(mAdSourceInfo.getTarget().get("locationCode")));
        }
        reportEvent(reportTag, false, mAdSourceInfo, loadTime, reportAdEvent,
                reportAdError);
    }

    /**
     * Reports an event: a preloaded ad's events as preload events, a real-time ad's through
     * reportEvent with a context, which also records its show.
     */
    protected void report(Context context, String reportTag, AdSourceBean.SourceInfoListBean adBean, boolean preload,
                          String event, String msg) {
        if (preload) {
            reportEvent(reportTag, true, adBean, 0L, event, msg);
        } else {
            reportEvent(context, reportTag, adBean, 0L, event, msg);
        }
    }

    /**
     * Counts one click for key; true on the third, which also removes the key. A missing key (no
     * load since the last tear-down) counts nothing.
     */
    protected static boolean isClickLimit(Map<String, Integer> clickTimesMap, String key) {
        Integer times = clickTimesMap.get(key);
        if (times == null) {
            return false;
        }
        times++;
        if (times >= MAX_CLICK_SIZE) {
            clickTimesMap.remove(key);
            return true;
        }
        clickTimesMap.put(key, times);
        return false;
    }

    /**
     * The close callback's model, carrying the server's request id.
     */
    protected static XzAdCallbackModel closeModel(AdSourceBean.SourceInfoListBean adBean) {
        XzAdCallbackModel callbackModel = new XzAdCallbackModel();
        callbackModel.setmRequestId(String.valueOf(adBean.getTarget().get("requestId")));
        return callbackModel;
    }

    /**
     * Default no-op, so providers without content page ads need not override it. The listener is
     * never called here.
     */
    @Override
    public void loadKsContentPageAd(AdSourceBean.SourceInfoListBean item, IXzKsContentPageAdListener contentPageAdListener) {

    }

}
