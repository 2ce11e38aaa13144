/*
 * Prompts for an app upgrade described by an EquipmentResponse.AppUpYM and carries it out on
 * request. When isforce is 1 the dialog cannot be closed by back, outside touch or cancel;
 * otherwise both close it. The action button behaves in one of two ways. It opens the install URL
 * through AppHelper when storage permission is missing or downType is 1. Otherwise it downloads
 * the APK with xUtils to a fixed path while a horizontal ProgressDialog shows progress, and on
 * success launches the system installer for that file. The activity supplies the context for the
 * permission check, the progress dialog, the FileProvider URI and starting the installer.
 */
package com.zalvabex.chengyu.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.common.utils.PathUtil;
import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.net.response.EquipmentResponse;
import com.zalvabex.chengyu.support.AppHelper;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateDialog extends Dialog {
    private final Activity activity;
    private final EquipmentResponse.AppUpYM upgradeInfo;
    private TextView descView;
    private TextView actionButton;
    private ProgressDialog progressDialog;
    /**
     * A fixed file name, so every download targets the same file. installApk reads this same path
     * after the download succeeds.
     */
    private String apkPath = PathUtil.getDownloadDir() + "llk-update-mobile.apk";
    public UpdateDialog(@NonNull Activity activity, EquipmentResponse.AppUpYM upgradeInfo) {
        super(activity, R.style.Bd);
        setContentView(R.layout.H0);
        this.activity = activity;
        this.upgradeInfo = upgradeInfo;
        // isforce 1 means a forced upgrade: cancelling is switched off and the back key is
        // consumed, leaving the action button as the only control.
        if (upgradeInfo.getIsforce() == 1) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
        setupWindow();
        bindViews();
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void bindViews() {
        descView = findViewById(R.id.Ix);
        descView.setText(upgradeInfo.getInstalldesc());
        actionButton = findViewById(R.id.h1);
        // The button label comes from string resource O5. Each tap starts an update with the
        // current install URL.
        actionButton.setText(R.string.O5);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate(upgradeInfo.getInstallurl());
            }
        });
    }

    private void startUpdate(String downloadUrl) {
        // Storage permission decides whether the APK can be saved locally. This method only checks
        // the permission and never requests it.
        int permissionStatus = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            // downType 1 sends the user to the URL even when a local download would be possible.
            if (upgradeInfo.getDownType() == 1) {
                AppHelper.getInstance().openDownloadUrl(activity, downloadUrl);
            } else {
                downloadApk(downloadUrl);
            }
        } else {
            // Without storage permission the download cannot be saved here
            AppHelper.getInstance().openDownloadUrl(activity, downloadUrl);
        }
    }

    private void downloadApk(final String url) {
        RequestParams params = new RequestParams(url);
        // Auto-resume lets xUtils continue a partly written file at apkPath instead of starting
        // over.
        params.setAutoResume(true);
        params.setSaveFilePath(apkPath);
        Callback.ProgressCallback<File> callback = new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
                // The progress dialog is created in onStarted, so onLoading and onFinished rely on
                // that callback having run first. It is shown only while the activity is not
                // finishing; otherwise a toast is shown instead.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle("更新中...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                if (activity != null && !activity.isFinishing()) {
                    progressDialog.show();
                } else {
                    AppHelper.getInstance().showToast("正在更新中...");
                }
            }

            @Override
            public void onLoading(long totalSize, long currentSize, boolean isDownloading) {
                // Both values are divided by 1024, so the bar counts kilobytes. For example,
                // 5,242,880 of 10,485,760 bytes shows 5120 of 10240.
                progressDialog.setProgress((int) currentSize / 1024);
                progressDialog.setMax((int) totalSize / 1024);
            }

            @Override
            public void onSuccess(File result) {
                AppHelper.getInstance().showToast("下载成功");
                // Installation starts only after the whole file has been written.
                installApk();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                AppHelper.getInstance().showToast("下载失败，请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the progress dialog is closed
                // on every outcome.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };
        x.http().get(params, callback);
    }
    private void installApk() {
        AppHelper.getInstance().showToast("开始安装apk");
        try {
            File file = new File(apkPath);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // From Android N a content URI from the FileProvider with this authority is used,
                // with read access granted to the installer. Older versions pass a file URI
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri fileUri = FileProvider.getUriForFile(activity, "com.zalvabex.chengyu.fileprovider", file);
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                activity.startActivity(intent);
            } else {
                // If the file is missing at install time, for example because it was deleted after
                // the download, this is reported by toast.
                AppHelper.getInstance().showToast("没有找到安装文件");
            }
        } catch (Exception e) {
            AppHelper.getInstance().showToast("安装失败...");
        }
    }
}
