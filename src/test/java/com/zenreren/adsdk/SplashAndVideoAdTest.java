package com.zenreren.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.zalvabex.chengyu.Host;
import com.zalvabex.server.StandInServer;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 12: splash, reward video (load, preload, show) and full-screen video (load, preload, show) on every network. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndVideoAdTest {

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
    public void splashShowsInTheContainerOnEveryNetwork() {
        Activity screen = Ads.screen();
        FrameLayout box = Ads.box(screen);
        for (String net : Ads.NETWORKS) {
            String code = "test_" + net;
            box.removeAllViews();
            Rec r = new Rec();
            sdk.loadSplashAd(screen, Ads.at(new XzSplashAdSettingModel(), code), box, r);
            Host.pumpUntil(() -> r.has("show"), 3000);
            assertTrue(net, box.getChildCount() > 0);
            Host.pumpUntil(() -> r.has("close"), 5000);
            assertEquals(net, "[loaded, show, close]", r.events.toString());
            Ads.assertServed(server, r, net, code);
        }
    }

    @Test
    public void rewardVideoLoadsAndPreloadsOnEveryNetwork() {
        Activity screen = Ads.screen();
        for (String net : Ads.NETWORKS) {
            String code = "test_" + net;
            Rec load = new Rec();
            sdk.loadRewardVideoAd(screen, Ads.at(new XzRewardVideoAdSettingModel(), code), load);
            Host.pumpUntil(() -> load.has("close"), 5000);
            assertTrue(net + load.events, load.inOrder("loaded", "show", "close") && load.has("reward"));
            Ads.assertServed(server, load, net, code);

            Rec preload = new Rec();
            sdk.preloadRewardVideoAd(screen, Ads.preload(new XzRewardVideoAdSettingModel(), code), preload);
            Host.pumpUntil(() -> preload.has("preloaded"), 3000);
            assertEquals(net, "[preloaded]", preload.events.toString());
            Rec show = new Rec();
            sdk.showPreloadRewardVideoAd(screen, show);
            Host.pumpUntil(() -> show.has("close"), 5000);
            assertTrue(net + show.events, show.inOrder("show", "close") && show.has("reward"));
            Ads.assertServed(server, show, net, code);

            // A preloaded video shows once.
            Rec again = new Rec();
            sdk.showPreloadRewardVideoAd(screen, again);
            assertEquals(net, "[error]", again.events.toString());
        }
    }

    @Test
    public void fullScreenVideoLoadsAndPreloadsOnEveryNetwork() {
        Activity screen = Ads.screen();
        for (String net : Ads.NETWORKS) {
            String code = "test_" + net;
            Rec load = new Rec();
            sdk.loadFullScreenVideoAd(screen, Ads.at(new XzRewardVideoAdSettingModel(), code), load);
            Host.pumpUntil(() -> load.has("close"), 5000);
            assertTrue(net + load.events, load.inOrder("loaded", "show", "close") && !load.has("reward"));
            Ads.assertServed(server, load, net, code);

            Rec preload = new Rec();
            sdk.preloadFullScreenVideoAd(screen, Ads.preload(new XzRewardVideoAdSettingModel(), code), preload);
            Host.pumpUntil(() -> preload.has("preloaded"), 3000);
            assertEquals(net, "[preloaded]", preload.events.toString());
            Rec show = new Rec();
            sdk.showPreloadFullScreenVideoAd(screen, show);
            Host.pumpUntil(() -> show.has("close"), 5000);
            assertTrue(net + show.events, show.inOrder("show", "close"));
            Ads.assertServed(server, show, net, code);
        }
    }
}
