/*
 * Runs an idiom fill-in quiz screen that fetches pages of questions from the server and draws
 * type-3 questions as a grid of cells plus a pool of candidate characters. Each tap places a
 * candidate into the selected cell and judges it by index. When the board is solved, the answer is
 * posted and the response leads through result, red-packet or reward dialogs and ads to
 * requestProfit, which advances to the next question. The list, questionIndex, page and the
 * serialRight streak are shared by these paths and kept in PrefsStore so a restart resumes where
 * it stopped. The host must call bindAnswerInfo after the view exists to fill the header, marquee
 * and task strip; lifecycle and visibility callbacks pause and restart the background music.
 */
package com.zalvabex.chengyulibrary.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalvabex.chengyulibrary.R;
import com.zalvabex.chengyulibrary.adapter.CYAnswerItemListAdapter;
import com.zalvabex.chengyulibrary.adapter.CYQuestionItemListAdapter;
import com.zalvabex.chengyulibrary.callback.AdCallback;
import com.zalvabex.chengyulibrary.callback.RewardAdCallback;
import com.zalvabex.chengyulibrary.b.AppConstants;
import com.zalvabex.chengyulibrary.dialog.AnswerResultDialog;
import com.zalvabex.chengyulibrary.dialog.CloseDialog;
import com.zalvabex.chengyulibrary.dialog.RedPacketRewardDialog;
import com.zalvabex.chengyulibrary.dialog.RewardDialog;
import com.zalvabex.chengyulibrary.util.AdManager;
import com.zalvabex.chengyulibrary.util.DisplayUtil;
import com.zalvabex.chengyulibrary.util.PrefsStore;
import com.zalvabex.chengyulibrary.util.SignUtil;
import com.zalvabex.chengyulibrary.util.SoundUtil;
import com.zalvabex.chengyulibrary.util.ToastUtil;
import com.zalvabex.chengyulibrary.net.CYNetRequestUtil;
import com.zalvabex.chengyulibrary.net.request.CYAnswerProfitRequest;
import com.zalvabex.chengyulibrary.net.request.CYAnswerResultRequest;
import com.zalvabex.chengyulibrary.net.request.CYBaseRequestData;
import com.zalvabex.chengyulibrary.net.request.CYQuestionListRequest;
import com.zalvabex.chengyulibrary.net.response.CYAnswerGuideInfoResponse;
import com.zalvabex.chengyulibrary.net.response.CYAnswerInfoResponse;
import com.zalvabex.chengyulibrary.net.response.CYAnswerProfitResponse;
import com.zalvabex.chengyulibrary.net.response.CYAnswerResultResponse;
import com.zalvabex.chengyulibrary.net.response.CYQuestionInfo;
import com.zalvabex.chengyulibrary.net.response.CYQuestionItemInfo;
import com.zalvabex.chengyulibrary.net.response.CYQuestionListResponse;
import com.zalvabex.chengyulibrary.net.response.CYWithDrawChanceInfo;
import com.zenreren.adsdk.utils.JsonUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * Implements View.OnClickListener so that one onClick serves the shake, chance, task strip and
 * task action views registered in initViews, telling them apart by view id.
 */
