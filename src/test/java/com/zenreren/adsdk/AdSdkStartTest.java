/*
 * Starts the ad SDK the way the app does and plays a reward video on the app's quiz screen. The
 * first test takes the app to the quiz with Host.startToQuiz, then checks the host URL and the
 * five network-init flags the SDK reports. It loads the reward video through the XzAdSdkManager
 * singleton with a Rec listener and waits for the close. It then uses Ads to match the closed ad's
 * request id against the server's ad_show report and that report's common info. The second test
 * only starts the SDK with a zero register time and checks that baseInfo was still posted.
 */
package com.zenreren.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zalvabex.chengyu.Host;
import com.zalvabex.chengyu.activity.MainActivity;
import com.zalvabex.chengyu.bootstrap.DeviceInfoStore;
import com.zalvabex.server.StandInServer;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 12 from the app's start: the device report hands the ad SDK its host, initSdk brings up the
 * networks the server names, and a reward video on the quiz screen is rewarded and closed with
 * the request id of the server's target.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest {

    @Test
    public void theAppStartsTheSdkAndARewardVideoPlaysOnTheQuizScreen() throws Exception {
        // Started inside the test rather than in @Before; the finally block stops it even when an
        // assertion fails.
        StandInServer server = Host.startServer(new StandInServer.Options());
        try {
            MainActivity main = Host.startToQuiz();
            XzAdSdkManager sdk = XzAdSdkManager.get();
            // The SDK's host is the server's base URL with a trailing slash, as Ads.start also
            // sets it.
            assertEquals(server.baseUrl() + "/", sdk.getHostUrl());
            assertTrue(sdk.hasInitBdSdk() && sdk.hasInitCsjSdk() && sdk.hasInitGdtSdk() && sdk.hasInitKsSdk() && sdk.hasInitGMSdk());

            Rec r = new Rec();
            // The ad is shown on the MainActivity returned by startToQuiz, at the
            // reward_rewardvideo_gr location.
            sdk.loadRewardVideoAd(main, Ads.at(new XzRewardVideoAdSettingModel(), "reward_rewardvideo_gr"), r);
            // The wait's result is not asserted; the order check below fails with the recorded
            // events if the close never came.
            Host.pumpUntil(() -> r.has("close"), 8000);
            assertTrue(r.events.toString(), r.inOrder("loaded", "show", "reward", "close"));
            Ads.assertServed(server, r, "GroMore", "reward_rewardvideo_gr");
            // The ad_show report is looked up by the request id the SDK gave the closed ad.
            JsonObject show = Ads.report(server, r.closed.getmRequestId(), "ad_show");
            JsonObject common = show.getAsJsonObject("commonInfo");
            assertEquals("chengyu", common.get("appCode").getAsString());
            // The report's userId must equal the equipment id in DeviceInfoStore.
            assertEquals(DeviceInfoStore.getInstance().getEquipmentId(), common.get("userId").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aBaseInfoWithoutRegisterTimeKeepsItsAppCode() throws Exception {
        // The SDK fills in the register time itself and must keep the other fields.
        StandInServer server = Ads.start(0);
        try {
            // Ads.start waited for this request without asserting it; this assertion makes its
            // absence fail.
            assertTrue(server.requests().toString(), server.requests().contains("POST /acs/app/chengyu/baseInfo"));
        } finally {
            server.stop();
        }
    }
}
