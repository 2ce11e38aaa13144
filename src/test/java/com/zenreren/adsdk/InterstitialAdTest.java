/*
 * Checks interstitials on every network and at the app's own interstitial locations. Each test
 * gets a freshly started SDK from Ads.start, and ads are shown on a plain screen from Ads.screen.
 * load requests an interstitial at a location and waits for a close or an error. Ads.assertServed
 * then ties the closed ad to the server's ad_show report from the expected network. The preload
 * test covers the preload-then-show path, the one-show limit, and networks that cannot preload.
 */
package com.zenreren.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalvabex.chengyu.Host;
import com.zalvabex.server.StandInServer;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzInteractionAdSettingModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 12: interstitials (load, preload, show) on every network, and pangle's full-screen video interstitial. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {

    private StandInServer server;
    private final XzAdSdkManager sdk = XzAdSdkManager.get();

    @Before
    public void setUp() throws Exception {
        server = Ads.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void interstitialLoadsOnEveryNetwork() {
        // One screen serves every location in turn.
        Activity screen = Ads.screen();
        for (String net : Ads.NETWORKS) {
            Rec r = load(screen, "test_" + net);
            assertTrue(net + r.events, r.inOrder("loaded", "show", "close"));
            // The network must be the one named in the "test_" location.
            Ads.assertServed(server, r, net, "test_" + net);
        }
        // The app's locations: the lucky draw's two, and the doubled claim's, whose first source is
        // a pangle full-screen video standing in for an interstitial.
        String[][] app = {{"withdraw_prize_interstitial_gr", "GroMore"}, {"extra_withdraw_prize_interstitial_gr", "stt"},
                {"double_interstitial_gr", "pangle"}};
        for (String[] location : app) {
            Rec r = load(screen, location[0]);
            assertTrue(location[0] + r.events, r.inOrder("loaded", "show", "close"));
            // Each app location must be served by the network paired with it.
            Ads.assertServed(server, r, location[1], location[0]);
        }
    }

    @Test
    public void preloadedInterstitialShowsOnTheNetworksThatPreload() {
        Activity screen = Ads.screen();
        for (String code : Arrays.asList("test_pangle", "test_kuaishou", "test_GroMore", "test_stt", "double_interstitial_gr")) {
            Rec preload = new Rec();
            // The location code is passed here in the model and again to showPreloadInteractionAd,
            // which finds the preloaded ad by that code.
            sdk.preloadInteractionAd(screen, Ads.preload(new XzInteractionAdSettingModel(), code), preload);
            Host.pumpUntil(() -> preload.has("preloaded"), 3000);
            assertEquals(code, "[preloaded]", preload.events.toString());
            Rec show = new Rec();
            sdk.showPreloadInteractionAd(screen, code, show);
            Host.pumpUntil(() -> show.has("close"), 5000);
            assertTrue(code + show.events, show.inOrder("show", "close"));
            // substring(5) drops the five characters of "test_", so "test_stt" expects "stt";
            // double_interstitial_gr expects pangle.
            Ads.assertServed(server, show, code.equals("double_interstitial_gr") ? "pangle" : code.substring(5), code);
            // A preloaded interstitial shows once.
            Rec again = new Rec();
            sdk.showPreloadInteractionAd(screen, code, again);
            Host.pump(300);
            // A second show of the same preloaded code gives only an error within 300 ms.
            assertEquals(code, "[error]", again.events.toString());
        }
        // Baidu and tencent preload no interstitials: the waterfall ends and nothing is there to show.
        for (String code : Arrays.asList("test_baidu", "test_tencent")) {
            Rec preload = new Rec();
            sdk.preloadInteractionAd(screen, Ads.preload(new XzInteractionAdSettingModel(), code), preload);
            // The preload's waterfall ends in preloadFailed for these networks.
            Host.pumpUntil(() -> preload.has("preloadFailed"), 3000);
            assertEquals(code, "[preloadFailed]", preload.events.toString());
            Rec show = new Rec();
            sdk.showPreloadInteractionAd(screen, code, show);
            // No pumping happens before this check, so the error must reach the listener during
            // the show call itself.
            assertEquals(code, "[error]", show.events.toString());
        }
    }

    private Rec load(Activity screen, String code) {
        Rec r = new Rec();
        sdk.loadInteractionAd(screen, Ads.at(new XzInteractionAdSettingModel(), code), r);
        // Waits up to 5000 ms; the callers' order checks report the events if neither close nor
        // error arrived.
        Host.pumpUntil(() -> r.has("close") || r.has("error"), 5000);
        return r;
    }
}
