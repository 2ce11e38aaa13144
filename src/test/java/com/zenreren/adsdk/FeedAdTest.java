/*
 * Checks ads that the SDK renders into the caller's own views: banners, feed express and draw ads,
 * feed mix, native feeds, CPU news and the content page. Each test gets a freshly started SDK from
 * Ads.start, and a plain screen whose FrameLayout box receives the ads. Most loads go through
 * inBox, which clears the box, loads with a new Rec and then requires exactly one child there plus
 * a new ad_show report from the expected network. The server serves each "test_" + network
 * location from that network alone, so every loop checks one network at a time.
 */
package com.zenreren.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.google.gson.JsonObject;
import com.kwad.sdk.api.KsContentPage;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.zalvabex.chengyu.Host;
import com.zalvabex.server.StandInServer;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.entity.IXzFeedNativeAd;
import com.zenreren.adsdk.model.XzBannerAdSettingModel;
import com.zenreren.adsdk.model.XzCpuAdSettingModel;
import com.zenreren.adsdk.model.XzFeedAdSettingModel;
import com.zenreren.adsdk.model.content.XzContentPageAdSettingModel;
import com.zenreren.adsdk.utils.Constants;
import com.zenreren.adsdk.utils.SpUtils;
import com.zenreren.adsdk.widget.XzMediaAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/**
 * Job 12: ads shown in the caller's views: banner, feed express/draw (load, preload, show), feed
 * mix, native feed rendering (XzFeedNativeAdImpl), Baidu CPU news and the content page.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {

    private StandInServer server;
    /**
     * The SDK is a singleton shared across tests; only its server and base info are renewed in
     * setUp.
     */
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
    public void bannerAndFeedExpressFillTheContainer() {
        // Each network that has banners fills the box, and its listener hears loaded before show.
        for (String net : Arrays.asList("baidu", "pangle", "tencent")) {
            String code = "test_" + net;
            Rec r = inBox(net, code, l -> sdk.loadBannerExpressAd(screen, Ads.at(new XzBannerAdSettingModel(), code), box, l));
            assertTrue(net + r.events, r.inOrder("loaded", "show"));
        }
        for (String net : Arrays.asList("pangle", "tencent", "kuaishou", "GroMore", "stt")) {
            String code = "test_" + net;
            Rec r = inBox(net, code, l -> sdk.loadFeedExpressAd(screen, Ads.at(new XzFeedAdSettingModel(), code), box, l));
            assertTrue(net + r.events, r.inOrder("loaded", "show"));
        }
        // A network without the format is passed over: the waterfall ends with an error.
        Rec banner = new Rec();
        // The test_kuaishou location offers no banner, and test_baidu no feed express ad.
        sdk.loadBannerExpressAd(screen, Ads.at(new XzBannerAdSettingModel(), "test_kuaishou"), box, banner);
        Rec feed = new Rec();
        sdk.loadFeedExpressAd(screen, Ads.at(new XzFeedAdSettingModel(), "test_baidu"), box, feed);
        Host.pumpUntil(() -> banner.has("error") && feed.has("error"), 3000);
        // Each listener heard exactly one error and nothing else.
        assertEquals("[error][error]", banner.events + "" + feed.events);
    }

    @Test
    public void preloadedFeedExpressShowsOnceAttached() {
        for (String net : Arrays.asList("pangle", "tencent", "kuaishou", "GroMore", "stt")) {
            Rec preload = new Rec();
            sdk.preloadFeedExpressAd(screen, Ads.preload(new XzFeedAdSettingModel(), "test_" + net), preload);
            Host.pumpUntil(() -> preload.has("preloaded"), 3000);
            assertEquals(net, "[preloaded]", preload.events.toString());
            // Shows counted before this network's show, so nextShow can find the new one.
            int shows = Ads.shows(server, "test_" + net);
            Rec r = new Rec();
            // No location is passed: what is shown is the ad preloaded just above.
            sdk.showPreloadFeedExpressAd(screen, r);
            // The listener receives the ad's view. The test attaches it itself, and show is
            // expected only afterwards.
            Host.pumpUntil(() -> r.view != null, 3000);
            box.removeAllViews();
            box.addView(r.view);
            Host.pumpUntil(() -> r.has("show"), 3000);
            // The listener must receive the view before the show.
            assertTrue(net + r.events, r.inOrder("view", "show"));
            assertEquals(net, r.shown.getAdType());
            assertEquals(net, Ads.nextShow(server, "test_" + net, shows));
        }
    }

    @Test
    public void feedMixRendersTheSourceTypeItIsGiven() {
        // feed_mix_gr: a tencent self-rendered ad bound into the SDK's own layout.
        Rec mix = inBox("tencent", "feed_mix_gr", l -> sdk.loadFeedNativeAdMix(screen, Ads.at(new XzFeedAdSettingModel(), "feed_mix_gr"), box, l));
        // For the mix, the listener records only loaded, even though inBox has already seen the
        // server's ad_show from tencent.
        assertEquals("[loaded]", mix.events.toString());
        TextView title = box.findViewById(com.zenreren.adsdk.R.id.Qo);
        // The title comes from the SDK's own layout (id Qo) and must be the served ad's title.
        assertEquals("GDT 信息流广告", title.getText().toString());
        // pangle's express ad and kuaishou's self-rendered one.
        for (String net : Arrays.asList("pangle", "kuaishou")) {
            String code = "test_" + net;
            Rec r = inBox(net, code, l -> sdk.loadFeedNativeAdMix(screen, Ads.at(new XzFeedAdSettingModel(), code), box, l));
            assertTrue(net + r.events, r.inOrder("loaded", "show"));
            assertEquals(net, r.shown.getAdType());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nativeFeedAdsRenderIntoTheCallersLayout() {
        for (String net : Arrays.asList("baidu", "tencent", "kuaishou", "stt")) {
            Rec load = new Rec();
            // Without a container, the ads arrive as a list in the listener's data.
            sdk.loadFeedNativeAd(screen, Ads.at(new XzFeedAdSettingModel(), "test_" + net), load);
            Host.pumpUntil(() -> load.data != null, 3000);
            IXzFeedNativeAd ad = (IXzFeedNativeAd) ((List<Object>) load.data).get(0);
            assertEquals(net, ad.getAdType());
            assertFalse(net, ad.getTitle().isEmpty());

            LinearLayout content = new LinearLayout(screen);
            TextView title = new TextView(screen);
            title.setText(ad.getTitle());
            content.addView(title);
            Rec r = new Rec();
            // The title is passed in the clickable-view list, which is why clicking it below
            // reaches the listener.
            View view = ad.renderAdView(screen, content, new XzMediaAdView(screen), new ArrayList<>(Arrays.asList(title)), new View(screen), r);
            box.removeAllViews();
            box.addView(view);
            Host.pumpUntil(() -> r.has("show"), 3000);
            assertEquals(net, r.shown.getAdType());
            // The third click closes the ad.
            for (int i = 0; i < 3; i++) {
                title.performClick();
                // Pumping between clicks lets each click's handling finish before the next.
                Host.pump(100);
            }
            if (net.equals("baidu")) {
                // Baidu's ad data is gone with the close: a further click does nothing.
                title.performClick();
            }
            // Exactly one show, three clicks and one close, in that order, for every network.
            assertEquals(net, "[show, click, click, click, close]", r.events.toString());
            assertEquals(net, r.clicked.getAdType());
        }

        // With a container: GroMore renders no native feed, so the next network's ad is bound into it.
        box.removeAllViews();
        Rec bound = new Rec();
        // The overload with a container binds the ad into the box itself.
        sdk.loadFeedNativeAd(screen, Ads.at(new XzFeedAdSettingModel(), "native_feed_gr"), box, bound);
        Host.pumpUntil(() -> box.getChildCount() > 0, 3000);
        assertEquals("tencent", ((IXzFeedNativeAd) ((List<Object>) bound.data).get(0)).getAdType());
        // Exactly one view is bound, not one per source tried.
        assertEquals(1, box.getChildCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void baiduCpuNewsAndTheContentPage() {
        Rec news = new Rec();
        // CPU news arrives as a list of IBasicCPUData in the listener's data.
        sdk.loadBdNativeCpuAd(screen, Ads.at(new XzCpuAdSettingModel(), "bd_cpu_gr"), news);
        Host.pumpUntil(() -> news.data != null, 3000);
        List<IBasicCPUData> items = (List<IBasicCPUData>) news.data;
        // Ten items must come back, each with a title judged by the first.
        assertEquals(10, items.size());
        assertFalse(items.get(0).getTitle().isEmpty());

        Rec express = inBox("baidu", "bd_cpu_gr", l -> sdk.loadBdExpressCpuAd(screen, Ads.at(new XzCpuAdSettingModel(), "bd_cpu_gr"), box, l));
        // Both express forms put a CpuAdView first in the box.
        assertTrue(express.events.toString(), express.inOrder("loaded", "show") && box.getChildAt(0) instanceof CpuAdView);
        Rec video = inBox("baidu", "bd_cpu_gr", l -> sdk.loadBdExpressCpuVideoAd(screen, Ads.at(new XzCpuAdSettingModel(), "bd_cpu_gr"), box, l));
        assertTrue(video.events.toString(), video.inOrder("loaded", "show") && box.getChildAt(0) instanceof CpuAdView);
        // The splash location's first source has no slot id: the next is loaded in the same express form.
        Rec next = inBox("GroMore", "splash", l -> sdk.loadBdExpressCpuAd(screen, Ads.at(new XzCpuAdSettingModel(), "splash"), box, l));
        assertTrue(next.events.toString(), next.inOrder("loaded", "show"));
        box.removeAllViews();
        // A stored user id shorter than sixteen characters.
        SpUtils.putString(Constants.SP_APP_USER_ID_KEY, "u0123");
        Rec page = new Rec();
        sdk.loadBdExpressCpuAds(screen, Ads.at(new XzCpuAdSettingModel(), "bd_cpu_gr"), box, page, 1.0f);
        Host.pump(500);
        // Within 500 ms the listener hears nothing, yet a CpuAdView is in the box.
        assertTrue(page.events.isEmpty() && box.getChildAt(0) instanceof CpuAdView);

        Rec content = new Rec();
        sdk.loadKsContentPage(Ads.at(new XzContentPageAdSettingModel(), "ks_content_gr"), content);
        // The load is seen through the server's report with action sdk_ks_content_page, which must
        // record a successful request on kuaishou.
        Host.pumpUntil(() -> server.adEvents().stream().anyMatch(e -> "sdk_ks_content_page".equals(e.get("action").getAsString())), 3000);
        JsonObject loaded = server.adEvents().stream().filter(e -> "sdk_ks_content_page".equals(e.get("action").getAsString())).findFirst().get();
        assertEquals("ad_request_success", Ads.extend(loaded, "event"));
        assertEquals("kuaishou", Ads.extend(loaded, "ad_platform"));
        Host.pumpUntil(() -> content.data != null, 3000);
        assertEquals("[page]", content.events.toString());
        // commitNow runs the transaction at once, and the host is already resumed, so the fragment
        // must be resumed right after.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = ((KsContentPage) content.data).getFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.isResumed());

        // Sources without content pages are passed over; after the last one the listener hears of the end.
        Rec passed = new Rec();
        // The test relies on this location's earlier sources having no content page, so a later
        // source supplies one.
        sdk.loadKsContentPage(Ads.at(new XzContentPageAdSettingModel(), "redpackets_rewardvideo_gr"), passed);
        Host.pumpUntil(() -> passed.data != null, 3000);
        assertEquals("[page]", passed.events.toString());
        Rec none = new Rec();
        // test_pangle is served by pangle alone, which has no content page, so the listener gets
        // only an error.
        sdk.loadKsContentPage(Ads.at(new XzContentPageAdSettingModel(), "test_pangle"), none);
        Host.pumpUntil(() -> none.has("error"), 3000);
        assertEquals("[error]", none.events.toString());
    }

    /** Clears the box, loads into it with a new listener, and checks the box holds the ad whose show the server got from net. */
    private Rec inBox(String net, String code, Consumer<Rec> load) {
        // Clearing first makes the later child count belong to this load alone.
        box.removeAllViews();
        int shows = Ads.shows(server, code);
        Rec r = new Rec();
        load.accept(r);
        // Waits up to 3000 ms for an error or a new ad_show, then 200 ms more before checking the
        // box.
        Host.pumpUntil(() -> r.has("error") || Ads.shows(server, code) > shows, 3000);
        Host.pump(200);
        assertEquals(net + r.events, 1, box.getChildCount());
        // After an error no new show exists, so nextShow gives null and this fails, naming the
        // network.
        assertEquals(net, Ads.nextShow(server, code, shows));
        return r;
    }
}
