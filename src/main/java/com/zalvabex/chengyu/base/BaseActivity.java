/*
 * Base class for screens. After the normal create step, xUtils injects the annotated views.
 * handleLoginAction shows a ban dialog whose dismissal finishes the given activity, or a plain
 * message dialog for any other action. Both helpers do nothing if their activity is already
 * finishing.
 */
package com.zalvabex.chengyu.base;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvabex.chengyu.dialog.DeviceBannedDialog;
import com.zalvabex.chengyu.dialog.MessageDialog;

import org.xutils.x;

/**
 * 页面基类：注入 @ContentView/@ViewInject，处理服务端的登录动作和网络提示。
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 启动时申请的权限
     */
    protected static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the activity exists before xUtils sets its content view and
        // binds its fields.
        x.view().inject(this);
    }

    /**
     * 服务端返回的动作：ban 为封禁设备，离开弹窗即结束页面；其他动作提示消息。
     */
    public void handleLoginAction(Activity activity, String action, String msg) {
        // Showing a dialog on a finishing activity would attach it to a window that is going away,
        // so the call returns early.
        if (activity.isFinishing()) {
            return;
        }
        if ("ban".equals(action)) {
            DeviceBannedDialog dialog = new DeviceBannedDialog(activity, msg);
            // Any dismissal of the ban dialog, however it happens, finishes the activity.
            dialog.setOnDismissListener(d -> activity.finish());
            dialog.show();
        } else {
            new MessageDialog(activity, msg).show();
        }
    }

    /**
     * 无网络或请求失败的提示，msg 为空时显示布局里的默认文字
     */
    public void showNetLessDialogShowMsg(String msg) {
        if (isFinishing()) {
            return;
        }
        new MessageDialog(this, msg).show();
    }
}
