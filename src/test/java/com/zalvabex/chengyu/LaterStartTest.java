/*
 * Covers a later start: a first start runs to the quiz and is finished, then a new splash launch
 * is followed with counters taken before it. The test checks that a splash ad is shown without the
 * agreement dialog and before any login. It checks that the ad-source request precedes login, and
 * that the ad SDK reports the waterfall's failed and successful requests and the show. Last, the
 * quiz opens and loads its questions.
 */
package com.zalvabex.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvabex.chengyu.activity.MainActivity;
import com.zalvabex.chengyu.activity.RTSplashActivity;
import com.zalvabex.chengyulibrary.fragment.QuestionChengYuFragment;
import com.zalvabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 2: a later start shows the splash ad through the ad SDK waterfall, then logs in and opens the quiz. */
@RunWith(RobolectricTestRunner.class)
public class LaterStartTest {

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
    public void laterStartShowsTheSplashAdThenTheQuiz() {
        // The first start records the agreement, so the second launch must not ask again.
        Host.startToQuiz().finish();
        // Both counts mark where the second start's requests and ad events begin in the server's
        // logs.
        int before = server.requests().size();
        int eventsBefore = server.adEvents().size();

        RTSplashActivity splash = Host.launch();
        // The ad's view reaches the container while the splash is still up; at that point login
        // has not been sent.
        assertTrue(Host.pumpUntil(() -> Host.splashAdShown(splash), 20000));
        assertNull(Host.privacyDialog(splash));
        ViewGroup container = splash.findViewById(R.id.Bt);
        // The data puts Baidu with an empty slot first: its error moves the waterfall to GroMore.
        assertEquals("GroMore splash", ((TextView) container.getChildAt(0)).getText().toString());
        List<String> later = server.requests().subList(before, server.requests().size());
        assertFalse(later.toString(), later.contains("POST /user/token/login"));

        assertTrue(Host.pumpUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000));
        later = server.requests().subList(before, server.requests().size());
        // The ad source is fetched before login on this start.
        assertTrue(later.toString(), later.indexOf("POST /acs/app/chengyu/getAdSource") < later.indexOf("POST /user/token/login"));
        // The SDK reports the request log (Baidu's failure, GroMore's success) and the show.
        JsonObject success = adEvent(eventsBefore, "ad_request_success");
        assertEquals("GroMore", success.get("ad_platform").getAsString());
        // The event message lists the request log in order: the first entry's type and failure
        // come before the second entry's type and success.
        assertTrue(success.get("event_msg").getAsString().matches(
                ".*\"adType\":\"baidu\".*\"ad_request_failed\".*\"adType\":\"GroMore\".*\"ad_request_success\".*"));
        assertEquals("GroMore", adEvent(eventsBefore, "ad_show").get("ad_platform").getAsString());

        MainActivity main = Host.openNext(splash, MainActivity.class);
        QuestionChengYuFragment quiz = (QuestionChengYuFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.quiz_fragment);
        assertTrue(Host.pumpUntil(() -> Host.field(quiz, "questions") != null, 5000));
    }

    /** The extendParam of the first splash event of this kind since index from. */
    private JsonObject adEvent(int from, String event) {
        for (JsonObject e : server.adEvents().subList(from, server.adEvents().size())) {
            JsonObject p = e.getAsJsonObject("extendParam");
            if (e.get("action").getAsString().equals("sdk_splash") && p.get("event").getAsString().equals(event)) {
                return p;
            }
        }
        throw new AssertionError("no splash event " + event + " in " + server.adEvents());
    }
}
