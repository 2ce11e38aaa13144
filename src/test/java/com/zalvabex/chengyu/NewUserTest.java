/*
 * Checks the red packet a new user sees, where the StandInServer option noviceLocationCode decides
 * whether opening it pays at once or only after a reward video. Each test starts a server, clears
 * statics left by an earlier test and drives the quiz through QuizPlay. It then checks the
 * server's request and event logs, the plain ad dialogs counted by QuizPlay.ads and the library's
 * shared preferences. SP_IS_SHOW_NEW_USER is expected to stay true while the packet is still owed
 * and to turn false once it is paid.
 */
package com.zalvabex.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalvabex.chengyulibrary.dialog.CloseDialog;
import com.zalvabex.chengyulibrary.dialog.RedPacketRewardDialog;
import com.zalvabex.chengyulibrary.dialog.RewardDialog;
import com.zalvabex.chengyulibrary.fragment.QuestionChengYuFragment;
import com.zalvabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 9: the new user's red packet, on entry and after a novice answer: paid directly without a
 * reward slot, after the reward video with one; a failed video leaves it to close.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserTest {

    private StandInServer server;
    private StandInServer.Options options;

    @Before
    public void setUp() throws Exception {
        // Options are kept in a field because the second test changes noviceLocationCode after the
        // server has started, between the failed video and the novice answer.
        options = new StandInServer.Options();
        server = Host.startServer(options);
        QuizPlay.freshProcess();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void entryPacketWithoutASlotPaysDirectly() {
        // An empty code means no reward slot, so the click below pays 1.00, that is 100 cents,
        // with no ad; ads is counted before the click so the equality afterwards proves no ad
        // dialog opened.
        options.noviceLocationCode = "";
        QuestionChengYuFragment quiz = QuizPlay.quiz(Host.startToQuiz());
        RedPacketRewardDialog packet = QuizPlay.dialog(RedPacketRewardDialog.class);
        assertEquals("1.00", QuizPlay.text(packet, R.id.S1));
        assertTrue(logged("show"));
        int ads = QuizPlay.ads().size();

        packet.findViewById(R.id.P1).performClick();
        QuizPlay.awaitBalance(quiz, 100);
        assertTrue(logged("click"));
        assertFalse(packet.isShowing());
        assertEquals(ads, QuizPlay.ads().size());
        assertEquals("奖励您1.00元", QuizPlay.text(QuizPlay.dialog(RewardDialog.class), R.id.E2));
        assertFalse(prefs().getBoolean("SP_IS_SHOW_NEW_USER", true));
    }

    @Test
    public void afterAFailedVideoThePacketComesBackWithANoviceAnswerAndPaysAfterTheVideo() {
        // A slot code that yields no video makes the claim fail: the packet shows L1 and a toast,
        // and closing it through CloseDialog's I1 must leave /answer/profit unrequested and the
        // new-user flag still true.
        options.noviceLocationCode = "no_such_slot";
        QuestionChengYuFragment quiz = QuizPlay.quiz(Host.startToQuiz());
        QuizPlay.openPacket();
        RedPacketRewardDialog packet = QuizPlay.dialog(RedPacketRewardDialog.class);
        Host.pumpUntil(() -> packet.findViewById(R.id.L1).getVisibility() == View.VISIBLE, 10000);
        assertEquals("领取失败", ShadowToast.getTextOfLatestToast());
        packet.findViewById(R.id.L1).performClick();
        QuizPlay.dialog(CloseDialog.class).findViewById(R.id.I1).performClick();
        assertFalse(server.requests().contains("POST /answer/profit"));
        assertTrue(prefs().getBoolean("SP_IS_SHOW_NEW_USER", false));

        options.noviceLocationCode = "reward_rewardvideo_gr";
        QuizPlay.solve(quiz);
        // The new packet has the same type as the failed one, so the wait compares instances to
        // see a fresh dialog; its amount must exceed the entry's 100 cents, and paying it adds
        // exactly one ad dialog, the video.
        Host.pumpUntil(() -> QuizPlay.showing(RedPacketRewardDialog.class) != packet, 10000);
        RedPacketRewardDialog again = QuizPlay.dialog(RedPacketRewardDialog.class);
        long amount = QuizPlay.cents(QuizPlay.text(again, R.id.S1));
        assertTrue(amount > 100);
        int ads = QuizPlay.ads().size();
        again.findViewById(R.id.P1).performClick();
        QuizPlay.awaitBalance(quiz, amount);
        assertEquals(ads + 1, QuizPlay.ads().size());
        assertEquals("1-1", QuizPlay.question(quiz).getQuestion_id());
        assertFalse(prefs().getBoolean("SP_IS_SHOW_NEW_USER", true));
    }

    private boolean logged(String event) {
        // Waits up to 5000 for the event and then checks once more, so a missing event fails the
        // caller's assertTrue instead of throwing here.
        Host.pumpUntil(() -> server.eventLogs().stream().anyMatch(e -> is(e, event)), 5000);
        return server.eventLogs().stream().anyMatch(e -> is(e, event));
    }

    private static boolean is(JsonObject log, String event) {
        return "native_redbao".equals(log.get("logtype").getAsString()) && event.equals(log.get("event").getAsString());
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the same preferences file QuizTest edits to set the
        // resume point.
        return RuntimeEnvironment.getApplication().getSharedPreferences("chengyu_lib_sp", 0);
    }
}
