/*
 * Modal consent dialog that loads a page into a WebView and shows itself only once that page
 * finishes loading, as long as the owning activity is not finishing. The user must toggle the
 * checkbox, through the icon or its label, before the agree area reports onAgree; otherwise a
 * toast asks them to read and accept both documents. Disagree reports onDisagree without any
 * check. The two link texts open the agreement pages through AppHelper rather than in the embedded
 * WebView. The dialog never dismisses itself, so the listener decides what follows.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.common.utils.DisplayUtil;
import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.support.AppHelper;
import com.zalvabex.chengyu.widget.BaseWebView;

public class PrivacyAgreementDialog extends Dialog implements View.OnClickListener {

    LinearLayout agreeLayout;
    TextView disagreeText;
    ImageView checkBox;
    TextView checkLabel;
    TextView userAgreementLink;
    TextView privacyLink;
    BaseWebView webView;
    private Context context;
    private String url;
    private OnAgreementListener listener;
    /**
     * Starts unchecked, so agreeing always needs at least one toggle first.
     */
    private boolean checked = false;
    private final Activity activity;

    /**
     * Callers do not need to call show(), because onPageFinished calls it once the page has
     * loaded.
     */
    public PrivacyAgreementDialog(@NonNull Activity activity, String url, OnAgreementListener listener) {
        super(activity, R.style.Bd);
        this.activity = activity;
        this.listener = listener;
        setContentView(R.layout.C0);
        Window window = getWindow();
        window.setWindowAnimations(R.style.Ad);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the content behind to half strength, and the width is set to the full screen width
        // measured by DisplayUtil.
        lp.dimAmount = 0.5f;
        lp.width = DisplayUtil.getScreenWidth(activity);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(false);
        this.url = url;
        this.context = activity;
        initViews();
        // Loading starts last, after initViews has installed the WebViewClient, so the
        // page-finished callback that shows the dialog is already in place.
        loadUrl();
    }

    private void loadUrl() {
        webView.loadUrl(url);
    }

    private void initViews() {
        agreeLayout = findViewById(R.id.A0);
        disagreeText = findViewById(R.id.M1);
        checkBox = findViewById(R.id.i6);
        checkLabel = findViewById(R.id.Tw);
        userAgreementLink = findViewById(R.id.Nx);
        privacyLink = findViewById(R.id.wx);
        // Enlarges the checkbox's tap target by 30 on every side through DisplayUtil.
        DisplayUtil.expandTouchArea(checkBox, 30, 30, 30, 30);
        webView = findViewById(R.id.Pr);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBlockNetworkImage(false);
        // Consuming long presses keeps the page from starting text selection or a context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Showing is skipped when the activity is finishing, since a dialog window cannot
                // be attached to it then.
                if (activity != null && !activity.isFinishing()) {
                    show();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every in-page navigation, so links inside the loaded page
                // do not leave it.
                return true;
            }


        });
        userAgreementLink.setOnClickListener(this);
        privacyLink.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);
        disagreeText.setOnClickListener(this);
        checkLabel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.A0://同意
                if (checked) {
                    if (listener != null) {
                        listener.onAgree();
                    }
                } else {
                    AppHelper.getInstance().showToast("请阅读并同意《用户协议》和《隐私条款》");
                }
                break;
            case R.id.M1:
                if (listener != null) {
                    listener.onDisagree();
                }
                break;
            case R.id.i6://checkbox
            case R.id.Tw://label
                // Flips the flag and swaps the icon to match: u3 when unchecked, v3 when checked.
                if (checked) {
                    checked = false;
                    checkBox.setImageResource(R.mipmap.u3);
                } else {
                    checked = true;
                    checkBox.setImageResource(R.mipmap.v3);
                }
                break;
            case R.id.wx://隐私协议
                // The cast holds because context was assigned from the Activity constructor
                // argument.
                AppHelper.getInstance().openWebPage((Activity) context, "http://toolapi.example/agreement/privacy?sysname=chengyu");
                break;
            case R.id.Nx://用户协议
                AppHelper.getInstance().openWebPage((Activity) context, "http://toolapi.example/agreement/userAgreement?sysname=chengyu");
                break;
        }
    }

    public interface OnAgreementListener {
        /**
         * 同意协议
         */
        void onAgree();

        /**
         * 不同意协议
         */
        void onDisagree();
    }
}