public class QuestionChengYuFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "QuestionChengYuFragment";
    private RecyclerView questionList;
    private RecyclerView answerList;
    private CYQuestionItemListAdapter questionAdapter;
    private CYAnswerItemListAdapter answerAdapter;
    // 问题类型，3=成语填空
    private int questionType = 1;
    private CYQuestionInfo currentQuestion;
    /**
     * Position in questions of the question on screen. It is restored from prefs in initViews,
     * saved each time a question is shown, and raised by the answer, profit and ad paths; once it
     * reaches questions.size(), showCurrentQuestion moves to the next page and resets it to 0.
     */
    private int questionIndex;
    /**
     * Server page number sent to /answer/list. It is restored from prefs, wrapped back to 1 by
     * loadQuestions once it reaches 150, and saved after each successful list response.
     */
    private int page;
    /**
     * Replaced only by a list response with ret_code 1; while it is null or empty,
     * showCurrentQuestion returns without drawing anything.
     */
    private List<CYQuestionInfo> questions;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Index in the current items list of the cell that the next candidate tap fills; set by
     * selectFirstHidden and by tapping a cell.
     */
    private int selectedPosition;
    /**
     * Position in the chars list of the last candidate placed, or of the candidate released from a
     * cell tapped back to empty.
     */
    private int selectedCharIndex;
    // 格子位置 -> 填入的字的位置
    private HashMap<Integer, Integer> charIndexMap = new HashMap<>();

    private AnswerResultDialog answerResultDialog;
    private RewardDialog amountDialog;
    private RedPacketRewardDialog newUserDialog;
    /**
     * Set by bindAnswerInfo and passed into every AnswerResultDialog; it stays null until the host
     * has called bindAnswerInfo.
     */
    private CYAnswerInfoResponse answerInfo;
    private TextView levelText;
    private CheckBox danmuSwitch;
    private ImageView tensDigit;
    private ImageView onesDigit;
    private ProgressBar progressBar;
    private TextView progressText;
    private AssetManager assets;
    private RelativeLayout shakeLayout;
    private ImageView shakeIcon;
    private ImageView bannerIcon;
    private TextView rightNumText;

    private LinearLayout withdrawLayout1;
    private ImageView avatar1;
    private TextView content1;
    private LinearLayout withdrawLayout2;
    private ImageView avatar2;
    private TextView content2;
    private TextView chanceText;

    private RelativeLayout taskLayout;
    private LinearLayout answerPanel;
    private TextView taskTitle;
    private TextView taskProgress;
    private TextView taskAction;
    private TextView taskAmount;
    /**
     * Last parsed guide-info response. It is stored even when ret_code is not 1, and onClick reads
     * its task status and task id before claiming.
     */
    private CYAnswerGuideInfoResponse guideInfo;
    /**
     * Host callbacks. Every call site checks for null, so the fragment runs without a listener.
     */
    private ActionListener actionListener;
    // 弹幕状态
    private boolean danmuEnabled;
    /**
     * Messages for the two marquee rows, replaced on each bindAnswerInfo.
     */
    private List<CYAnswerInfoResponse.WithdrawMsg> withdrawMsgs;
    /**
     * Index of the last message handed out by nextWithdrawMsg; it is not reset when new messages
     * are bound.
     */
    private int withdrawIndex = 0;
    // 摇一摇状态，1 可点击
    private int shakingStatus;
    /**
     * Read from prefs only in initViews; when true, dismissing the new-user dialog opens
     * CloseDialog.
     */
    private boolean firstEnter;

    /**
     * Built once in buildMarquee and restarted from its own end listener while danmuEnabled is
     * true.
     */
    private AnimatorSet marqueeAnimator;
    /**
     * Built once in buildShakeAnimation; started or ended by bindAnswerInfo according to
     * shakingStatus.
     */
    private AnimatorSet shakeAnimator;

    private ImageView expandIcon;
    /**
     * Whether the task answer panel is open; toggled by tapping the task strip and reapplied when
     * guide info arrives.
     */
    private boolean expanded = false;
    private RelativeLayout answerContainer;
    /**
     * Created lazily by toggleBgm on a worker thread and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    // 审核模式
    private boolean reviewMode;

    public static QuestionChengYuFragment newInstance() {
        return new QuestionChengYuFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.M, container, false);
        PrefsStore.getString(getContext(),
                "SP_NEW_USER_LOCATION_CODE",
                "");
        // 审核模式
        reviewMode = PrefsStore.getInstance().isAudit();
        initViews(view);
        return view;
    }


    /**
     * 设置监听
     */
    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Binds every view, builds both animators, restores saved progress and starts the first list
     * request. The order matters because later steps depend on what earlier ones set.
     */
    private void initViews(View view) {

        if (getContext() != null) {
            // showCurrentQuestion opens the streak digit images through assets; if there is no
            // context here it stays null and that image loading ends in its catch block.
            assets = getContext().getAssets();
        }

        levelText = view.findViewById(R.id.p2);
        questionList = view.findViewById(R.id.Y1);
        answerList = view.findViewById(R.id.X1);
        refreshLayout = view.findViewById(R.id.b2);
        danmuSwitch = view.findViewById(R.id.c2);
        tensDigit = view.findViewById(R.id.N1);
        onesDigit = view.findViewById(R.id.M1);
        progressBar = view.findViewById(R.id.T1);
        progressText = view.findViewById(R.id.W1);
        shakeLayout = view.findViewById(R.id.U1);
        shakeIcon = view.findViewById(R.id.R1);
        bannerIcon = view.findViewById(R.id.V1);
        rightNumText = view.findViewById(R.id.F1);
        withdrawLayout1 = view.findViewById(R.id.h2);
        avatar1 = view.findViewById(R.id.f2);
        content1 = view.findViewById(R.id.d2);
        withdrawLayout2 = view.findViewById(R.id.i2);
        avatar2 = view.findViewById(R.id.g2);
        content2 = view.findViewById(R.id.e2);
        chanceText = view.findViewById(R.id.G1);

        taskLayout = view.findViewById(R.id.a2);
        answerPanel = view.findViewById(R.id.O1);
        taskTitle = view.findViewById(R.id.m2);
        taskProgress = view.findViewById(R.id.k2);
        taskAction = view.findViewById(R.id.l2);
        taskAmount = view.findViewById(R.id.j2);
        expandIcon = view.findViewById(R.id.K1);
        answerContainer = view.findViewById(R.id.bo);

        // Both animators are built here so that bindAnswerInfo and setDanmuEnabled find them when
        // they start or end them.
        buildMarquee(withdrawLayout1, withdrawLayout2);
        buildShakeAnimation(bannerIcon);

        // The danmu switch defaults to on, or to off in review mode, until the user changes it.
        danmuEnabled = PrefsStore.getBoolean(getContext(),
                "SP_QUESTION_DANMU_STATUS", !reviewMode);
        firstEnter = PrefsStore.getBoolean(getContext(),
                "SP_FIRST_ENTER", true);
        // Paging and streak are restored before loadQuestions, so the response resumes at the
        // saved question; for example page 4 with position 7 reopens the eighth question of page
        // 4.
        page = PrefsStore.getQuestionListPage();
        questionIndex = PrefsStore.getQuestionListPosition();
        serialRight = PrefsStore.getLianDui();
        // The saved state is applied before the listener is attached, so restoring it does not run
        // onDanmuChecked.
        danmuSwitch.setChecked(danmuEnabled);
        danmuSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onDanmuChecked(compoundButton, isChecked);
        });

        loadQuestions(page);
        // Pull-to-refresh requests the same page again while keeping questionIndex, so the
        // question at that index is redrawn from the fresh response.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadQuestions(page);
            }
        });

        // 显示新人红包弹窗
        if (PrefsStore.getBoolean(getContext(),
                "SP_IS_SHOW_NEW_USER", false)) {
            // A pending new-user reward is offered again at startup when a result id was saved.
            // The dialog's dismiss handler calls showCurrentQuestion, which does nothing if the
            // list has not arrived yet.
            String newUserResultId = PrefsStore.getString(getContext(),
                    "SP_NEW_USER_RESULT_ID", "");
            LogUtil.e("newUser_resultId=" + newUserResultId);
            if (!TextUtils.isEmpty(newUserResultId)) {
                RedPacketRewardDialog newUserDialog = createNewUserDialog(newUserResultId);
                newUserDialog.show();
            }
        }
        // 摇一摇
        shakeLayout.setOnClickListener(this);
        chanceText.setOnClickListener(this);
        // 任务
        taskLayout.setOnClickListener(this);
        taskAction.setOnClickListener(this);


        // 审核模式
        if (reviewMode) {
            danmuSwitch.setVisibility(View.GONE);
            taskLayout.setVisibility(View.GONE);
            chanceText.setVisibility(View.GONE);
            answerContainer.setVisibility(View.GONE);
        } else {
            danmuSwitch.setVisibility(View.VISIBLE);
            taskLayout.setVisibility(View.VISIBLE);
            chanceText.setVisibility(View.VISIBLE);
            answerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when the reward dialog's countdown finishes; the guards stop a dismiss once the
     * activity is finishing or the fragment is no longer added.
     */
    private void dismissAmountDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            // 没有 activity / 已结束
            return;
        }

        if (!isAdded()) {
            // fragment 已不在 Activity 中
            return;
        }

        if (amountDialog != null) {
            amountDialog.dismiss();
        }
    }

    /**
     * Saves the switch state, then setDanmuEnabled starts or ends the marquee and writes the same
     * preference key again.
     */
    private void onDanmuChecked(CompoundButton compoundButton, boolean isChecked) {
        PrefsStore.saveBoolean(getContext(),
                "SP_QUESTION_DANMU_STATUS", isChecked);

        setDanmuEnabled(isChecked);
    }

    /**
     * 获取引导信息
     */
    private void requestGuideInfo() {
        // Same request pattern as the other calls here: serialize the request to JSON, put the
        // SignUtil signature in the sppid header, and POST it to BASE_URL plus the path.
        CYBaseRequestData guideInfoRequest = new CYBaseRequestData();

        String json = JsonUtils.getInstance().toJson(guideInfoRequest);
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/answer/guide/info");
        String sppid = SignUtil.signRequest(guideInfoRequest, null);
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(json);
        CYNetRequestUtil.getInstance().post(params, new CYNetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("ANSWER_GUIDE_INFO==" + result);
                // Stored before ret_code is checked, so onClick later sees this response even when
                // it was rejected.
                guideInfo = JsonUtils.getInstance().fromJson(result, CYAnswerGuideInfoResponse.class);
                if (guideInfo == null || guideInfo.getRet_code() != 1) {
                    return;
                }
                // The strip is shown only when the server sends show 1 and review mode is off; any
                // other case hides it.
                if (guideInfo.getShow() == 1 && !reviewMode) {
                    taskLayout.setVisibility(View.VISIBLE);

                    String task_amount = guideInfo.getAmount();
                    String task_title = guideInfo.getTitle();
                    String task_progress = guideInfo.getProgress();
                    int task_status = guideInfo.getTask_status();

                    if (!TextUtils.isEmpty(task_amount)) {
                        // Amount and progress are parsed as HTML; title is plain text. Empty
                        // fields leave the previous text in place.
                        taskAmount.setText(Html.fromHtml(task_amount));
                    }
                    if (!TextUtils.isEmpty(task_title)) {
                        taskTitle.setText(task_title);
                    }
                    if (!TextUtils.isEmpty(task_progress)) {
                        taskProgress.setText(Html.fromHtml(task_progress));
                    }
                    // The claim button appears only for task_status 1, the same value onClick
                    // requires before it sends a claim.
                    if (task_status == 1) {
                        taskAction.setVisibility(View.VISIBLE);
                    } else {
                        taskAction.setVisibility(View.GONE);
                    }

                    // Reapplies the user's expand state, since the panel and icon are otherwise
                    // only switched by tapping the task strip.
                    if (expanded) {
                        expandIcon.setVisibility(View.GONE);
                        answerPanel.setVisibility(View.VISIBLE);
                    } else {
                        expandIcon.setVisibility(View.VISIBLE);
                        answerPanel.setVisibility(View.GONE);
                    }
                } else {
                    taskLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 领取引导任务奖励
     */
    private void requestGuideProfit(String taskid, String advRequestid) {
        // Claims a guide task reward. The encrypted data is the task id and the current time in
        // milliseconds joined by a comma, so task id 7 gives "7," followed by the millis.
        CYAnswerProfitRequest guideProfitRequest = new CYAnswerProfitRequest();
        guideProfitRequest.setAdv_requestid(advRequestid);
        String payload = taskid + "," + System.currentTimeMillis();
        guideProfitRequest.setData(SignUtil.encryptWithKey(payload));


        String json = JsonUtils.getInstance().toJson(guideProfitRequest);
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/answer/guide/profit");
        String sppid = SignUtil.signRequest(guideProfitRequest, null);
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(json);
        // This request passes the activity to post, unlike the other requests in this class.
        CYNetRequestUtil.getInstance().post(getActivity(), params, new CYNetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("ANSWER_GUIDE_PROFIT==" + result);

                CYAnswerProfitResponse profitResponse =
                        JsonUtils.getInstance().fromJson(result, CYAnswerProfitResponse.class);
                if (profitResponse == null) return;
                // ret_code 1 notifies the host and shows the amount dialog; any other code shows
                // the server message as a toast.
                if (profitResponse.getRet_code() == 1) {

                    if (actionListener != null) {
                        actionListener.onRewardClaimed();
                    }
                    // 结果弹窗
                    RewardDialog rewardDialog = createAmountDialog(profitResponse.getAmount(),
                            profitResponse.getProfit_desc());
                    rewardDialog.show();
                } else {

                    String msg = profitResponse.getMsg_desc();
                    ToastUtil.show(getContext(), msg);

                }
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {


            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests one page of questions; a successful response replaces the list and shows the
     * question at questionIndex.
     */
    private void loadQuestions(int page) {
        // Pages wrap: a request for page 150 or higher asks for page 1 instead and resets the
        // field too, so page 150 becomes 1.
        if (page >= 150) {
            page = 1;
            this.page = 1;
        }
        CYQuestionListRequest questionListRequest = new CYQuestionListRequest();
        questionListRequest.setPage(page);
        String json = JsonUtils.getInstance().toJson(questionListRequest);
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/answer/list");
        String sppid = SignUtil.signRequest(questionListRequest, null);
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(json);
        CYNetRequestUtil.getInstance().post(params, new CYNetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, result);
                // Both success and failure stop the refresh spinner.
                refreshLayout.setRefreshing(false);
                // The page is saved before the response is checked, so a rejected response still
                // records it; the saved value is the field, which already holds the wrapped page.
                PrefsStore.saveInt(requireContext(), "SP_QUESTION_LIST_PAGE", QuestionChengYuFragment.this.page);


                CYQuestionListResponse questionListResponse =
                        JsonUtils.getInstance().fromJson(result, CYQuestionListResponse.class);
                if (questionListResponse == null || questionListResponse.getRet_code() != 1) {
                    return;
                }
                // questionIndex is not touched here; showCurrentQuestion resets it to 0 only when
                // it runs past the end of a page.
                questions = questionListResponse.getQuestions();
                showCurrentQuestion();
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Claims the reward for a result id, which is sent encrypted. adv_requestid is the request id
     * from an ad callback, or empty when no ad was watched.
     */
    private void requestProfit(String resultId, String adv_requestid) {
        // Any parsed response moves on to the next question; a network failure reaches onFailed,
        // which leaves the current question on screen.
        CYAnswerProfitRequest answerProfitRequest = new CYAnswerProfitRequest();
        answerProfitRequest.setData(SignUtil.encryptWithKey(resultId));
        answerProfitRequest.setAdv_requestid(adv_requestid);

        String json = JsonUtils.getInstance().toJson(answerProfitRequest);
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/answer/profit");
        String sppid = SignUtil.signRequest(answerProfitRequest, null);
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(json);
        CYNetRequestUtil.getInstance().post(params, new CYNetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "QUESTION_ANSWER_PROFIT=" + result);
                CYAnswerProfitResponse profitResponse =
                        JsonUtils.getInstance().fromJson(result, CYAnswerProfitResponse.class);

                // A missing or rejected response still raises both the index and the streak, after
                // toasting the server message when there is one.
                if (profitResponse == null || profitResponse.getRet_code() != 1) {
                    if (profitResponse != null) {
                        String msg = profitResponse.getMsg_desc();
                        ToastUtil.show(getContext(), msg);
                    }

                    questionIndex++;
                    serialRight++;
                    showCurrentQuestion();
                    return;
                }

                // In review mode the host is only told with 0; no amount dialog or ad is shown.
                if (reviewMode) {
                    // 审核模式
                    if (actionListener != null) {
                        actionListener.onRewardSkipped(0);
                    }

                } else {
                    // 普通模式
                    if (actionListener != null) {
                        actionListener.onRewardClaimed();
                    }
                    // 结果弹窗
                    RewardDialog rewardDialog = createAmountDialog(profitResponse.getAmount(),
                            profitResponse.getProfit_desc());
                    rewardDialog.show();

                    // 插屏广告
                    String locationCode = profitResponse.getLocation_code();
                    if (!TextUtils.isEmpty(locationCode)) {

                        AdManager.loadInteractionAdIfAlive(getActivity(), locationCode);
                    }
                }

                // Advancing happens after the dialog is shown, so the next question is drawn
                // behind it.
                questionIndex++;
                serialRight++;

                showCurrentQuestion();
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * A group is a list of cell indexes forming one idiom. It is completed only when each hidden
     * cell in it is correct; then every cell in it, fixed ones included, is set to state 1.
     * Example: group [0,1,2,3] with cells 1 and 3 hidden: while cell 3 is still 0 the method
     * returns with nothing changed; once both are 1, cells 0 to 3 all become 1.
     */
    private void markChengyuGroup(List<Integer> chengyuIndesList,
                                  List<CYQuestionItemInfo> list) {
        for (Integer i : chengyuIndesList) {
            CYQuestionItemInfo questionItemInfo = list.get(i);

            if (questionItemInfo.getIs_hide() == 1) {
                int state = questionItemInfo.getState();
                if (state != 1) {
                    return;
                }
            }
        }
        for (Integer i : chengyuIndesList) {
            CYQuestionItemInfo questionItemInfo = list.get(i);
            questionItemInfo.setState(1);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void selectFirstHidden(List<CYQuestionItemInfo> list) {
        for (int i = 0; i < list.size(); i++) {
            CYQuestionItemInfo questionItemInfo = list.get(i);
            if (questionItemInfo.getIs_hide() == 1) {
                if (questionItemInfo.getState() == 1) continue;

                questionItemInfo.setSelected(true);
                selectedPosition = i;
                break;
            }
        }
    }

    /**
     * Submits when every cell with text is in state 1; cells with empty text are not checked. In
     * this class a cell reaches state 1 from a correct placement or through markChengyuGroup, so a
     * fixed cell with text that starts in another state holds back submission until a group
     * containing it is complete.
     */
    private void checkAnswerComplete(List<CYQuestionItemInfo> list) {
        boolean isAllTrue = true;
        for (CYQuestionItemInfo questionItemInfo : list) {
            if (!TextUtils.isEmpty(questionItemInfo.getChar_txt())) {
                int state = questionItemInfo.getState();
                if (state != 1) {
                    isAllTrue = false;
                    break;
                }
            }
        }
        if (isAllTrue) {
            submitAnswer();
        }
    }

    /**
     * Streak count sent with each answer and drawn as two digit images. It is restored in
     * initViews, saved in showCurrentQuestion, and raised by one wherever questionIndex advances.
     */
    private int serialRight;

    /**
     * Reports the current question as solved (result "1", type "3", empty answer, plus the streak)
     * and routes the response to a dialog or, in review mode, straight to the claim.
     */
    private void submitAnswer() {
        if (questions.size() == 0) {
            return;
        }
        // 关闭背景音乐
        toggleBgm(false);

        CYAnswerResultRequest answerResultRequest = new CYAnswerResultRequest();
        answerResultRequest.setQuestion_id(currentQuestion.getQuestion_id());
        answerResultRequest.setAnswer("");
        answerResultRequest.setSerial_right(serialRight);
        answerResultRequest.setResult("1");
        answerResultRequest.setType("3");
        String json = JsonUtils.getInstance().toJson(answerResultRequest);
        RequestParams params = new RequestParams(AppConstants.BASE_URL + "/answer/question");
        String sppid = SignUtil.signRequest(answerResultRequest, null);
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(json);
        CYNetRequestUtil.getInstance().post(params, new CYNetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {

                Log.e(TAG, "QUESTION_ANSWER_QUESTION=" + result);

                CYAnswerResultResponse answerResultResponse =
                        JsonUtils.getInstance().fromJson(result, CYAnswerResultResponse.class);
                // On a missing or rejected response nothing further happens, so the solved board
                // stays on screen.
                if (answerResultResponse == null || answerResultResponse.getRet_code() != 1) {
                    return;
                }
                SoundUtil.play(R.raw.c, getContext());
                if (!reviewMode) {
                    // 非审核模式
                    if (answerResultResponse.getIs_novice() == 1) {
                        // 新人红包
                        questionIndex++;
                        serialRight++;

                        if (getContext() != null) {
                            PrefsStore.saveString(getContext(), "SP_NEW_USER_AMOUNT", answerResultResponse.getNovice_amount());
                            PrefsStore.saveString(getContext(), "SP_NEW_USER_LOCATION_CODE", answerResultResponse.getNovice_location_code());
                        }
                        // 显示新人红包弹窗
                        RedPacketRewardDialog newUserDialog = createNewUserDialog(answerResultResponse.getResultid());
                        newUserDialog.show();
                    } else {
                        // Otherwise the saved location code is cleared and the result dialog takes
                        // over; its buttons lead to requestProfit, directly or after an ad, which
                        // advances the question.
                        if (getContext() != null) {
                            PrefsStore.saveString(getContext(), "SP_NEW_USER_LOCATION_CODE", "");
                        }
                        AnswerResultDialog resultDialog = createAnswerResultDialog(answerResultResponse);
                        resultDialog.show();
                    }
                } else {
                    // 审核模式
                    requestProfit(answerResultResponse.getResultid(), "");
                    ToastUtil.show(getContext(), "恭喜！答题正确！");
                }
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "QUESTION_ANSWER_QUESTION=" + ex.toString());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Keeps a single red-packet dialog: any earlier one is dismissed and replaced before the new
     * one is built.
     */
    private RedPacketRewardDialog createNewUserDialog(String resultid) {
        if (newUserDialog != null) {
            if (newUserDialog.isShowing()) {
                newUserDialog.dismiss();
            }
            newUserDialog = null;
        }
        newUserDialog = new RedPacketRewardDialog(getActivity(), resultid);
        newUserDialog.setDismissListener(new RedPacketRewardDialog.RedPacketDismissListener() {


            @Override
            public void onDismiss(boolean isReceived, String userAmount) {
                if (isReceived) {
                    // 领取了红包
                    // 回调监听
                    if (actionListener != null) {
                        actionListener.onRewardClaimed();
                    }
                    // 显示红包弹窗
                    RewardDialog rewardDialog = createAmountDialog(userAmount, "");
                    rewardDialog.show();

                    if (getContext() != null) {
                        PrefsStore.saveBoolean(getContext(), "SP_IS_SHOW_NEW_USER", false);
                        PrefsStore.saveString(getContext(), "SP_NEW_USER_LOCATION_CODE", "");
                    }
                }
                showCurrentQuestion();

                if (firstEnter) {
                    showFirstEnterDialog();
                }
            }
        });

        return newUserDialog;
    }

    /**
     * The dialog receives the answerInfo last passed to bindAnswerInfo.
     */
    private AnswerResultDialog createAnswerResultDialog(CYAnswerResultResponse response) {
        if (answerResultDialog != null) {
            if (answerResultDialog.isShowing()) {
                answerResultDialog.dismiss();
            }
            answerResultDialog = null;
        }
        answerResultDialog = new AnswerResultDialog(getActivity(), answerInfo, response);
        // Both buttons end in requestProfit, either directly or once an ad finishes.
        answerResultDialog.setListener(new AnswerResultDialog.AnswerResultListener() {

            @Override
            public void onDoubleReward(String resultid) {
                // 结果弹窗 看视频翻倍
                showRewardVideo(true, resultid, "reward_rewardvideo_gr");
            }

            @Override
            public void onNextReward(String resultid, int directGet, String reward_location) {
                // 领取奖励
                if (directGet == 0 && !TextUtils.isEmpty(reward_location)) {
                    if ("reward_dialog_rewardvideo_gr".equals(reward_location)) {
                        showRewardVideo(false, resultid, reward_location);
                    } else {
                        showDoubleRewardVideo(resultid, reward_location);
                    }
                } else {
                    requestProfit(resultid, "");
                }
            }
        });
        return answerResultDialog;
    }


    /**
     * Shows an interstitial at location_code and claims when it closes, passing the close's
     * request id as the ad id.
     */
    private void showDoubleRewardVideo(String resultid, String location_code) {
        // 关闭背景音乐
        toggleBgm(false);
        // Closing the ad sends the claim with the close's request id; requestProfit then moves to
        // the next question. A failure does nothing.
        AdManager.loadInteractionAd(getActivity(),
                location_code, new AdCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onClose(String requestId) {
                        if (getContext() != null) {
                            ToastUtil.show(getContext(), "观看视频获得翻倍奖励");
                        }
                        requestProfit(resultid, requestId);
                    }
                });
    }

    /**
     * 看视频翻倍领取奖励
     */
    private void showRewardVideo(boolean isDoubleReward, String resultid, String scene) {
        // 关闭背景音乐
        toggleBgm(false);
        // isDoubleReward is true only when called from onDoubleReward. In that case, the result
        // dialog is dismissed on verification or failure, and "翻倍失败" is shown on close or failure.
        // Closing or failing always advances to the next question.
        AdManager.showPreloadRewardVideo(getActivity(), scene, new RewardAdCallback() {
            @Override
            public void onReward(String requestId) {
                if (isDoubleReward) {
                    if (answerResultDialog != null) {
                        if (answerResultDialog.isShowing()) {
                            answerResultDialog.dismiss();
                        }
                    }
                }
                requestProfit(resultid, requestId);

            }

            @Override
            public void onNoReward() {
                if (isDoubleReward) {
                    ToastUtil.show(getContext(), "翻倍失败");
                }
                questionIndex++;
                serialRight++;
                showCurrentQuestion();
            }

            @Override
            public void onError() {
                if (isDoubleReward) {
                    ToastUtil.show(getContext(), "翻倍失败");
                    if (answerResultDialog != null) {
                        if (answerResultDialog.isShowing()) {
                            answerResultDialog.dismiss();
                        }
                    }
                }
                questionIndex++;
                serialRight++;
                showCurrentQuestion();
            }

            @Override
            public void onControlError() {
                if (isDoubleReward) {
                    ToastUtil.show(getContext(), "翻倍失败");
                    if (answerResultDialog != null) {
                        if (answerResultDialog.isShowing()) {
                            answerResultDialog.dismiss();
                        }
                    }
                }
                questionIndex++;
                serialRight++;
                showCurrentQuestion();
            }
        });

    }

    /**
     * Draws the question at questionIndex, or rolls over to the next page once the index has run
     * past the list. The rollover asks loadQuestions for that page and returns; its response calls
     * back into this method with index 0. Each drawn question saves index and streak, so a restart
     * resumes here.
     */
    private void showCurrentQuestion() {
        if (questions == null || questions.size() == 0) return;
        // Example: with 10 questions on page 3, index 10 requests page 4 and saves position 0.
        if (questionIndex >= questions.size()) {
            page++;
            questionIndex = 0;
            toggleBgm(false);
            PrefsStore.saveQuestionListPosition(questionIndex);
            loadQuestions(page);
            return;
        }
        // Map entries belong to the previous board's cell positions, so they are dropped before
        // the new board is built.
        charIndexMap.clear();
        PrefsStore.saveQuestionListPosition(questionIndex);
        PrefsStore.saveLianDui(serialRight);

        currentQuestion = questions.get(questionIndex);

        questionType = currentQuestion.getType();

        currentQuestion.getDesc();

        int grids;
        switch (questionType) {
            // Only type 3 builds a board. items are the grid cells, where is_hide 1 marks a blank
            // and state is 0 empty, 1 correct or 2 wrong; chars are the candidates. A placement is
            // correct when the candidate's index equals the cell's index.
            case 3:
                toggleBgm(true);
                // grids is used as the column count of the cell grid.
                grids = currentQuestion.getGrids();

                List<CYQuestionItemInfo> items = currentQuestion.getItems();
                List<CYQuestionItemInfo> chars = currentQuestion.getChars();

                // 首先选中第一个空格子
                if (items != null) {
                    selectFirstHidden(items);
                }

                // Fresh layout managers and adapters are made for each question, and both click
                // handlers capture this question's items and chars lists.
                questionList.setLayoutManager(new GridLayoutManager(getContext(), grids));
                questionAdapter = new CYQuestionItemListAdapter(new CYQuestionItemListAdapter.OnQuestionClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onQuestionClick(int select_postion) {


                        if (items != null && items.size() > select_postion) {
                            CYQuestionItemInfo currentQuestionItemInfo =
                                    items.get(select_postion);
                            if (currentQuestionItemInfo != null) {
                                int is_hide = currentQuestionItemInfo.getIs_hide();
                                int state = currentQuestionItemInfo.getState();
                                if (is_hide == 0 && state != 2) {
                                    return;
                                }
                            }


                            // 所有其他Item设置为取消选中状态
                            for (CYQuestionItemInfo questionItemInfo : items) {
                                questionItemInfo.setSelected(false);
                            }
                            CYQuestionItemInfo questionItemInfo =
                                    items.get(select_postion);
                            int is_hide = questionItemInfo.getIs_hide();
                            int state = questionItemInfo.getState();

                            if (state == 1) {
                                return;
                            }

                            if (is_hide == 1) {
                                questionItemInfo.setSelected(true);
                            }
                            // 改变状态
                            if (state == 2) {
                                // 之前格子状态设置为空置状态
                                questionItemInfo.setState(0);
                                if (chars != null) {
                                    // 找到该格子之前选中的字，取消选中
                                    if (charIndexMap != null) {
                                        // A state-2 cell always has an entry here, since the only
                                        // place that sets state 2 also records the cell's
                                        // candidate position.
                                        selectedCharIndex = charIndexMap.get(select_postion);
                                    }

                                    CYQuestionItemInfo charItemInfo = chars.get(selectedCharIndex);
                                    charItemInfo.setSelected(false);
                                    answerAdapter.notifyItemChanged(selectedCharIndex);
                                }
                            }

                            selectedPosition = select_postion;

                            // 整个题库刷新
                            questionAdapter.notifyDataSetChanged();
                        }

                    }
                });
                questionList.setAdapter(questionAdapter);
                questionAdapter.setItems(items);

                answerList.setLayoutManager(new GridLayoutManager(getContext(), 6));
                answerAdapter = new CYAnswerItemListAdapter(new CYAnswerItemListAdapter.OnAnswerClickListener() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onAnswerClick(int select_postion) {
                        if (chars == null || chars.size() <= select_postion) {
                            return;
                        }
                        CYQuestionItemInfo answerItemInfo =
                                chars.get(select_postion);
                        int index = answerItemInfo.getIndex();
                        String char_txt = answerItemInfo.getChar_txt();


                        if (items != null) {
                            CYQuestionItemInfo questionItemInfo =
                                    items.get(selectedPosition);
                            int state = questionItemInfo.getState();
                            // 已经选中了字
                            if (state == 2) {
                                // A cell that already holds a wrong character releases it first,
                                // found through charIndexMap.
                                CYQuestionItemInfo charItemInfo = chars.get(charIndexMap.get(selectedPosition));
                                charItemInfo.setSelected(false);
                            }
                            // The candidate stays marked selected while it sits in a cell; it is
                            // unselected again only when that cell is emptied or refilled after a
                            // wrong placement.
                            answerItemInfo.setSelected(true);
                            answerAdapter.notifyDataSetChanged();

                            selectedCharIndex = select_postion;

                            questionItemInfo.setChar_txt(char_txt);
                            // Example: a candidate with index 12 placed in the cell with index 12
                            // is correct: state 1, cell unselected, R.raw.b played. In a cell with
                            // index 9 it is wrong: state 2, map entry from cell to candidate
                            // position, R.raw.a played.
                            if (index == questionItemInfo.getIndex()) {
                                // 答案正确
                                questionItemInfo.setState(1);
                                // 正确答案取消选中
                                questionItemInfo.setSelected(false);

                                SoundUtil.play(R.raw.b, getContext());
                            } else {
                                questionItemInfo.setState(2);
                                charIndexMap.put(selectedPosition, selectedCharIndex);

                                SoundUtil.play(R.raw.a, getContext());

                            }
                            questionAdapter.notifyItemChanged(selectedPosition);

                            // After a wrong placement the same cell may be selected again, since
                            // selectFirstHidden treats state 2 as open.
                            selectFirstHidden(items);

                            if (index == questionItemInfo.getIndex()) {
                                // 成语可能是一组
                                List<List<Integer>> chengyu_index = answerItemInfo.getChengyu_index();
                                for (int i = 0; i < chengyu_index.size(); i++) {
                                    List<Integer> chengyuIndesList = chengyu_index.get(i);
                                    markChengyuGroup(chengyuIndesList, items);
                                }
                            }
                            questionAdapter.notifyDataSetChanged();

                            // Completion is checked only after a correct placement, because a
                            // wrong one leaves a state-2 cell with text.
                            if (index == questionItemInfo.getIndex()) {
                                // 选中的是正确答案，判断所有的答案都已经正确
                                checkAnswerComplete(items);
                            }
                        }


                    }
                });
                answerList.setAdapter(answerAdapter);
                answerAdapter.setItems(chars);
                break;
        }


        // The streak is drawn as two digit images from assets; above 99 both stay 9. Examples: 47
        // loads num_4 and num_7; 7 hides the tens view, still loading num_0, and shows num_7; 120
        // shows 99.
        int digit_tens = 9;
        int digit_ones = 9;
        if (serialRight <= 99) {
            // 连对次数没有超过99
            digit_tens = serialRight / 10;
            digit_ones = serialRight % 10;
        }
        if (digit_tens == 0) {
            tensDigit.setVisibility(View.GONE);
        } else {
            tensDigit.setVisibility(View.VISIBLE);
        }

        // Any failure opening or decoding an asset is only printed, which leaves the previous
        // images in the views.
        try {
            InputStream tensStream = assets.open("number/num_" + digit_tens + ".png");
            Bitmap tensBitmap = BitmapFactory.decodeStream(tensStream);
            tensStream.close();
            tensDigit.setImageBitmap(tensBitmap);
            InputStream onesStream = assets.open("number/num_" + digit_ones + ".png");
            Bitmap onesBitmap = BitmapFactory.decodeStream(onesStream);
            onesStream.close();
            onesDigit.setImageBitmap(onesBitmap);
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * 创建结果弹窗
     */
    public RewardDialog createAmountDialog(String amount, String desc) {
        // Only one RewardDialog exists at a time: the old one is dismissed and dropped first. Its
        // close goes through dismissAmountDialog, which skips the dismiss once the activity is
        // finishing or the fragment is detached.
        if (amountDialog != null) {
            if (amountDialog.isShowing()) {
                amountDialog.dismiss();
            }
            amountDialog = null;
        }
        amountDialog = new RewardDialog(getActivity(), amount, desc);
        amountDialog.setListener(new RewardDialog.CountdownListener() {
            @Override
            public void onCountdownFinished() {
                dismissAmountDialog();
            }
        });
        return amountDialog;
    }



    /**
     * Advances before reading and wraps at the end. With three messages and the index at 0,
     * successive pairs are (1,2), then (0,1), then (2,0). With one message both calls return it.
     */
    private CYAnswerInfoResponse.WithdrawMsg nextWithdrawMsg() {
        withdrawIndex++;
        if (withdrawIndex >= withdrawMsgs.size()) {
            withdrawIndex = 0;
        }
        return withdrawMsgs.get(withdrawIndex);
    }

    /**
     * Fills the two marquee rows: avatars load through Glide as circles only while a context
     * exists, and text is parsed as HTML. A null msg2 hides the second row; msg1 must not be null.
     */
    private void showWithdrawMsgs(CYAnswerInfoResponse.WithdrawMsg msg1,
                                  CYAnswerInfoResponse.WithdrawMsg msg2) {
        String icon1 = msg1.getIcon();
        String text1 = msg1.getContent();

        if (getContext() != null) {
            Glide.with(getContext())
                    .load(icon1)
                    .apply(new RequestOptions()
                            .transform(new CircleCrop()))
                    .into(avatar1);
        }
        if (!TextUtils.isEmpty(text1)) {
            content1.setText(Html.fromHtml(text1));
        }

        if (msg2 != null) {
            withdrawLayout2.setVisibility(View.VISIBLE);
            String icon2 = msg2.getIcon();
            String text2 = msg2.getContent();
            if (getContext() != null) {
                Glide.with(getContext())
                        .load(icon2)
                        .apply(new RequestOptions()
                                .transform(new CircleCrop()))
                        .into(avatar2);
            }

            if (!TextUtils.isEmpty(text2)) {
                content2.setText(Html.fromHtml(text2));
            }
        } else {
            withdrawLayout2.setVisibility(View.GONE);
        }

    }

    private void showFirstEnterDialog() {

        CloseDialog closeDialog = new CloseDialog(requireContext());
        closeDialog.setOnDismissListener(dialogInterface -> {

        });
        closeDialog.show();

        if (getContext() != null) {
            PrefsStore.saveBoolean(getContext(),
                    "SP_FIRST_ENTER", false);
        }
    }

    /**
     * Host entry point, valid only after the view exists: the views and shakeAnimator it touches
     * are set in initViews, and answerInfo must not be null. It updates the level, shake progress,
     * marquee and chance counter, then fetches guide info.
     */
    public void bindAnswerInfo(CYAnswerInfoResponse answerInfo) {
        this.answerInfo = answerInfo;
        int question_no = answerInfo.getQuestion_no();
        levelText.setText("第 " + question_no + " 关");
        CYWithDrawChanceInfo todayChanceInfo = answerInfo.getToday_chance();

        // 摇一摇
        CYAnswerInfoResponse.ProgressInfo progressInfo = answerInfo.getProgress();
        if (progressInfo != null) {
            String progress_desc = progressInfo.getProgress_desc();
            int right_num = progressInfo.getRight_num();
            int total_num = progressInfo.getTotal_num();
            shakingStatus = progressInfo.getShaking_status();
            progressText.setText(Html.fromHtml(progress_desc));

            // Right and total counts are passed as strings into the string resource, and the
            // result is parsed as HTML.
            String rightnum = getString(R.string.h0,
                    String.valueOf(right_num),
                    String.valueOf(total_num));
            rightNumText.setText(Html.fromHtml(rightnum));
            // Example: right_num 3 of total_num 10 sets the bar's max to 10 and its progress to 3.
            progressBar.setMax(total_num);
            progressBar.setProgress(right_num);

            // Status 1 shows the shake icon and runs the wobble; any other value hides the icon
            // and ends the wobble.
            if (shakingStatus == 1) {
                shakeIcon.setVisibility(View.VISIBLE);
                shakeAnimator.start();
            } else {
                shakeIcon.setVisibility(View.INVISIBLE);
                shakeAnimator.end();
            }
        }

        // 弹幕
        withdrawMsgs = answerInfo.getWithdraw_msg();
        if (withdrawMsgs != null && withdrawMsgs.size() > 0) {
            // The first two messages are shown at once; with only one, the second row is hidden.
            CYAnswerInfoResponse.WithdrawMsg msg1 = withdrawMsgs.get(0);
            CYAnswerInfoResponse.WithdrawMsg msg2 = withdrawMsgs.size() > 1 ? withdrawMsgs.get(1) : null;
            showWithdrawMsgs(msg1, msg2);

            // 开始滚动
            if (danmuEnabled) {
                if (marqueeAnimator != null) {
                    if (!marqueeAnimator.isRunning()) {
                        setDanmuEnabled(true);
                    }
                }
            }
        }


        // The counter shows right over total, e.g. "3/10", and is hidden when there is no chance
        // info or review mode is on.
        if (todayChanceInfo != null && !reviewMode) {
            chanceText.setVisibility(View.VISIBLE);

            int rightnum = todayChanceInfo.getRightnum();
            int totalnum = todayChanceInfo.getTotalnum();
            chanceText.setText(rightnum + "/" + totalnum);
        } else {
            chanceText.setVisibility(View.GONE);
        }

        // 获取引导任务信息
        requestGuideInfo();
    }

    /**
     * Wobbles the given view: rotation through 0, -15, 15, -20, 20 and 0 degrees while both scales
     * go 1 to 1.05 to 0.95 and back, each over 2000 ms in five even steps of 400 ms. Every part
     * repeats forever, so the set only stops when end() is called. initViews passes bannerIcon,
     * while bindAnswerInfo shows or hides shakeIcon.
     */
    public void buildShakeAnimation(ImageView button) {
        shakeAnimator = new AnimatorSet();
        ObjectAnimator shake = ObjectAnimator.ofFloat(button, "rotation", 0, -15, 15, -20, 20, 0);
        shake.setRepeatCount(ObjectAnimator.INFINITE);
        shake.setDuration(2000);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(button, "scaleX", 1.0f, 1.05f, 1.05f, 0.95f, 0.95f, 1.0f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setDuration(2000);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(button, "scaleY", 1.0f, 1.05f, 1.05f, 0.95f, 0.95f, 1.0f);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setDuration(2000);

        shakeAnimator.playTogether(shake, scaleX, scaleY);
    }

    /**
     * Slides both rows left, linearly, from 0 to minus the screen width plus 215 dp, over 18 s.
     * Only the first row has an 8 s start delay, so the second finishes at 18 s and the whole set
     * ends after 26 s. If 215 dp converts to 645 px on a 1080 px screen, each row travels 1725 px.
     */
    public void buildMarquee(LinearLayout layout1, LinearLayout layout2) {
        int startDelay, duration;

        marqueeAnimator = new AnimatorSet();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(layout1, "translationX",
                0, -DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 215));
        animator1.setInterpolator(new LinearInterpolator());
        startDelay = 8000;
        // 初始延迟
        animator1.setStartDelay(startDelay);
        duration = 18000;
        animator1.setDuration(duration);

        ObjectAnimator animator2 = ObjectAnimator.ofFloat(layout2, "translationX",
                0, -DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(getContext(), 215));
        animator2.setInterpolator(new LinearInterpolator());
        animator2.setDuration(duration);

        marqueeAnimator.playTogether(animator1, animator2);
        marqueeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                layout1.setVisibility(View.VISIBLE);
                // 有两条以上消息时才显示第二行
                if (withdrawMsgs != null && withdrawMsgs.size() >= 2) {

                    layout2.setVisibility(View.VISIBLE);
                } else {
                    layout2.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 滚动结束后切换到下一组消息并继续滚动
                if (layout1 != null
                        && layout2 != null
                        && withdrawMsgs != null
                        && withdrawMsgs.size() > 0) {

                    // Stops the loop once the activity is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    CYAnswerInfoResponse.WithdrawMsg nextWithdrawMsg = nextWithdrawMsg();
                    CYAnswerInfoResponse.WithdrawMsg nextWithdrawMsg2 = nextWithdrawMsg();
                    showWithdrawMsgs(nextWithdrawMsg, nextWithdrawMsg2);
                    if (danmuEnabled) {
                        marqueeAnimator.start();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.U1) {
            // 摇一摇
            if (shakingStatus == 1) {
                toggleBgm(false);
                if (actionListener != null) {
                    actionListener.onShakeClick();
                }
            }

        } else if (id == R.id.G1) {
            if (actionListener != null) {
                actionListener.onChanceClick();
            }

        }
        // 任务 点击展开
        else if (id == R.id.a2) {
            expanded = !expanded;
            if (expanded) {
                expandIcon.setVisibility(View.GONE);
                answerPanel.setVisibility(View.VISIBLE);
            } else {
                expandIcon.setVisibility(View.VISIBLE);
                answerPanel.setVisibility(View.GONE);
            }
        } else if (id == R.id.l2) {
            // 领取任务奖励
            if (guideInfo != null && guideInfo.getTask_status() == 1) {
                String taskid = guideInfo.getTaskid();
                requestGuideProfit(taskid, "");
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (getUserVisibleHint()) {

            // 恢复背景音乐
            toggleBgm(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        toggleBgm(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 切换背景音乐
     */
    public void toggleBgm(boolean enable) {
        if (enable && getContext() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                        }
                        // Reset returns the player to its idle state, which setDataSource requires
                        // when the player was used before.
                        mediaPlayer.reset();
                        AssetFileDescriptor afd = getContext().getResources().openRawResourceFd(R.raw.d);
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                        // Just after reset the player is not playing, so prepare and start run
                        // here.
                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        }
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                mediaPlayer.pause();
                                toggleBgm(true);
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer player, int i, int i1) {
                                if (mediaPlayer != null) {
                                    mediaPlayer.reset();
                                }
                                toggleBgm(true);
                                return false;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        } else {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.reset();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            toggleBgm(true);
        } else {
            toggleBgm(false);
        }
    }

    /**
     * Sets the flag before starting or ending, so the marquee's end listener sees the new value;
     * the value is also saved to prefs.
     */
    public void setDanmuEnabled(boolean enable) {
        if (enable) {
            danmuEnabled = true;

            if (marqueeAnimator != null) {
                marqueeAnimator.start();
            }
        } else {
            danmuEnabled = false;

            if (marqueeAnimator != null) {
                marqueeAnimator.end();
            }
        }
        if (getContext() != null) {
            PrefsStore.saveBoolean(getContext(),
                    "SP_QUESTION_DANMU_STATUS", danmuEnabled);
        }
    }

    /**
     * Callbacks to the host: onShakeClick and onChanceClick come from taps; onRewardClaimed fires
     * after an answer profit, guide task or new-user packet is granted; onRewardSkipped(0)
     * replaces the amount dialog when a profit succeeds in review mode.
     */
    public interface ActionListener {
        // 摇一摇
        void onShakeClick();

        // 审核模式下答题结束的回调
        void onRewardSkipped(int itemType);

        // 领取了奖励
        void onRewardClaimed();

        void onChanceClick();
    }
}
