/*
 * Drives splash, reward video and full-screen video ads through XzAdSdkManager against a
 * StandInServer that is started before each test and stopped after it. Each network in
 * Ads.NETWORKS gets one round, using the location code "test_" plus the network name. Each load
 * gets a fresh Rec, and the main looper is pumped with Host.pumpUntil until a closing word
 * arrives; the recorded words and the server's record are then checked with Ads.assertServed. Each
 * preload is followed by a showPreload call on the same manager, which shows the ad kept by that
 * preload. One test instead drives the Kuaishou SplashAdImpl directly with a plain
 * SplashAdListener.
 */
package com.zenreren.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.zalvabex.chengyu.Host;
import com.zalvabex.server.StandInServer;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.model.XzRewardVideoAdSettingModel;
import com.zenreren.adsdk.model.XzSplashAdSettingModel;
import com.zenreren.sdk.aip.core.AdHost;
import com.zenreren.sdk.aip.core.kuaishou.splash.SplashAdImpl;
import com.zenreren.sdk.aip.core.params.SplashParams;
import com.zenreren.sdk.api.ErrorInfo;
import com.zenreren.sdk.api.splash.SplashAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 12: splash, reward video (load, preload, show) and full-screen video (load, preload, show) on every network. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndVideoAdTest {

    private StandInServer server;
    /**
     * Obtained through XzAdSdkManager.get(). The showPreload calls below go to the same object
     * that did the preload.
     */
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
            // Cleared each round so that the child-count check below sees only this network's
            // splash view.
            box.removeAllViews();
            Rec r = new Rec();
            sdk.loadSplashAd(screen, Ads.at(new XzSplashAdSettingModel(), code), box, r);
            // Waits, with a limit of 3000, for the show, so that the container can be checked
            // while the ad is still on screen.
            Host.pumpUntil(() -> r.has("show"), 3000);
            assertTrue(net, box.getChildCount() > 0);
            // No tap is made, so the close comes from the ad itself. The longer limit of 5000
            // leaves room for that.
            Host.pumpUntil(() -> r.has("close"), 5000);
            // An exact list: any extra callback, such as a click or an error, fails the round for
            // that network.
            assertEquals(net, "[loaded, show, close]", r.events.toString());
            Ads.assertServed(server, r, net, code);
        }
    }

    @Test
    public void theSttSdksKuaishouSplashShowsForAPlainListenerAndEndsOnce() {
        // A plain splash listener still gets the loaded ad shown; the caller's skip view, tapped
        // before the ad's own end, dismisses it once.
        Activity screen = Ads.screen();
        List<String> events = new ArrayList<>();
        View skip = new View(screen);
        SplashAdImpl splash = new SplashAdImpl();
        splash.loadAsync(new SplashParams(screen, "1", splashListener(events), new AdHost(screen), skip));
        // Pumps the looper so the asynchronous load can finish before show() is called. show()
        // returning true confirms that the ad was loaded.
        Host.pump(300);
        assertTrue(splash.show());
        Host.pumpUntil(() -> events.contains("show"), 3000);
        // Taps the caller's skip view before the ad ends by itself. The later pump of 1500 gives
        // any second dismissal time to arrive, so the exact list proves the ad ends only once.
        skip.performClick();
        Host.pump(1500);
        assertEquals("[show, dismissed]", events.toString());

        // A splash that fails to render tells the listener.
        List<String> failed = new ArrayList<>();
        SplashAdImpl closing = new SplashAdImpl();
        // No skip view this time.
        closing.loadAsync(new SplashParams(screen, "1", splashListener(failed), new AdHost(screen), null));
        Host.pump(300);
        // Finishing the activity before show() makes the render fail. This show() call's return
        // value is not checked.
        screen.finish();
        closing.show();
        Host.pump(1500);
        assertEquals("[error]", failed.toString());
    }

    /**
     * Turns the plain listener's callbacks into words, the way Rec does. Exposure adds no word, so
     * an exposure never changes the expected lists.
     */
    private static SplashAdListener splashListener(List<String> events) {
        return new SplashAdListener() {
            @Override public void onAdError(ErrorInfo errorInfo) { events.add("error"); }
            @Override public void onAdClicked() { events.add("click"); }
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdExposure() { }
            @Override public void onAdDismissed() { events.add("dismissed"); }
        };
    }

    @Test
    public void rewardVideoLoadsAndPreloadsOnEveryNetwork() {
        Activity screen = Ads.screen();
        for (String net : Ads.NETWORKS) {
            String code = "test_" + net;
            Rec load = new Rec();
            // The plain load also shows the ad, so one call yields loaded, show, reward and close.
            sdk.loadRewardVideoAd(screen, Ads.at(new XzRewardVideoAdSettingModel(), code), load);
            Host.pumpUntil(() -> load.has("close"), 5000);
            // inOrder lets other words such as complete come in between. Reward is checked only
            // for presence, not for its position.
            assertTrue(net + load.events, load.inOrder("loaded", "show", "close") && load.has("reward"));
            Ads.assertServed(server, load, net, code);

            Rec preload = new Rec();
            sdk.preloadRewardVideoAd(screen, Ads.preload(new XzRewardVideoAdSettingModel(), code), preload);
            Host.pumpUntil(() -> preload.has("preloaded"), 3000);
            // The exact list [preloaded] checks that the preload alone shows nothing.
            assertEquals(net, "[preloaded]", preload.events.toString());
            Rec show = new Rec();
            // Shows the ad kept by the preload above. A separate Rec is used so its words begin at
            // show, with no loaded word.
            sdk.showPreloadRewardVideoAd(screen, show);
            Host.pumpUntil(() -> show.has("close"), 5000);
            assertTrue(net + show.events, show.inOrder("show", "close") && show.has("reward"));
            Ads.assertServed(server, show, net, code);

            // A preloaded video shows once.
            Rec again = new Rec();
            sdk.showPreloadRewardVideoAd(screen, again);
            // No pumping comes between the second show and this check, so the error for an
            // already-used preloaded ad arrives synchronously.
            assertEquals(net, "[error]", again.events.toString());
        }
        // GroMore preloads for an activity only: with the application's context the waterfall
        // hears of the failure and ends.
        Rec app = new Rec();
        sdk.preloadRewardVideoAd(RuntimeEnvironment.getApplication(), Ads.preload(new XzRewardVideoAdSettingModel(), "test_GroMore"), app);
        Host.pumpUntil(() -> app.has("preloadFailed"), 3000);
        assertEquals("[preloadFailed]", app.events.toString());
    }

    @Test
    public void fullScreenVideoLoadsAndPreloadsOnEveryNetwork() {
        Activity screen = Ads.screen();
        for (String net : Ads.NETWORKS) {
            String code = "test_" + net;
            Rec load = new Rec();
            sdk.loadFullScreenVideoAd(screen, Ads.at(new XzRewardVideoAdSettingModel(), code), load);
            Host.pumpUntil(() -> load.has("close"), 5000);
            // Unlike the reward video, a full-screen video must not grant a reward.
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
        // A preloaded tencent video that has expired by the show tells the listener.
        Rec expiring = new Rec();
        sdk.preloadFullScreenVideoAd(screen, Ads.preload(new XzRewardVideoAdSettingModel(), "test_tencent"), expiring);
        Host.pumpUntil(() -> expiring.has("preloaded"), 3000);
        // Advances the main looper's clock by 30 minutes without real waiting, so the preloaded
        // tencent ad is expired when the show is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        Rec late = new Rec();
        sdk.showPreloadFullScreenVideoAd(screen, late);
        // A short pump lets the expiry error reach late.
        Host.pump(300);
        assertEquals("[error]", late.events.toString());
        // Tencent preloads a full-screen video for an activity only: with the application's
        // context the waterfall hears of the failure and ends.
        Rec app = new Rec();
        sdk.preloadFullScreenVideoAd(RuntimeEnvironment.getApplication(), Ads.preload(new XzRewardVideoAdSettingModel(), "test_tencent"), app);
        Host.pumpUntil(() -> app.has("preloadFailed"), 3000);
        assertEquals("[preloadFailed]", app.events.toString());
    }
}
