/*
 * Follows a red bag from the quiz header's U1 button through the popup, the list, the reward video
 * and the reward dialog, then checks the header refresh and that the bag cannot be claimed twice.
 * The default StandInServer options start the user at a 0.00 balance. The main activity's
 * answerInfo is compared before and after via Host.field, and the server's counts of /answer/info
 * and /answer/redbao/profit requests prove the refresh and a single payout.
 */
package com.zalvabex.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.chengyu.activity.MainActivity;
import com.zalvabex.chengyu.dialog.RedBagListDialog;
import com.zalvabex.chengyu.dialog.RedBagPopupDialog;
import com.zalvabex.chengyu.dialog.RewardCountdownDialog;
import com.zalvabex.chengyulibrary.net.response.CYAnswerInfoResponse;
import com.zalvabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Job 10: red bags, from the quiz's shake button to a bag claimed after its video, its reward and the header refresh. */
@RunWith(RobolectricTestRunner.class)
public class RedBagTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(new StandInServer.Options());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aShakenBagIsClaimedAfterItsVideoAndOnlyOnce() {
        MainActivity main = Host.startToQuiz();
        // answerInfo arrives after the screen starts, so it is waited for before its balance and
        // bag count are read.
        Host.pumpUntil(() -> Host.field(main, "answerInfo") != null, 5000);
        CYAnswerInfoResponse before = (CYAnswerInfoResponse) Host.field(main, "answerInfo");
        assertEquals("0.00", before.getAmount());

        // Skipping the popup opens no list.
        Host.tap(main.findViewById(R.id.U1));
        RedBagPopupDialog popup = (RedBagPopupDialog) ShadowDialog.getLatestDialog();
        // Tapping is dismisses the popup without asking the server for bag info; the later tap on
        // Es opens RedBagListDialog.
        Host.tap(popup.findViewById(R.id.is));
        assertFalse(popup.isShowing());
        assertFalse(server.requests().contains("POST /answer/redbao/info"));

        Host.tap(main.findViewById(R.id.U1));
        popup = (RedBagPopupDialog) ShadowDialog.getLatestDialog();
        // The popup's count field must match the header's redbao_num.
        assertEquals(before.getRedbao_num(), (int) (Integer) Host.field(popup, "count"));
        Host.tap(popup.findViewById(R.id.Es));
        RedBagListDialog list = (RedBagListDialog) ShadowDialog.getLatestDialog();
        RecyclerView bags = list.findViewById(R.id.dt);
        Host.pumpUntil(() -> bags.getAdapter() != null, 5000);
        // Position 0 is the bag that opens now; tapping position 1, not yet open, leaves the list
        // as the latest dialog.
        assertEquals("开", bagText(bags, 0));

        // A bag not yet open plays no video.
        Host.tapItem(bags, 1);
        assertSame(list, ShadowDialog.getLatestDialog());

        // Counted before the claim so the refresh shows as one more /answer/info request.
        int infos = Collections.frequency(server.requests(), "POST /answer/info");
        Host.tapItem(bags, 0);
        assertTrue(Host.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof RewardCountdownDialog, 10000));
        assertTrue(Host.adShown(server, "redpackets_rewardvideo_gr"));
        String reward = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.B3)).getText().toString();

        // AppEvent type 1 refreshes the header: the bag is in the balance and none is left to shake.
        assertTrue(Host.pumpUntil(() -> Collections.frequency(server.requests(), "POST /answer/info") > infos, 5000));
        // The header's answerInfo is replaced by a new object, so the identity check against
        // before detects the refresh.
        Host.pumpUntil(() -> Host.field(main, "answerInfo") != before, 2000);
        CYAnswerInfoResponse after = (CYAnswerInfoResponse) Host.field(main, "answerInfo");
        assertEquals("奖励您" + after.getAmount() + "元", reward);
        assertEquals(0, after.getRedbao_num());
        // With no bag left, redbao_num is 0 and R1 must be INVISIBLE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.R1).getVisibility());

        // The list reloads: an opened bag plays no second video; the shake button opens nothing now.
        Host.pumpUntil(() -> "已领".equals(bagText(bags, 0)), 5000);
        // Snapshot of shown dialogs: neither the opened bag nor the shake button may add one, and
        // profit is requested exactly once.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Host.tapItem(bags, 0);
        list.dismiss();
        Host.tap(main.findViewById(R.id.U1));
        Host.pump(2000);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(1, Collections.frequency(server.requests(), "POST /answer/redbao/profit"));
    }

    private static String bagText(RecyclerView bags, int position) {
        // A holder exists only once the list has bound that position, so it is waited for before
        // its text is read.
        Host.pumpUntil(() -> bags.findViewHolderForAdapterPosition(position) != null, 5000);
        return ((TextView) bags.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.redbag_item_text)).getText().toString();
    }
}
