/*
 * Lists today's withdrawal chances from the server and lets the user pick one. The constructor
 * inflates the layout and wires the views. It then immediately posts a signed JSON request to the
 * chance endpoint. On a successful reply, the title view and the adapter are filled, and the list
 * is also kept in chances so item clicks can find the tapped entry. Picking a chance with status 1
 * forwards its id to the ChanceListener set through setListener. Other statuses only show a toast.
 * The request is asynchronous, so the list stays empty until the reply arrives.
 */
package com.zalvabex.chengyu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common.utils.JsonUtil;
import com.android.common.utils.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalvabex.chengyu.R;
import com.zalvabex.chengyu.adapter.TodayChanceListAdapter;
import com.zalvabex.chengyu.net.AppURL;
import com.zalvabex.chengyu.net.NetRequestUtil;
import com.zalvabex.chengyu.net.request.BaseRequestData;
import com.zalvabex.chengyu.net.response.WithDrawChanceInfo;
import com.zalvabex.chengyu.net.response.WithDrawChanceTodayResponse;
import com.zalvabex.chengyu.support.ClickGuard;
import com.zalvabex.chengyulibrary.util.SignUtil;
import com.zalvabex.chengyu.support.ToastUtil;

import java.util.List;

import org.xutils.http.RequestParams;

public class ChanceDialog extends Dialog {
    ImageView closeButton;
    TextView amountView;
    TextView hintView;
    ImageView helpButton;
    TextView rulesView;
    TextView detailView;
    ImageView shareButton;
    RecyclerView recyclerView;

    private TodayChanceListAdapter chanceAdapter;
    private TextView titleView;
    /**
     * The same list object handed to the adapter. It stays null until a successful response
     * arrives, and item clicks are ignored while it is null.
     */
    private List<WithDrawChanceInfo> chances;
    /**
     * Set after construction through setListener. Without it, selecting a withdrawable chance does
     * nothing visible.
     */
    private ChanceListener listener;

    public ChanceDialog(Context context) {
        super(context, R.style.T3);
        setContentView(R.layout.I0);
        initViews();
        bindListeners();
        loadChances();
    }

    private void initViews() {
        titleView = findViewById(R.id.dx);
        closeButton = findViewById(R.id.u3);
        amountView = findViewById(R.id.b3);
        hintView = findViewById(R.id.Z2);
        helpButton = findViewById(R.id.Y2);
        rulesView = findViewById(R.id.e3);
        detailView = findViewById(R.id.d3);
        shareButton = findViewById(R.id.c3);
        recyclerView = findViewById(R.id.bt);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data. loadChances fills it later through setList.
        chanceAdapter = new TodayChanceListAdapter(R.layout.i1, null);
        recyclerView.setAdapter(chanceAdapter);
        chanceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // position indexes chances directly, which relies on the adapter showing exactly
                // this list in the same order.
                if (chances != null) {
                    WithDrawChanceInfo chanceInfo = chances.get(position);
                    String chanceid = chanceInfo.getChanceid();
                    int rightnum = chanceInfo.getRightnum();
                    int totalnum = chanceInfo.getTotalnum();
                    int chanceStatus = chanceInfo.getChance_status();
                    // 1: can withdraw, 2: already claimed, otherwise more correct answers are needed
                    if (chanceStatus == 1) {
                        if (listener != null) {
                            listener.onChanceSelected(chanceid);
                        }
                    } else if (chanceStatus == 2) {
                        ToastUtil.show("已经领取过了");
                    } else {
                        // Example: totalnum 10 and rightnum 7 gives 3, so the toast asks for 3
                        // more correct answers.
                        int restAnswerCount = (totalnum - rightnum);
                        ToastUtil.show("继续答对" + restAnswerCount + "题即可提现");
                    }
                }
            }
        });
    }

    private void onCloseClicked(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        dismiss();
    }

    /**
     * Close uses the same fast-click guard as the list items before dismissing.
     */
    protected void bindListeners() {
        closeButton.setOnClickListener(view -> onCloseClicked(view));
        helpButton.setOnClickListener(view -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
        });
        shareButton.setOnClickListener(view -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
        });
    }

    /**
     * Serialises an empty BaseRequestData as the JSON body and puts the signature of that same
     * object in the sppid header. Body and header are therefore derived from one instance.
     */
    protected void loadChances() {
        BaseRequestData data = new BaseRequestData();
        String jsonParam = JsonUtil.getInstance().toJson(data);
        RequestParams requestParams = new RequestParams(AppURL.getHOST() + "/answer/chance/today");
        requestParams.addHeader("sppid", SignUtil.signRequest(data, null));
        requestParams.setBodyContentType("application/json");
        requestParams.setBodyContent(jsonParam);
        NetRequestUtil.getInstance().post(requestParams, new NetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("WITHDRAW_CHANGE_TODAY" + result);
                WithDrawChanceTodayResponse response = JsonUtil.getInstance().fromJson(result, WithDrawChanceTodayResponse.class);
                // Only ret_code 1 counts as success. Any other code, or a reply that does not
                // parse to a response, leaves the title and list unchanged and shows no toast.
                if (response != null && response.getRet_code() == 1) {
                    String title = response.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        // Replaces the two-character text /n (not a newline escape) with <br /> so
                        // Html.fromHtml renders a line break there. An empty title keeps the
                        // layout's own text.
                        title = title.replace("/n", "<br />");
                        Spanned htmlTitle = Html.fromHtml(title);
                        titleView.setText(htmlTitle);
                    }
                    //获取机会
                    chances = response.getChances();
                    // chances is assigned before setList, so the rows shown and the list used by
                    // item clicks are the same data.
                    chanceAdapter.setList(chances);
                }
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                // A failure only toasts. Any list already shown stays as it was, and no retry is
                // scheduled.
                ToastUtil.show("获取提现机会失败，请重试");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void setListener(ChanceListener listener) {
        this.listener = listener;
    }

    public interface ChanceListener {
        void onChanceSelected(String chanceId);
    }
}
