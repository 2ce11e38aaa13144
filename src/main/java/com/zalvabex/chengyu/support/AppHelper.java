/*
 * Lazily created singleton: web pages and downloads share one ACTION_VIEW intent, toasts go to
 * ToastUtil, and reward dialogs close themselves through their own listener.
 */
package com.zalvabex.chengyu.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalvabex.chengyu.dialog.RewardCountdownDialog;

/**
 * 打开网页/下载地址、提示、奖励弹窗
 */
public class AppHelper {
    private static AppHelper instance;

    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        return instance;
    }

    /**
     * 在浏览器中打开网页
     */
    public void openWebPage(Activity activity, String url) {
        openUrl(activity, url);
    }

    /**
     * 交给浏览器下载安装包
     */
    public void openDownloadUrl(Activity activity, String url) {
        openUrl(activity, url);
    }

    /**
     * Any failure, such as no app able to open the URI or a null url making Uri.parse throw, is
     * caught and shown as a toast instead of crashing.
     */
    private void openUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("无法打开链接");
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * 奖励到账弹窗，倒计时结束自动关闭
     */
    public void showReward(Context context, String amount) {
        // A finishing Activity can no longer show a dialog window, so the call returns early;
        // other contexts are not checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        RewardCountdownDialog dialog = new RewardCountdownDialog(context, amount, "");
        dialog.setListener(dialog::dismiss);
        dialog.show();
    }
}
