/*
 * Robolectric tests drive the real MainActivity against a StandInServer that is started before
 * each test and stopped after it. Host and QuizPlay reach the quiz fragment and read the
 * CYAnswerInfoResponse it loaded. The first test compares the header views with the response
 * fields, then pumps the looper to watch the marquee rotate. The second flips the danmu checkbox,
 * checks the stored preference and opens a new activity to see that the choice is kept.
 */
package com.zalvabex.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.AnimatorSet;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvabex.chengyu.activity.MainActivity;
import com.zalvabex.chengyu.dialog.RedBagPopupDialog;
import com.zalvabex.chengyulibrary.fragment.QuestionChengYuFragment;
import com.zalvabex.chengyulibrary.net.response.CYAnswerInfoResponse;
import com.zalvabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 7: the answer info header: level, progress, today's chances, shake state, marquee and its danmu switch. */
@RunWith(RobolectricTestRunner.class)
public class AnswerInfoTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        StandInServer.Options options = new StandInServer.Options();
        // The only option changed from its default for these tests.
        options.noviceLocationCode = "";
        server = Host.startServer(options);
        QuizPlay.freshProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void headerShowsTheAnswerInfoAndTheMarqueeMovesOn() {
        QuestionChengYuFragment quiz = QuizPlay.quiz(Host.startToQuiz());
        // The entry packet is taken before any header check.
        QuizPlay.takeEntryPacket(quiz);
        CYAnswerInfoResponse info = QuizPlay.info(quiz);
        View v = quiz.requireView();
        // Fixed literals, so these hold only for the server's default reply: level 1 with 0 of 5
        // answered right.
        assertEquals("第 1 关", text(v, R.id.p2));
        // The progress text arrives as HTML; plain reduces it to the text the TextView shows.
        assertEquals(plain(info.getProgress().getProgress_desc()), text(v, R.id.W1));
        assertEquals("已答对 0/5 题，答满可摇红包", text(v, R.id.F1));
        ProgressBar bar = v.findViewById(R.id.T1);
        assertEquals(info.getProgress().getTotal_num(), bar.getMax());
        assertEquals(info.getProgress().getRight_num(), bar.getProgress());
        // Chances read as right/total, e.g. 2 and 10 give "2/10".
        assertEquals(info.getToday_chance().getRightnum() + "/" + info.getToday_chance().getTotalnum(), text(v, R.id.G1));

        // a red bag is ready: the shake button shows, animates and opens the red bag popup
        assertEquals(1, info.getProgress().getShaking_status());
        assertEquals(View.VISIBLE, v.findViewById(R.id.R1).getVisibility());
        // Animators are read from private fields by name, so renaming shakeAnimator or
        // marqueeAnimator breaks these tests.
        assertTrue(((AnimatorSet) Host.field(quiz, "shakeAnimator")).isStarted());
        v.findViewById(R.id.U1).performClick();
        // The click must have opened a RedBagPopupDialog; dismissing it clears the screen for the
        // marquee checks.
        QuizPlay.dialog(RedBagPopupDialog.class).dismiss();

        // the marquee shows the first two messages, then after a round the next two
        List<CYAnswerInfoResponse.WithdrawMsg> msgs = info.getWithdraw_msg();
        assertEquals(plain(msgs.get(0).getContent()), text(v, R.id.d2));
        assertEquals(plain(msgs.get(1).getContent()), text(v, R.id.e2));
        assertTrue(((AnimatorSet) Host.field(quiz, "marqueeAnimator")).isStarted());
        // 27000 ms is expected to cover one marquee round, after which the shown pair shifts by
        // one: messages 0 and 1 become 1 and 2.
        Host.pump(27000);
        assertEquals(plain(msgs.get(1).getContent()), text(v, R.id.d2));
        assertEquals(plain(msgs.get(2).getContent()), text(v, R.id.e2));
    }

    @Test
    public void danmuSwitchStopsTheMarqueeAndIsKept() {
        QuestionChengYuFragment quiz = QuizPlay.quiz(Host.startToQuiz());
        QuizPlay.takeEntryPacket(quiz);
        CheckBox danmu = quiz.requireView().findViewById(R.id.c2);
        // Danmu starts checked; one click turns it off, and 200 ms of pumping runs before the
        // animator is checked.
        assertTrue(danmu.isChecked());
        danmu.performClick();
        Host.pump(200);
        assertFalse(((AnimatorSet) Host.field(quiz, "marqueeAnimator")).isRunning());
        // The file name and key are the app's storage names; the default true means a missing key
        // fails this check.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("chengyu_lib_sp", 0)
                .getBoolean("SP_QUESTION_DANMU_STATUS", true));

        // A second MainActivity reads the same SharedPreferences, so it must start with danmu off.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        QuestionChengYuFragment quiz2 = QuizPlay.quiz(again);
        // Waits up to 10000 ms for the new quiz to load its answer info before the checkbox is
        // read.
        Host.pumpUntil(() -> QuizPlay.info(quiz2) != null, 10000);
        CheckBox danmu2 = quiz2.requireView().findViewById(R.id.c2);
        assertFalse(danmu2.isChecked());
        assertFalse(((AnimatorSet) Host.field(quiz2, "marqueeAnimator")).isStarted());
        danmu2.performClick();
        // Turning danmu back on starts the marquee at once, with no pump in between.
        assertTrue(((AnimatorSet) Host.field(quiz2, "marqueeAnimator")).isStarted());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Strips HTML markup to its visible text for comparison.
     */
    private static String plain(String html) {
        return Html.fromHtml(html).toString();
    }
}
