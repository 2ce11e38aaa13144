/*
 * Checks the guide task panel on the quiz, with a StandInServer configured through
 * noviceLocationCode. The entry packet is taken first; then the panel's title, 0/3 progress and
 * amount are compared with the fragment's private guideInfo. Three right answers, each awaited
 * until the next question and the new balance appear, bring progress to 3/3 and make the claim
 * view visible. The server receives no profit request until that view is clicked. Clicking it
 * shows a RewardDialog, adds the guide amount to the balance and replaces guideInfo with the next
 * task while the panel stays open.
 */
package com.zalvabex.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalvabex.chengyulibrary.dialog.RewardDialog;
import com.zalvabex.chengyulibrary.fragment.QuestionChengYuFragment;
import com.zalvabex.chengyulibrary.net.response.CYAnswerGuideInfoResponse;
import com.zalvabex.chengyulibrary.net.response.CYAnswerResultResponse;
import com.zalvabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the guide task shown from /answer/guide/info and claimed through /answer/guide/profit once done. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        StandInServer.Options options = new StandInServer.Options();
        options.noviceLocationCode = "";
        server = Host.startServer(options);
        QuizPlay.freshProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guideTaskShowsItsProgressAndPaysOnceDone() {
        // QuizPlay.quiz takes the fragment from the MainActivity that startToQuiz returns.
        QuestionChengYuFragment quiz = QuizPlay.quiz(Host.startToQuiz());
        QuizPlay.takeEntryPacket(quiz);
        View v = quiz.requireView();
        CYAnswerGuideInfoResponse guide = guide(quiz);
        assertEquals(View.VISIBLE, v.findViewById(R.id.a2).getVisibility());
        assertEquals(guide.getTitle(), text(v, R.id.m2));
        assertEquals("0/3", text(v, R.id.k2));
        // The amount is HTML, so it is compared after Html.fromHtml, as the view shows it.
        assertEquals(Html.fromHtml(guide.getAmount()).toString(), text(v, R.id.j2));
        assertEquals(View.GONE, v.findViewById(R.id.l2).getVisibility());
        v.findViewById(R.id.a2).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.O1).getVisibility());

        // The balance the test expects, in the units QuizPlay.cents returns. For example, answers
        // paying 30, 30 and 40 would move it from 100 to 200.
        long balance = 100;
        for (int i = 0; i < 3; i++) {
            // The id is read before answering, so awaitNext can wait for a question with a
            // different id.
            String id = QuizPlay.question(quiz).getQuestion_id();
            CYAnswerResultResponse result = (CYAnswerResultResponse) Host.field(QuizPlay.answerAndTake(quiz), "resultResponse");
            QuizPlay.awaitNext(quiz, id);
            balance += QuizPlay.cents(result.getAmount());
            QuizPlay.awaitBalance(quiz, balance);
        }
        assertTrue(Host.pumpUntil(() -> v.findViewById(R.id.l2).getVisibility() == View.VISIBLE, 10000));
        assertEquals("3/3", text(v, R.id.k2));
        // Finishing the task alone sends no claim; the profit request waits for the click below.
        assertFalse(server.requests().contains("POST /answer/guide/profit"));

        v.findViewById(R.id.l2).performClick();
        QuizPlay.dialog(RewardDialog.class);
        // The claim adds the guide's amount, parsed from the same HTML text the view showed.
        QuizPlay.awaitBalance(quiz, balance + QuizPlay.cents(Html.fromHtml(guide.getAmount()).toString()));
        // the next task, in the panel still open
        assertTrue(Host.pumpUntil(() -> !guide(quiz).getTitle().equals(guide.getTitle()), 10000));
        // guideInfo changes before the views are redrawn, so the clock is moved on before reading
        // the title from the screen.
        Host.pump(500);
        assertEquals(guide(quiz).getTitle(), text(v, R.id.m2));
        assertEquals(View.GONE, v.findViewById(R.id.l2).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.O1).getVisibility());
    }

    /**
     * Waits up to 10 s for guideInfo to be loaded and returns it; it may still be null if the wait
     * runs out.
     */
    private static CYAnswerGuideInfoResponse guide(QuestionChengYuFragment quiz) {
        Host.pumpUntil(() -> Host.field(quiz, "guideInfo") != null, 10000);
        return (CYAnswerGuideInfoResponse) Host.field(quiz, "guideInfo");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
