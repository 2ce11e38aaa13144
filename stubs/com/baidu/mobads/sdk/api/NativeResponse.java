package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu ad SDK's NativeResponse (self-rendered feed ad): a title, a description,
 * an icon and an image URL. Registering a view reports the exposure on the main looper and its
 * clicks.
 */
public class NativeResponse {
    private AdInteractionListener listener;

    public String getTitle() {
        return "百度 信息流自渲染广告";
    }

    public String getDesc() {
        return "百度 信息流自渲染广告 描述";
    }

    public String getIconUrl() {
        return "http://127.0.0.1/baidu/icon.png";
    }

    public String getImageUrl() {
        return "http://127.0.0.1/baidu/image.png";
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public boolean isNeedDownloadApp() {
        return false;
    }

    public void registerViewForInteraction(View view, final AdInteractionListener listener) {
        this.listener = listener;
        view.setOnClickListener(this::handleClick);
        // Exposure is posted as soon as the view is registered, even if it is never on screen. The
        // SDK reports exposure only when the view is actually shown.
        BaiduStandIn.post(listener::onADExposed, 0);
    }

    public void handleClick(View view) {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public interface AdInteractionListener {
        void onADExposed();

        void onADStatusChanged();

        void onADExposureFailed(int reason);

        void onAdClick();

        void onAdUnionClick();
    }
}
