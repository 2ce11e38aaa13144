/*
 * Checks the waterfall of XzAdSdkManager against a StandInServer. The tests cover how a location
 * falls through its sources in order, how it ends when every source fails, how server failures and
 * retries reach the listener, what the event reports sent back to the server contain, and how
 * frequency limits refuse loads without asking the server. setUp creates a server, an activity and
 * a container from Ads before each test. Reports are read from server.adEvents(), and request
 * counts from server.requests(), whose entries are method-plus-path strings such as GET_AD_SOURCE.
 */
package com.zenreren.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.zalvabex.chengyu.Host;
import com.zalvabex.server.StandInServer;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.adsdk.net.response.AdSourceBean;
import com.zenreren.adsdk.utils.EventReporter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.Consumer;

/** Job 12: the waterfall (fallback and its end), the server's failures, event reports and frequency control. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    /**
     * Matches server.requests() entries for the default host. The retry check counts a different
     * path after it changes the host URL.
     */
    private static final String GET_AD_SOURCE = "POST /acs/app/chengyu/getAdSource";

    private StandInServer server;
    private final XzAdSdkManager sdk = XzAdSdkManager.get();
    private Activity screen;
    private FrameLayout box;

    @Before
    public void setUp() throws Exception {
        server = Ads.start();
        screen = Ads.screen();
        box = Ads.box(screen);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFailingSourceHandsOverToTheNext() {
        // The splash location's first source, baidu, has no slot id; GroMore, the second, shows.
        Rec r = new Rec();
        sdk.loadSplashAd(screen, Ads.at(new XzSplashAdSettingModel(), "splash"), box, r);
        // Also stops on an error, so a failed waterfall fails the exact list below at once instead
        // of running out the limit.
        Host.pumpUntil(() -> r.has("close") || r.has("error"), 5000);
        assertEquals("[loaded, show, close]", r.events.toString());
        Ads.assertServed(server, r, "GroMore", "splash");
        // The success report carries the request log: baidu started and failed, then GroMore.
        JsonObject success = Ads.report(server, r.closed.getmRequestId(), "ad_request_success");
        String log = Ads.extend(success, "event_msg");
        // Compares positions in the log text: baidu's entry must come before the failure event,
        // and the failure event must come before GroMore's entry.
        assertTrue(log, log.indexOf("\"adType\":\"baidu\"") < log.indexOf("ad_request_failed")
                && log.indexOf("ad_request_failed") < log.indexOf("\"adType\":\"GroMore\""));
    }

    @Test
    public void whenEverySourceFailsTheListenerGetsOneError() {
        // A location where every source fails, used for each ad kind in turn. Each call goes
        // through end with a fresh Rec.
        String code = "test_all_empty";
        end(l -> sdk.loadSplashAd(screen, Ads.at(new XzSplashAdSettingModel(), code), box, l), "error");
        end(l -> sdk.loadRewardVideoAd(screen, Ads.at(new XzRewardVideoAdSettingModel(), code), l), "error");
        // Preloads end with preloadFailed instead of error.
        end(l -> sdk.preloadRewardVideoAd(screen, Ads.preload(new XzRewardVideoAdSettingModel(), code), l), "preloadFailed");
        end(l -> sdk.loadFullScreenVideoAd(screen, Ads.at(new XzRewardVideoAdSettingModel(), code), l), "error");
        end(l -> sdk.loadInteractionAd(screen, Ads.at(new XzInteractionAdSettingModel(), code), l), "error");
        end(l -> sdk.preloadInteractionAd(screen, Ads.preload(new XzInteractionAdSettingModel(), code), l), "preloadFailed");
        end(l -> sdk.loadBannerExpressAd(screen, Ads.at(new XzBannerAdSettingModel(), code), box, l), "error");
        end(l -> sdk.loadFeedExpressAd(screen, Ads.at(new XzFeedAdSettingModel(), code), box, l), "error");
        end(l -> sdk.loadFeedNativeAdMix(screen, Ads.at(new XzFeedAdSettingModel(), code), box, l), "error");
        end(l -> sdk.loadFeedNativeAd(screen, Ads.at(new XzFeedAdSettingModel(), code), l), "error");
        end(l -> sdk.loadBdNativeCpuAd(screen, Ads.at(new XzCpuAdSettingModel(), code), l), "error");

        // The reward video's closing report lists the failure of each of the six sources.
        Host.pump(300);
        for (JsonObject e : server.adEvents()) {
            // Picks the location-failed report of the reward video's plain load. ad_preload "0"
            // keeps it apart from the preload's report, which has the same action.
            if ("ad_request_location_failed".equals(Ads.extend(e, "event")) && "sdk_rewarded_video".equals(e.get("action").getAsString())
                    && "0".equals(Ads.extend(e, "ad_preload"))) {
                String log = Ads.extend(e, "event_msg");
                for (String net : Ads.NETWORKS) {
                    // Each network must appear in the log with an empty adPosCodeId followed by
                    // its request message.
                    assertTrue(net + log, log.contains("\"adType\":\"" + net + "\",\"adPosCodeId\":\"\",\"adRequestMsg\""));
                }
                // split with limit -1 keeps trailing empty pieces, so the number of pieces minus
                // one counts every occurrence. For example, "ax" split on "x" gives ["a", ""],
                // which counts 1; without -1 it would give ["a"] and count 0. Six failures are
                // expected, one per source.
                assertEquals(log, 6, log.split("\"ad_request_failed\"", -1).length - 1);
                // Returns at the first matching report. Falling out of the loop means no such
                // report arrived.
                return;
            }
        }
        throw new AssertionError("no ad_request_location_failed report");
    }

    @Test
    public void theServersFailuresReachTheListener() {
        // An unknown location gets an empty waterfall: one error, reported with the server's target.
        Rec none = new Rec();
        sdk.loadRewardVideoAd(screen, Ads.at(new XzRewardVideoAdSettingModel(), "no_such_location"), none);
        Host.pumpUntil(() -> none.has("error"), 3000);
        assertEquals("[error]", none.events.toString());
        // Waits until the acs failure report shows up among the server's events, then reads the
        // location code from its target.
        Host.pumpUntil(() -> server.adEvents().stream().anyMatch(e -> "ad_request_failed_acs".equals(Ads.extend(e, "event"))), 3000);
        JsonObject acs = server.adEvents().stream().filter(e -> "ad_request_failed_acs".equals(Ads.extend(e, "event"))).findFirst().get();
        assertEquals("no_such_location", Ads.target(acs, "locationCode"));

        // A failing request is tried three times before the listener hears of it.
        sdk.setHostUrl(server.baseUrl() + "/gone/");
        Rec down = new Rec();
        sdk.loadRewardVideoAd(screen, Ads.at(new XzRewardVideoAdSettingModel(), "reward_rewardvideo_gr"), down);
        Host.pumpUntil(() -> down.has("error"), 5000);
        // Extra pumping after the error gives any late retry or second callback time to show up in
        // the checks below.
        Host.pump(500);
        assertEquals("[error]", down.events.toString());
        // Three attempts in all, counted by the exact request string under the changed host.
        assertEquals(3, Collections.frequency(server.requests(), "POST /gone/acs/app/chengyu/getAdSource"));
    }

    @Test
    public void aSourceWithoutTargetIsStillReported() {
        // A waterfall reply without a target hands each of its sources a null target.
        AdSourceBean.SourceInfoListBean source = new AdSourceBean.SourceInfoListBean();
        source.setPlatformType("baidu");
        source.setCodeId("8102001");
        source.setTarget(null);
        // Reports a show directly for a source built by hand, with no server reply involved.
        EventReporter.getInstance().reportAd("sdk_splash", source, 0, "ad_show", "广告展示: ");
        // The report is found by its ad_pos_id, which is the source's code id, because there is no
        // target to identify it.
        Host.pumpUntil(() -> server.adEvents().stream().anyMatch(e -> "8102001".equals(Ads.extend(e, "ad_pos_id"))), 3000);
        JsonObject show = server.adEvents().stream().filter(e -> "8102001".equals(Ads.extend(e, "ad_pos_id"))).findFirst().get();
        assertEquals("ad_show", Ads.extend(show, "event"));
    }

    @Test
    public void frequencyControlRefusesWithinTheLocationsLimits() {
        // limited_interstitial_gr: 30 s between shows; hourly_: one show an hour; daily_: one a day.
        for (String code : new String[]{"limited_interstitial_gr", "hourly_interstitial_gr", "daily_interstitial_gr"}) {
            Rec first = interstitial(code);
            assertTrue(code + first.events, first.inOrder("loaded", "show", "close"));
            // Counts getAdSource requests after the first show. The refusals below must leave this
            // count unchanged, which shows that the limits are checked without asking the server.
            int requests = Collections.frequency(server.requests(), GET_AD_SOURCE);
            Rec second = interstitial(code);
            // A second load within the limit gets only the control callback.
            assertEquals(code, "[control]", second.events.toString());
            Rec preload = new Rec();
            sdk.preloadInteractionAd(screen, Ads.preload(new XzInteractionAdSettingModel(), code), preload);
            Rec show = new Rec();
            sdk.showPreloadInteractionAd(screen, code, show);
            // No pumping comes between these calls and this check, so both refusals arrive
            // synchronously. Joining the two lists checks both Recs in one assertion.
            assertEquals(code, "[control][control]", preload.events + "" + show.events);
            assertEquals(code, requests, Collections.frequency(server.requests(), GET_AD_SOURCE));
        }
        // A location without limits shows again at once.
        for (int i = 0; i < 2; i++) {
            assertTrue(interstitial("test_GroMore").inOrder("loaded", "show", "close"));
        }
    }

    private Rec interstitial(String code) {
        Rec r = new Rec();
        sdk.loadInteractionAd(screen, Ads.at(new XzInteractionAdSettingModel(), code), r);
        // Stops on any end word: close on success, error on failure, or control on refusal.
        Host.pumpUntil(() -> r.has("close") || r.has("error") || r.has("control"), 5000);
        return r;
    }

    /** Runs a load whose every source fails and checks it ends in one failure callback of the kind given. */
    private void end(Consumer<Rec> load, String failure) {
        Rec r = new Rec();
        load.accept(r);
        // After the failure word, a further pump of 300 gives any duplicate callback time to
        // arrive, so the exact list proves there is only one.
        Host.pumpUntil(() -> r.has(failure), 5000);
        Host.pump(300);
        assertEquals("[" + failure + "]", r.events.toString());
        // The error must carry the SDK's message for a finished waterfall.
        assertTrue(r.error, r.error.contains("广告数组请求完成"));
    }
}
