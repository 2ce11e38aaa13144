/*
 * Walks a withdrawal chance from right answers to a draw, its result and the refreshed header
 * against a StandInServer with default options. Right answers are posted straight to the server's
 * /answer/question API, not through the quiz UI. The app's state is then read back through
 * ChanceDialog, LuckDrawDialog and WithdrawResultDialog, and through MainActivity's private
 * answerInfo field. Robolectric's latest-dialog record tracks which dialog is current, so taps and
 * waits must run in the order shown. The test also checks that a drawn chance sends no second draw
 * request, that a later chance can be drawn, and that the newbie dialog's button calls its
 * listener.
 */
package com.zalvabex.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalvabex.chengyu.activity.MainActivity;
import com.zalvabex.chengyu.dialog.ChanceDialog;
import com.zalvabex.chengyu.dialog.LuckDrawDialog;
import com.zalvabex.chengyu.dialog.NewbieWithdrawDialog;
import com.zalvabex.chengyu.dialog.WithdrawResultDialog;
import com.zalvabex.chengyu.net.response.WithDrawChanceInfo;
import com.zalvabex.chengyulibrary.fragment.QuestionChengYuFragment;
import com.zalvabex.chengyulibrary.net.request.CYAnswerResultRequest;
import com.zalvabex.chengyulibrary.net.response.CYAnswerInfoResponse;
import com.zalvabex.chengyulibrary.net.response.CYQuestionInfo;
import com.zalvabex.chengyulibrary.util.SignUtil;
import com.zalvabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** Job 11: withdrawal chances, from the quiz's today-chance text through the lucky draw to its result and the header refresh. */
@RunWith(RobolectricTestRunner.class)
public class ChanceTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Default options; each test gets a fresh server and request log.
        server = Host.startServer(new StandInServer.Options());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anOpenChanceIsDrawnOnceAndLockedOrDrawnOnesOnlyTellWhy() throws IOException {
        MainActivity main = Host.startToQuiz();
        QuestionChengYuFragment quiz = (QuestionChengYuFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.quiz_fragment);
        // Both fields must be loaded: questions supplies the ids to answer and answerInfo is the
        // header whose change is watched later.
        Host.pumpUntil(() -> Host.field(quiz, "questions") != null && Host.field(main, "answerInfo") != null, 5000);
        // Three right answers open today's first chance (of 3, 10 and 20).
        @SuppressWarnings("unchecked")
        List<CYQuestionInfo> questions = (List<CYQuestionInfo>) Host.field(quiz, "questions");
        for (int i = 0; i < 3; i++) {
            // Answers are posted straight to the server, so the quiz screen is not driven; the
            // dialog opened next reads the server's new counts.
            answerRight(questions.get(i));
        }

        ChanceDialog chances = openChances(main);
        RecyclerView list = chances.findViewById(R.id.bt);
        // The first chance's status after three right answers; statusText waits until the row is
        // laid out.
        assertEquals("去抽奖", statusText(list, 0));
        // Tapping the still-locked second chance only toasts: assertSame shows that no other
        // dialog opened over the list.
        Host.tapItem(list, 1);
        assertEquals("继续答对7题即可提现", ShadowToast.getTextOfLatestToast());
        assertSame(chances, ShadowDialog.getLatestDialog());

        Host.tapItem(list, 0);
        assertFalse(chances.isShowing());
        LuckDrawDialog draw = (LuckDrawDialog) ShadowDialog.getLatestDialog();
        // The header is captured by reference, so the later wait spots its refresh as soon as a
        // new object replaces it.
        Object shown = Host.field(main, "answerInfo");
        Host.tap(draw.findViewById(R.id.Zo));
        // The draw's request goes to the server on a network thread, hence a pumped wait of up to
        // 8 s for the result dialog.
        assertTrue(Host.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof WithdrawResultDialog, 8000));
        assertFalse(draw.isShowing());
        WithdrawResultDialog result = (WithdrawResultDialog) ShadowDialog.getLatestDialog();
        String title = ((TextView) result.findViewById(R.id.withdraw_result_title)).getText().toString();
        String amount = ((TextView) result.findViewById(R.id.withdraw_result_amount)).getText().toString();

        Host.tap(result.findViewById(R.id.withdraw_result_close));
        assertTrue(Host.pumpUntil(() -> Host.field(main, "answerInfo") != shown, 5000));
        // The refreshed header: the draw heads the marquee, the next chance is today's.
        CYAnswerInfoResponse header = (CYAnswerInfoResponse) Host.field(main, "answerInfo");
        String payout = header.getWithdraw_msg().get(0).getContent();
        // The result title picks which phrase the marquee should hold, and the amount is matched
        // with its 元 removed. For example, an amount text of 0.30元 must show as 0.30 inside the
        // coloured font tag, followed by a space and 元.
        String kind = title.equals("恭喜获得现金礼包") ? " 抽中现金礼包 " : " 成功提现 ";
        assertTrue(payout + " / " + title + " " + amount,
                payout.contains(kind + "<font color='#FF5A00'>" + amount.replace("元", "") + "</font> 元"));
        // 3/10 is the header's progress toward the second chance: three right answers of the ten
        // it needs.
        assertEquals("3/10", ((TextView) main.findViewById(R.id.G1)).getText().toString());
        // Closing the result is followed by an interstitial, reported by the ad SDK at this
        // location code.
        assertTrue(Host.pumpUntil(() -> Host.adShown(server, "withdraw_prize_interstitial_gr"), 5000));

        ChanceDialog again = openChances(main);
        RecyclerView list2 = again.findViewById(R.id.bt);
        assertEquals("已领取", statusText(list2, 0));
        Host.tapItem(list2, 0);
        assertEquals("已经领取过了", ShadowToast.getTextOfLatestToast());
        assertSame(again, ShadowDialog.getLatestDialog());
        // Exactly one draw request across the whole test so far: tapping the drawn chance toasts
        // without calling the server.
        assertEquals(1, Collections.frequency(server.requests(), "POST /answer/chance/draw"));
        again.dismiss();

        // Ten right answers open the second chance; drawn with three seconds of a countdown left,
        // its result still shows after the animation.
        for (int i = 3; i < 10; i++) {
            // Questions 3 to 9 add seven right answers, ten in all, the count the earlier toast
            // asked for.
            answerRight(questions.get(i));
        }
        ChanceDialog third = openChances(main);
        @SuppressWarnings("unchecked")
        String second = ((List<WithDrawChanceInfo>) Host.field(third, "chances")).get(1).getChanceid();
        third.dismiss();
        // The draw dialog is built directly rather than from the list, with the second chance's
        // id.
        LuckDrawDialog timed = new LuckDrawDialog(main, null, 1, 3000, second);
        timed.show();
        Host.tap(timed.findViewById(R.id.Zo));
        // The new result must be a different dialog from the first one, or the earlier result
        // would end the wait at once.
        assertTrue(Host.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof WithdrawResultDialog
                && ShadowDialog.getLatestDialog() != result, 8000));
        assertFalse(timed.isShowing());

        // The newbie withdraw dialog's button starts the withdrawal.
        boolean[] confirmed = new boolean[1];
        NewbieWithdrawDialog newbie = new NewbieWithdrawDialog(main, new NewbieWithdrawDialog.ActionListener() {
            @Override
            public void onDismissed() {
            }

            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }
        }, "0.30");
        newbie.show();
        // A single tap calls onConfirm and closes the dialog.
        Host.tap(newbie.findViewById(R.id.Co));
        assertTrue(confirmed[0]);
        assertFalse(newbie.isShowing());
    }

    /**
     * Taps the G1 view and casts the latest dialog to ChanceDialog, which throws
     * ClassCastException if something else opened. It then waits up to 5 s for three list items
     * without asserting the count, so a short list shows up only in later checks.
     */
    private static ChanceDialog openChances(MainActivity main) {
        Host.tap(main.findViewById(R.id.G1));
        ChanceDialog dialog = (ChanceDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.bt);
        Host.pumpUntil(() -> list.getAdapter().getItemCount() == 3, 5000);
        return dialog;
    }

    /**
     * Waits until the row at position is bound, since a list that has not laid out yet has no view
     * holder to read.
     */
    private static String statusText(RecyclerView list, int position) {
        Host.pumpUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.chance_item_status)).getText().toString();
    }

    /** Answers a question right through the server's API, as the quiz does when its grid is full. */
    private void answerRight(CYQuestionInfo question) throws IOException {
        // Builds the same request the quiz sends for a full grid: the given question and type,
        // result "1" and an empty answer.
        CYAnswerResultRequest request = new CYAnswerResultRequest();
        request.setQuestion_id(question.getQuestion_id());
        request.setAnswer("");
        request.setResult("1");
        request.setType(String.valueOf(question.getType()));
        // A plain HttpURLConnection keeps this call off the app's network code, so it runs at once
        // on the test thread without pumping.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/answer/question").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The sppid header carries SignUtil's signature of the request object; the server checks
        // it against the JSON body, so both are built from the same unchanged object.
        c.setRequestProperty("sppid", SignUtil.signRequest(request, null));
        try (OutputStream out = c.getOutputStream()) {
            out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an error status, which fails the test; a normal
        // reply must still report ret_code 1.
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(reply, reply.contains("\"ret_code\":1"));
    }
}
