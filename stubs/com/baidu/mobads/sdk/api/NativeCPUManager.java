package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu ad SDK's NativeCPUManager (content union, self-rendered): a load answers on
 * the main looper with a page of plain items, or onAdError when the appsid is empty.
 */
public class NativeCPUManager {
    private static final int PAGE_SIZE = 10;
    private final String appsid;
    private final CPUAdListener listener;

    public NativeCPUManager(Context context, String appsid, CPUAdListener listener) {
        this.appsid = appsid;
        this.listener = listener;
    }

    public void loadAd(final int pageIndex, final int channelId, boolean isRefresh) {
        BaiduStandIn.post(() -> {
            if (BaiduStandIn.isEmptyId(appsid)) {
                listener.onAdError(BaiduStandIn.ERROR_AD_PLACE_ID, -1);
                return;
            }
            List<IBasicCPUData> list = new ArrayList<>();
            // isRefresh is ignored, and every page holds exactly ten made-up items. The SDK
            // fetches its items over the network, so their number can vary.
            for (int i = 1; i <= PAGE_SIZE; i++) {
                final String title = "百度 内容联盟 频道" + channelId + " 第" + pageIndex + "页 第" + i + "条";
                list.add(new IBasicCPUData() {
                    @Override
                    public String getTitle() {
                        return title;
                    }

                    @Override
                    public String getDesc() {
                        return title + " 描述";
                    }

                    @Override
                    public String getThumbUrl() {
                        // Every item's thumbnail points at the loopback address, not at a served
                        // image as the SDK's items do.
                        return "http://127.0.0.1/baidu/cpu.png";
                    }
                });
            }
            listener.onAdLoaded(list);
        }, 0);
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int errorCode);
    }
}
