/*
 * Drives the quiz through its UI and reads its state by reflection. The current question and
 * answer info come from fragment fields via Host.field, taps go through RecyclerView holders, and
 * dialogs are found among Robolectric's shown dialogs. Most helpers pump with a time limit, so
 * they wait for server replies and UI updates instead of sleeping. solve, answerAndTake and
 * takeEntryPacket chain these steps in a player's order, and freshProcess is called in setUp
 * before the app starts.
 */
package com.zalvabex.chengyu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvabex.chengyulibrary.dialog.AnswerResultDialog;
import com.zalvabex.chengyulibrary.dialog.CloseDialog;
import com.zalvabex.chengyulibrary.dialog.RedPacketRewardDialog;
import com.zalvabex.chengyulibrary.fragment.QuestionChengYuFragment;
import com.zalvabex.chengyulibrary.net.response.CYAnswerInfoResponse;
import com.zalvabex.chengyulibrary.net.response.CYQuestionInfo;
import com.zalvabex.chengyulibrary.net.response.CYQuestionItemInfo;
import com.zalvabex.chengyulibrary.utils.FastClickUtil;
import com.zenreren.adsdk.core.ad.XzRewardVideoAdHelper;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the quiz tests share: the quiz on the main screen, a player's taps on its grid and chips,
 * and the dialogs it opens.
 */
final class QuizPlay {

    private QuizPlay() {
    }

    /** The quiz fragment of the main screen, once it shows a question. */
    static QuestionChengYuFragment quiz(Activity main) {
        QuestionChengYuFragment quiz = (QuestionChengYuFragment) ((AppCompatActivity) main)
                .getSupportFragmentManager().findFragmentById(R.id.quiz_fragment);
        // pumpUntil returns false when time runs out, which becomes an AssertionError here rather
        // than a null question further on.
        if (!Host.pumpUntil(() -> question(quiz) != null, 10000)) {
            throw new AssertionError("no question shown");
        }
        return quiz;
    }

    static CYQuestionInfo question(QuestionChengYuFragment quiz) {
        // Read fresh on every call, so callers always see the question current now rather than one
        // captured earlier.
        return (CYQuestionInfo) Host.field(quiz, "currentQuestion");
    }

    static List<CYQuestionItemInfo> cells(QuestionChengYuFragment quiz) {
        return question(quiz).getItems();
    }

    static List<CYQuestionItemInfo> chips(QuestionChengYuFragment quiz) {
        return question(quiz).getChars();
    }

    /** The answer info the header shows last. */
    static CYAnswerInfoResponse info(QuestionChengYuFragment quiz) {
        return (CYAnswerInfoResponse) Host.field(quiz, "answerInfo");
    }

    static void tapCell(QuestionChengYuFragment quiz, int position) {
        // Y1 is the grid list with o2 as its item text; tapChip passes X1 and n2 for the chips in
        // the same way.
        tap(quiz, R.id.Y1, R.id.o2, position);
    }

    static void tapChip(QuestionChengYuFragment quiz, int position) {
        tap(quiz, R.id.X1, R.id.n2, position);
    }

    private static void tap(QuestionChengYuFragment quiz, int list, int text, int position) {
        // Pumping before lets the list bind its holders, since findViewHolderForAdapterPosition
        // returns null for an unbound position; pumping after lets the click's effects settle.
        Host.pump(100);
        RecyclerView view = quiz.requireView().findViewById(list);
        view.findViewHolderForAdapterPosition(position).itemView.findViewById(text).performClick();
        Host.pump(100);
    }

    /** The first hidden cell not yet right, or -1. */
    static int openCell(QuestionChengYuFragment quiz) {
        List<CYQuestionItemInfo> cells = cells(quiz);
        for (int i = 0; i < cells.size(); i++) {
            // is_hide 1 marks a cell the player fills and state 1 one already right, so a wrong
            // cell (state 2) or a cleared one (state 0) still counts as open.
            if (cells.get(i).getIs_hide() == 1 && cells.get(i).getState() != 1) {
                return i;
            }
        }
        return -1;
    }

    /** The free chip that belongs in the cell (its index is the cell's), or with index -1 the first free wrong one. */
    static int chipFor(QuestionChengYuFragment quiz, int cellIndex) {
        List<CYQuestionItemInfo> chips = chips(quiz);
        for (int i = 0; i < chips.size(); i++) {
            // A chip matches when its index equals cellIndex and it is not yet placed; passing -1
            // finds a chip whose index is -1, which the quiz tests use as a wrong chip.
            if (chips.get(i).getIndex() == cellIndex && !chips.get(i).isSelected()) {
                return i;
            }
        }
        throw new AssertionError("no chip for " + cellIndex);
    }

