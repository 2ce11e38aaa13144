/*
 * Covers the first start against a default StandInServer. One test walks from launch to the quiz
 * and checks the order of the start's requests, the ad SDK setup and the device identifiers being
 * stored. The other drives the agreement dialog by hand: confirming without the box gives a toast
 * and sends nothing, and disagreeing finishes the splash without opening another activity. Device
 * identifiers are set on Robolectric's TelephonyManager shadow before launch so the start has
 * something to read.
 */
package com.zalvabex.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.zalvabex.chengyu.activity.MainActivity;
import com.zalvabex.chengyu.activity.RTSplashActivity;
import com.zalvabex.chengyu.bootstrap.DeviceInfoStore;
import com.zalvabex.chengyulibrary.fragment.QuestionChengYuFragment;
import com.zalvabex.chengyulibrary.net.response.CYQuestionInfo;
import com.zalvabex.server.StandInServer;
import com.zenreren.adsdk.core.XzAdSdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 1: the first start, from the first-open request to the quiz screen; disagreeing ends the app. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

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
    public void firstStartAgreesAndReachesTheQuiz() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Set before the start, because the start reads these values the first time it runs.
        shadowOf(phone).setDeviceId("860000000000001");
        shadowOf(phone).setSubscriberId("460001234567890");
        MainActivity main = Host.startToQuiz();
        List<String> requests = server.requests();
        // In this order: agreement asked, permissions reported, device reported, ad SDK set up,
        // then login; the first launch asks no splash ad before login.
        int first = requests.indexOf("POST /app/info/first");
        int permissions = requests.indexOf("POST /userinfo/mbpri");
        int device = requests.indexOf("POST /app/report/device");
        int baseInfo = requests.indexOf("POST /acs/app/chengyu/baseInfo");
        int login = requests.indexOf("POST /user/token/login");
        // indexOf returns -1 for a missing request, so 0 <= first together with the strictly
        // rising chain also proves that all five were sent.
        assertTrue(requests.toString(), 0 <= first && first < permissions && permissions < device
                && device < baseInfo && baseInfo < login);
        // Only requests before login are checked; an ad-source request after login would not fail
        // this line.
        assertFalse(requests.subList(0, login).contains("POST /acs/app/chengyu/getAdSource"));
        assertTrue(XzAdSdkManager.get().hasInitUnionSdk());
        // Nothing stored yet on the first start: the device's IMEI and IMSI are read and kept.
        assertEquals("860000000000001", DeviceInfoStore.getInstance().getImei());
        assertEquals("460001234567890", DeviceInfoStore.getInstance().getImsi());

        QuestionChengYuFragment quiz = (QuestionChengYuFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.quiz_fragment);
        Host.pumpUntil(() -> Host.field(quiz, "questions") != null, 5000);
        @SuppressWarnings("unchecked")
        List<CYQuestionInfo> questions = (List<CYQuestionInfo>) Host.field(quiz, "questions");
        // The first question served to a new user is expected to have type 3.
        assertEquals(3, questions.get(0).getType());
    }

    @Test
    public void theAgreementNeedsItsBoxAndDisagreeingEndsTheApp() {
        RTSplashActivity splash = Host.launch();
        // The privacy dialog is created during the start, so the test pumps until the splash holds
        // it.
        Host.pumpUntil(() -> Host.privacyDialog(splash) != null, 20000);
        Dialog privacy = Host.privacyDialog(splash);
        // The dialog shows only once its page reports loaded, which Robolectric does not do by
        // itself.
        Host.finishPageLoad(privacy);
        assertTrue(privacy.isShowing());

        // A0 is clicked without the i6 click that launchAndAgree makes first, so the start does
        // not go on.
        privacy.findViewById(R.id.A0).performClick();
        Host.pump(200);
        assertEquals("请阅读并同意《用户协议》和《隐私条款》", ShadowToast.getTextOfLatestToast());
        // No permissions report means the click did not move the start forward.
        assertFalse(server.requests().contains("POST /userinfo/mbpri"));

        privacy.findViewById(R.id.M1).performClick();
        // M1 finishes the splash at once; no pump is needed before the check.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
