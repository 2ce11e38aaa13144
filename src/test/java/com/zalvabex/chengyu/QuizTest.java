/*
 * Plays the quiz through the UI against a StandInServer with no novice slot, so every test first
 * takes the entry packet's 100 cents and then tracks the balance in cents across each claim.
 * Questions carry page-position ids such as "1-0", and the library preferences
 * SP_QUESTION_LIST_PAGE and SP_QUESTION_LIST_POSITION hold where play resumes. Each result comes
 * from the library AnswerResultDialog's resultResponse field, and the server's request log shows
 * which calls were made and how often.
 */
package com.zalvabex.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.zalvabex.chengyu.activity.MainActivity;
import com.zalvabex.chengyu.net.response.AnswerInfoResponse;
import com.zalvabex.chengyulibrary.dialog.AnswerResultDialog;
import com.zalvabex.chengyulibrary.dialog.BaseDialog;
import com.zalvabex.chengyulibrary.fragment.QuestionChengYuFragment;
import com.zalvabex.chengyulibrary.net.response.CYAnswerResultResponse;
import com.zalvabex.chengyulibrary.net.response.CYQuestionItemInfo;
import com.zalvabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/**
 * Job 6: the quiz: questions loaded and resumed, the grid filled (right, wrong, undo), the answer
 * submitted, its reward claimed directly, doubled with a reward video or after an interstitial,
 * the next question and the next page; a result is paid once.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        StandInServer.Options options = new StandInServer.Options();
        // An empty code gives the slot-less entry packet that takeEntryPacket expects, which pays
        // 100 cents at once.
        options.noviceLocationCode = "";
        server = Host.startServer(options);
        QuizPlay.freshProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void answersAndClaimsDirectlyDoubledAndAfterAnInterstitial() {
        QuestionChengYuFragment quiz = QuizPlay.quiz(Host.startToQuiz());
        QuizPlay.takeEntryPacket(quiz);
        assertEquals("1-0", QuizPlay.question(quiz).getQuestion_id());

        // direct_get 1: the next button claims at once
        AnswerResultDialog dialog = QuizPlay.answerAndTake(quiz);
        // direct_get 1 is the case where the En click claims without an ad, and the amount label
        // Mn reads "+" amount "元".
        CYAnswerResultResponse result = result(dialog);
        assertEquals(1, result.getDirect_get());
        assertEquals("+" + result.getAmount() + "元", QuizPlay.text(dialog, R.id.Mn));
        QuizPlay.awaitNext(quiz, "1-0");
        assertEquals("1-1", QuizPlay.question(quiz).getQuestion_id());
        // Running total in cents: 100 from the entry packet plus this claim, so a result amount of
        // "0.35" makes it 135.
        long balance = 100 + QuizPlay.cents(result.getAmount());
        QuizPlay.awaitBalance(quiz, balance);

        // the double button: a reward video shown and closed, then the double id pays twice
        QuizPlay.solve(quiz);
        dialog = QuizPlay.dialog(AnswerResultDialog.class);
        int ads = QuizPlay.ads().size();
        // Ln is the double button: the ad count grows by one for the video, and the balance by
        // twice the amount, so 0.20 adds 40 cents.
        dialog.findViewById(R.id.Ln).performClick();
        QuizPlay.awaitNext(quiz, "1-1");
        assertEquals(ads + 1, QuizPlay.ads().size());
        balance += 2 * QuizPlay.cents(result(dialog).getAmount());
        QuizPlay.awaitBalance(quiz, balance);

        // an interstitial slot: the ad's close claims
        dialog = QuizPlay.answerAndTake(quiz);
        assertEquals("double_interstitial_gr", result(dialog).getLocation_code());
        QuizPlay.awaitNext(quiz, "1-2");
        // The newest plain Dialog is the interstitial, closed by the time 1-3 shows, and no
        // library BaseDialog is left open.
        assertFalse(QuizPlay.ads().get(QuizPlay.ads().size() - 1).isShowing());
        assertNull(QuizPlay.showing(BaseDialog.class));
        balance += QuizPlay.cents(result(dialog).getAmount());
        QuizPlay.awaitBalance(quiz, balance);
        // Three questions, 1-0 to 1-2, have been answered here, so the header's p2 shows the
        // fourth level.
        assertEquals("第 4 关", ((TextView) quiz.requireView().findViewById(R.id.p2)).getText().toString());

        // The app's own result dialog opens on an answer info without an amount.
        com.zalvabex.chengyu.dialog.AnswerResultDialog own = new com.zalvabex.chengyu.dialog.AnswerResultDialog(
                quiz.requireActivity(), new AnswerInfoResponse(), null);
        assertEquals("领奖，开始下一题", ((TextView) own.findViewById(R.id.is)).getText().toString());
    }

    @Test
    public void gridMarksRightAndWrongUndoesAndSubmitsOnlyWhenAllRight() {
        QuestionChengYuFragment quiz = QuizPlay.quiz(Host.startToQuiz());
        QuizPlay.takeEntryPacket(quiz);
        List<CYQuestionItemInfo> cells = QuizPlay.cells(quiz);
        List<CYQuestionItemInfo> chips = QuizPlay.chips(quiz);
        // x is the first open cell, which the quiz has already selected; y is the first hidden
        // cell that belongs to none of x's idioms, each idiom being a list of cell indexes, so
        // filling x's idioms never touches y.
        int x = QuizPlay.openCell(quiz);
        List<List<Integer>> idiomsOfX = cells.get(x).getChengyu_index();
        int y = -1;
        // The loop stops at the first match through the y < 0 condition; cell copies i because the
        // lambda needs an effectively final value.
        for (int i = 0; i < cells.size() && y < 0; i++) {
            int cell = i;
            if (cells.get(i).getIs_hide() == 1 && idiomsOfX.stream().noneMatch(g -> g.contains(cell))) {
                y = i;
            }
        }
        assertTrue(cells.get(x).isSelected());

        int a = QuizPlay.chipFor(quiz, -1);
        QuizPlay.tapChip(quiz, a);
        // State 2 marks a wrong char; the cell takes the chip's text and the chip counts as
        // placed.
        assertEquals(2, cells.get(x).getState());
        assertEquals(chips.get(a).getChar_txt(), cells.get(x).getChar_txt());
        assertTrue(chips.get(a).isSelected());

        QuizPlay.tapCell(quiz, y);
        int b = QuizPlay.chipFor(quiz, -1);
        QuizPlay.tapChip(quiz, b);
        assertEquals(2, cells.get(y).getState());
        // the selection is back on x; a new wrong chip there gives back x's chip, not the one last placed
        assertTrue(cells.get(x).isSelected());
        int c = QuizPlay.chipFor(quiz, -1);
        QuizPlay.tapChip(quiz, c);
        // Chip a goes back to the free chips while b stays placed in y.
        assertFalse(chips.get(a).isSelected());
        assertTrue(chips.get(b).isSelected());
        assertEquals(chips.get(c).getChar_txt(), cells.get(x).getChar_txt());

        // Tapping a filled cell clears it back to state 0 and frees its chip c.
        QuizPlay.tapCell(quiz, x);
        assertEquals(0, cells.get(x).getState());
        assertFalse(chips.get(c).isSelected());
        assertTrue(chips.get(b).isSelected());

        // x's idioms filled right turn right whole, given cells too; cells of y's idiom alone stay open
        for (List<Integer> idiom : idiomsOfX) {
            for (int cell : idiom) {
                // Cells that are given or already right are skipped, so only x's open cells are
                // filled.
                if (cells.get(cell).getIs_hide() == 1 && cells.get(cell).getState() != 1) {
                    QuizPlay.tapCell(quiz, cell);
                    QuizPlay.tapChip(quiz, QuizPlay.chipFor(quiz, cell));
                }
            }
        }
        for (List<Integer> idiom : idiomsOfX) {
            for (int cell : idiom) {
                // Every cell of x's idioms, given or filled, reads state 1, while y keeps state 2
                // and no answer is submitted while a wrong cell remains.
                assertEquals(1, cells.get(cell).getState());
            }
        }
        assertEquals(2, cells.get(y).getState());
        assertFalse(server.requests().contains("POST /answer/question"));

        // an answer info without an amount still opens the result dialog
        QuizPlay.info(quiz).setAmount(null);
        // Selecting y first lets solve overwrite its wrong char; exactly one /answer/question
        // request shows the submit happens once.
        QuizPlay.tapCell(quiz, y);
        QuizPlay.solve(quiz);
        QuizPlay.dialog(AnswerResultDialog.class);
        assertEquals(1, Collections.frequency(server.requests(), "POST /answer/question"));
    }

    @Test
    public void resumesWhereSavedRollsPastPage149ToPage1AndPaysAResultOnce() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("chengyu_lib_sp", 0);
        // commit writes at once, before the app reads the prefs; page 149 at position 9 resumes as
        // "149-9", and answering it rolls over to "1-0" with the prefs reset to page 1, position
        // 0.
        prefs.edit().putInt("SP_QUESTION_LIST_PAGE", 149).putInt("SP_QUESTION_LIST_POSITION", 9).commit();
        QuestionChengYuFragment quiz = QuizPlay.quiz(Host.startToQuiz());
        assertEquals("149-9", QuizPlay.question(quiz).getQuestion_id());
        QuizPlay.takeEntryPacket(quiz);

        long paid = QuizPlay.cents(result(QuizPlay.answerAndTake(quiz)).getAmount());
        QuizPlay.awaitNext(quiz, "149-9");
        assertEquals("1-0", QuizPlay.question(quiz).getQuestion_id());
        assertEquals(1, prefs.getInt("SP_QUESTION_LIST_PAGE", 0));
        assertEquals(0, prefs.getInt("SP_QUESTION_LIST_POSITION", -1));
        QuizPlay.awaitBalance(quiz, 100 + paid);

        // the same question once more brings the same result, whose second claim is refused
        prefs.edit().putInt("SP_QUESTION_LIST_PAGE", 149).putInt("SP_QUESTION_LIST_POSITION", 9).commit();
        // A second MainActivity reads the restored prefs and shows 149-9 again; its claim gets a
        // refusal toast, and the quiz still moves on to 1-0.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        QuestionChengYuFragment quiz2 = QuizPlay.quiz(again);
        assertEquals("149-9", QuizPlay.question(quiz2).getQuestion_id());
        QuizPlay.answerAndTake(quiz2);
        QuizPlay.awaitNext(quiz2, "149-9");
        assertEquals("奖励已领取", ShadowToast.getTextOfLatestToast());
        assertEquals("1-0", QuizPlay.question(quiz2).getQuestion_id());
    }

    private static CYAnswerResultResponse result(AnswerResultDialog dialog) {
        // resultResponse is a private field of the library dialog, read by reflection.
        return (CYAnswerResultResponse) Host.field(dialog, "resultResponse");
    }
}