    /** Fills every open cell with its chip, as a player who knows the idioms does. */
    static void solve(QuestionChengYuFragment quiz) {
        // Looks up the first open cell again after every pair of taps, so it ends only when no
        // hidden cell is left that is not right.
        for (int cell = openCell(quiz); cell >= 0; cell = openCell(quiz)) {
            tapCell(quiz, cell);
            // Tapping the cell first makes it the selection, so the chip then lands there; the
            // chip is looked up by the cell's getIndex, not its position.
            tapChip(quiz, chipFor(quiz, cells(quiz).get(cell).getIndex()));
        }
    }

    /** Solves the question, waits out the result dialog's countdown and takes the reward; returns the dialog. */
    static AnswerResultDialog answerAndTake(QuestionChengYuFragment quiz) {
        solve(quiz);
        AnswerResultDialog result = dialog(AnswerResultDialog.class);
        // The dialog is pumped for 3500 so its countdown has run out before En is clicked.
        Host.pump(3500);
        result.findViewById(R.id.En).performClick();
        return result;
    }

    /** Pumps until a question other than the one with id is shown. */
    static void awaitNext(QuestionChengYuFragment quiz, String id) {
        if (!Host.pumpUntil(() -> !question(quiz).getQuestion_id().equals(id), 15000)) {
            throw new AssertionError("still on " + id);
        }
    }

    /** Opens the new user's red packet shown on entry. */
    static void openPacket() {
        dialog(RedPacketRewardDialog.class).findViewById(R.id.P1).performClick();
    }

    /** Opens the entry red packet of a slot-less new user, waits for its 1.00 and closes the first-entry dialog. */
    static void takeEntryPacket(QuestionChengYuFragment quiz) {
        openPacket();
        awaitBalance(quiz, 100);
        dialog(CloseDialog.class).findViewById(R.id.I1).performClick();
    }

    /** Waits until the header's answer info shows the balance. */
    static void awaitBalance(QuestionChengYuFragment quiz, long cents) {
        // Compares in cents so "1.00" and 100 match without string formatting; the assertEquals
        // after the wait gives a clear message when it times out.
        Host.pumpUntil(() -> info(quiz) != null && cents(info(quiz).getAmount()) == cents, 10000);
        assertEquals(cents, cents(info(quiz).getAmount()));
    }

    /** The latest dialog of the type that is showing, waited for. */
    static <T extends Dialog> T dialog(Class<T> type) {
        // The wait's result is ignored; the null check below reports a timeout with the type's
        // name.
        Host.pumpUntil(() -> showing(type) != null, 15000);
        T d = showing(type);
        if (d == null) {
            throw new AssertionError("no " + type.getSimpleName() + " showing");
        }
        return d;
    }

    static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog back, so with several of one type it returns the
        // latest that is still showing and skips dismissed ones.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** The full-screen ads the network stand-ins showed (plain dialogs), oldest first. */
    static List<Dialog> ads() {
        List<Dialog> ads = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Exact class match: subclasses such as the library's own dialogs are left out, and
            // only plain Dialog instances are counted.
            if (d.getClass() == Dialog.class) {
                ads.add(d);
            }
        }
        return ads;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Cents of a "1.23" amount. */
    static long cents(String yuan) {
        // Strips the 元 and + signs first and rounds after scaling; for example 1.15 times 100 is
        // 114.99999999999999 in double, which Math.round turns into 115 where a cast would give
        // 114.
        return Math.round(Double.parseDouble(yuan.replace("元", "").replace("+", "")) * 100);
    }

    /**
     * Clears what a new process starts without but a static keeps from an earlier test method,
     * while Robolectric gives each method a new app and clock: the fast-click guard's last click
     * and the ad SDK's preloaded reward video.
     */
    static void freshProcess() {
        // Robolectric restarts its clock for each test method, so a lastClickTime left by an
        // earlier test could make a first click look too fast.
        setStatic(FastClickUtil.class, "lastClickTime", 0L);
        setStatic(XzRewardVideoAdHelper.class, "mCurrentPreloadRewardVideoAdType", "");
    }

    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            // getDeclaredField finds only fields declared on owner itself, and a null target in
            // set works for static fields; any reflective failure becomes an IllegalStateException
            // that fails the test at once.
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
