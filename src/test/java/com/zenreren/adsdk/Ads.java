/*
 * Holds the helpers the ad SDK tests share. start launches the server, points the XzAdSdkManager
 * singleton at it and initializes the SDK with fixed base info, then waits for the baseInfo post.
 * screen and box give an Activity whose only content is an empty FrameLayout for ads to fill. at
 * and preload configure setting models for chaining. The rest read the ad reports the server
 * collected: find and report match by request id and event, shows and nextShow count and name
 * ad_show reports per location, and assertServed combines these checks for a Rec listener.
 */
package com.zenreren.adsdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.zalvabex.chengyu.Host;
import com.zalvabex.server.StandInServer;
import com.zenreren.adsdk.core.XzAdSdkManager;
import com.zenreren.adsdk.core.baseinfo.XzBaseInfo;
import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * What the ad SDK tests share: the SDK started against the server stand-in as the app starts it,
 * a plain screen with an ad container, and the reports the server received.
 */
public final class Ads {

    /** The server's networks; the location "test_" + network is served by that network alone. */
    public static final String[] NETWORKS = {"baidu", "pangle", "tencent", "kuaishou", "GroMore", "stt"};
    /**
     * The user id put into the base info at start.
     */
    public static final String USER = "eq0123456789abcd";

    private Ads() {
    }

    /** The server stand-in, and the SDK given its host and base info as RTSplashActivity gives them. */
    public static StandInServer start() throws IOException {
        // The current time serves as the register time.
        return start(System.currentTimeMillis());
    }

    public static StandInServer start(long registerTime) throws IOException {
        StandInServer server = Host.startServer(new StandInServer.Options());
        XzAdSdkManager sdk = XzAdSdkManager.get();
        // The host must be set before initSdk, and carries a trailing slash.
        sdk.setHostUrl(server.baseUrl() + "/");
        sdk.initSdk(RuntimeEnvironment.getApplication(), new XzBaseInfo.Builder().setAppCode("chengyu")
                .setAdSDK(sdk.getXzAdSdkVersionCode()).setAndroidId("a1b2c3d4").setOaid("").setChannel("test")
                .setLv("V0").setRegisterTime(registerTime).setVc(1).setUserId(USER).setVn("1.0")
                .build(), "chengyu");
        // Waits up to 5000 ms for the SDK's baseInfo post; a timeout is not asserted here.
        Host.pumpUntil(() -> server.requests().contains("POST /acs/app/chengyu/baseInfo"), 5000);
        // Pumps 300 ms more after the baseInfo post before returning.
        Host.pump(300);
        return server;
    }

    /** A plain started Activity whose content is an empty FrameLayout (see box). */
    public static Activity screen() {
        // setup() takes the Activity through create, start and resume before its content is
        // replaced.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    public static FrameLayout box(Activity screen) {
        // Valid only for activities from screen, whose content's first child is the FrameLayout
        // set there.
        return (FrameLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Returns the same model so a setting can be built and passed in one expression.
     */
    public static <T extends XzBaseAdSettingModel> T at(T model, String locationCode) {
        model.setAdLocationCode(locationCode);
        return model;
    }

    /**
     * Marks the model for preloading and then sets its location through at.
     */
    public static <T extends XzBaseAdSettingModel> T preload(T model, String locationCode) {
        model.setPreloadAd(true);
        return at(model, locationCode);
    }

    /** The report of this event under this request id (the server's target), waiting for it a while; null if none came. */
    public static JsonObject report(StandInServer server, String requestId, String event) {
        // A one-element array, since the lambda can only capture effectively final locals; the
        // lambda stores each lookup's result in it.
        JsonObject[] found = new JsonObject[1];
        // On a 3000 ms timeout found[0] stays null, which is what callers check.
        Host.pumpUntil(() -> (found[0] = find(server, requestId, event)) != null, 3000);
        return found[0];
    }

    private static JsonObject find(StandInServer server, String requestId, String event) {
        for (JsonObject e : server.adEvents()) {
            JsonObject target = e.getAsJsonObject("target");
            // Reports whose target has no requestId are skipped instead of failing on a missing
            // field; the first match in received order is returned.
            if (target.has("requestId") && target.get("requestId").getAsString().equals(requestId)
                    && event.equals(extend(e, "event"))) {
                return e;
            }
        }
        return null;
    }

    /** How many ad_show reports the server has for the location. */
    public static int shows(StandInServer server, String locationCode) {
        // Counts every ad_show at the location, so callers compare against a count taken before
        // loading.
        int n = 0;
        for (JsonObject e : server.adEvents()) {
            if ("ad_show".equals(extend(e, "event")) && e.getAsJsonObject("target").has("locationCode")
                    && target(e, "locationCode").equals(locationCode)) {
                n++;
            }
        }
        return n;
    }

    /** Waits for the ad_show report of the location after the first before ones, and returns its network. */
    public static String nextShow(StandInServer server, String locationCode, int before) {
        Host.pumpUntil(() -> shows(server, locationCode) > before, 3000);
        String network = null;
        // The loop keeps the platform of the last matching report. For example, with before = 2
        // and three shows recorded, it names the third show's network.
        for (JsonObject e : server.adEvents()) {
            if ("ad_show".equals(extend(e, "event")) && e.getAsJsonObject("target").has("locationCode")
                    && target(e, "locationCode").equals(locationCode)) {
                network = extend(e, "ad_platform");
            }
        }
        // Returns null if the count never rose above before within the wait.
        return shows(server, locationCode) > before ? network : null;
    }

    /** A field of the report's extendParam ("event", "ad_platform", "ad_pos_id", "event_msg", ...). */
    public static String extend(JsonObject report, String name) {
        JsonObject p = report.getAsJsonObject("extendParam");
        // Returns null for a name the report's extendParam lacks.
        return p.has(name) ? p.get(name).getAsString() : null;
    }

    /**
     * Asserts that r's ad came from network for the location: closed with the request id of the
     * server's target, whose ad_show report names the network and the shown slot.
     */
    public static void assertServed(StandInServer server, Rec r, String network, String locationCode) {
        // The listener must have heard a close, since its request id is the key for the report
        // lookup.
        assertNotNull(network + " " + r.events, r.closed);
        JsonObject show = report(server, r.closed.getmRequestId(), "ad_show");
        assertNotNull(network + " " + locationCode + " ad_show", show);
        assertEquals(locationCode, target(show, "locationCode"));
        assertEquals(network, extend(show, "ad_platform"));
        // When the listener never received a shown ad, only the server-side checks apply.
        if (r.shown != null) {
            assertEquals(network, r.shown.getAdType());
            assertEquals(r.shown.getAdPosId(), extend(show, "ad_pos_id"));
        }
    }

    public static String target(JsonObject report, String name) {
        // Callers must make sure the target has the field; a missing one gives a null from get and
        // an exception here.
        return report.getAsJsonObject("target").get(name).getAsString();
    }
}
