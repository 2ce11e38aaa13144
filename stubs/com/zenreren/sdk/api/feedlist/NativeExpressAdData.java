package com.zenreren.sdk.api.feedlist;

import android.app.Activity;
import android.view.View;

import com.zenreren.sdk.aip.core.AdUtils;
import com.zenreren.sdk.aip.core.ThreadUtil;

/**
 * Stand-in for the stt SDK's NativeExpressAdData (template feed ad): renders to a plain view that
 * reports its exposure on the main looper and its clicks.
 */
public class NativeExpressAdData {

    public View render(Activity activity, final NativeAdListener listener) {
        View view = AdUtils.plainView(activity, "stt 信息流模板广告");
        view.setOnClickListener(v -> listener.onADClicked());
        ThreadUtil.post(listener::onADExposed);
        return view;
    }
}
