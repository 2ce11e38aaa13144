package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in for the Baidu ad SDK's CpuAdView (content union, rendered): requestData answers on the
 * main looper by showing a plain view of the channel inside itself, or loadDataError when the
 * appsid is empty.
 */
public class CpuAdView extends FrameLayout {
    private final String appsid;
    private final int channelId;
    private final CpuAdViewInternalStatusListener listener;

    public CpuAdView(Context context, String appsid, int channelId, CPUWebAdRequestParam param,
                     CpuAdViewInternalStatusListener listener) {
        super(context);
        this.appsid = appsid;
        this.channelId = channelId;
        this.listener = listener;
    }

    /**
     * This stub shows a plain label instead of the SDK's web content page, and it reports
     * impressions as soon as the label is added; it never calls the click, page-status or exit
     * callbacks, which the SDK calls as the user uses the page.
     */
    public void requestData() {
        BaiduStandIn.post(() -> {
            if (BaiduStandIn.isEmptyId(appsid)) {
                listener.loadDataError(BaiduStandIn.ERROR_AD_PLACE_ID);
                return;
            }
            removeAllViews();
            addView(BaiduStandIn.plainView(getContext(), "百度 内容联盟 频道" + channelId),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onContentImpression("channel " + channelId);
            listener.onAdImpression("channel " + channelId);
        }, 0);
    }

    public interface CpuAdViewInternalStatusListener {
        void loadDataError(String message);

        void onAdImpression(String msg);

        void onContentImpression(String msg);

        void onAdClick();

        void onContentClick();

        void onLpContentStatus(Map<String, Object> map);

        void onExitLp();
    }
}
