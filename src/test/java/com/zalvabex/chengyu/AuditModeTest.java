/*
 * Runs the app against a StandInServer started with its audit option and follows the start over
 * two launches in one test. The first launch agrees to the agreement, waits for the splash to
 * start the next activity, and checks the Idiom rows against the chengyu.txt asset. It then opens
 * MainActivity and checks that four quiz views are hidden. The second launch checks that the table
 * keeps its 4000 rows and that the ad-source and login requests are sent. setUp creates the server
 * and tearDown stops it, so each test reads a request log of its own.
 */
package com.zalvabex.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.zalvabex.chengyu.activity.MainActivity;
import com.zalvabex.chengyu.activity.RTSplashActivity;
import com.zalvabex.chengyu.cy.ChengyuDb;
import com.zalvabex.chengyu.cy.Idiom;
import com.zalvabex.chengyulibrary.fragment.QuestionChengYuFragment;
import com.zalvabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Job 5: audit mode imports the idioms from assets before the quiz opens, and the quiz hides its money UI. */
@RunWith(RobolectricTestRunner.class)
public class AuditModeTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        StandInServer.Options o = new StandInServer.Options();
        // The option goes into Options before startServer, so the server runs in audit mode from
        // its first request.
        o.audit = true;
        server = Host.startServer(o);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void auditImportsTheIdiomsThenShowsTheQuizInReviewMode() throws Exception {
        RTSplashActivity splash = Host.launchAndAgree();
        // The wait is long (60 s of looper clock) because the splash starts the next activity only
        // after the import ends.
        assertTrue(Host.pumpUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 60000));
        List<Idiom> rows = ChengyuDb.getInstance().getDb().findAll(Idiom.class);
        List<String> lines = new ArrayList<>();
        // Blank lines are skipped here, so list index i matches row i only if the import also
        // skips them and keeps the file's order.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(splash.getAssets().open("chengyu.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
        }
        // The asset has more than 4000 non-blank lines, yet exactly 4000 rows are stored, so the
        // import keeps only the first 4000.
        assertTrue(lines.size() > 4000);
        assertEquals(4000, rows.size());
        // 0 and 3999 are the first and last of the 4000 imported rows, so both ends of the import
        // are checked.
        for (int i : new int[]{0, 3999}) {
            String line = lines.get(i);
            // Each asset line splits on two markers: the idiom is the text before the first marker
            // and its leading space. The +3 skips a three-character marker, so pinyin is the text
            // between the markers and the meaning is what follows the second, trimmed.
            assertEquals(line.substring(0, line.indexOf(" 拼音:")), Host.field(rows.get(i), "chengyu"));
            assertEquals(line.substring(line.indexOf("拼音:") + 3, line.indexOf(" 释义:")), Host.field(rows.get(i), "pinyin"));
            assertEquals(line.substring(line.indexOf("释义:") + 3).trim(), Host.field(rows.get(i), "shiyi"));
        }

        MainActivity main = Host.openNext(splash, MainActivity.class);
        QuestionChengYuFragment quiz = (QuestionChengYuFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.quiz_fragment);
        // questions turning non-null is the sign that the quiz has loaded its data, so the
        // visibility checks run on a filled screen.
        assertTrue(Host.pumpUntil(() -> Host.field(quiz, "questions") != null, 5000));
        for (int id : new int[]{R.id.c2, R.id.a2, R.id.G1, R.id.bo}) {
            assertEquals(View.GONE, quiz.getView().findViewById(id).getVisibility());
        }

        // A later start finds the table filled: no second import; the quiz opens after the splash
        // ad and the login.
        main.finish();
        // The request count is taken before relaunching, so the subList below holds only the
        // second start's requests.
        int before = server.requests().size();
        RTSplashActivity later = Host.launch();
        assertTrue(Host.pumpUntil(() -> shadowOf(later).peekNextStartedActivity() != null, 20000));
        // The count is still 4000, so the second start did not import the idioms again.
        assertEquals(4000, ChengyuDb.getInstance().getDb().findAll(Idiom.class).size());
        List<String> requests = server.requests().subList(before, server.requests().size());
        assertTrue(requests.toString(), requests.contains("POST /acs/app/chengyu/getAdSource")
                && requests.contains("POST /user/token/login"));
    }
}
