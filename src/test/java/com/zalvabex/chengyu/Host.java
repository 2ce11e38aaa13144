/*
 * Shared harness for all the tests. startServer sets up Robolectric's media and frame shadows,
 * starts the StandInServer and points the app's chengyu.host property at it, so it must run before
 * any activity is launched. pump and pumpUntil are the only way the tests move the main looper.
 * They advance its clock in 50 ms steps and sleep briefly in real time, so replies from the
 * network threads can land between steps. The launch helpers build on one another: launch,
 * launchAndAgree, then startToQuiz and openNext. tap, tapItem, adShown and field read or drive
 * what the screens hold, field through reflection.
 */
package com.zalvabex.chengyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalvabex.chengyu.activity.MainActivity;
import com.zalvabex.chengyu.activity.RTSplashActivity;
import com.zalvabex.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the start share: the server stand-in, the app pointed at it, and the parts of
 * a device that Robolectric does not play (a sound's length, frames that follow the clock, the
 * agreement page finishing its load). The main looper runs only through pump, whose clock moves
 * while the network threads answer in real time.
 */
public final class Host {

    private Host() {
    }

    /** Starts the server stand-in on a free loopback port and points the app's host setting at it. */
    public static StandInServer startServer(StandInServer.Options options) throws IOException {
        // Robolectric's MediaPlayer plays a sound only when told its length (an hour: no track
        // ends during a run).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Frames follow the clock, as on a device: an endless animation (the quiz's marquee) then
        // does not keep Robolectric's idle() running forever.
        ShadowChoreographer.setPaused(true);
        // start(0) lets the system pick a free port; baseUrl is read afterwards, so it holds the
        // real port.
        StandInServer server = new StandInServer(options).start(0);
        // The property is set after the server has started and before any launch, so every request
        // the app makes goes to this server.
        System.setProperty("chengyu.host", server.baseUrl());
        return server;
    }

    /** Lets the main looper run for ms of its clock while the network threads answer. */
    public static void pump(long ms) {
        // Each step moves the looper clock by 50 ms and sleeps 10 ms in real time. For example,
        // pump(1500) makes 30 steps, about 300 ms of real waiting; ms is rounded up to a whole
        // step.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Pumps until done holds or ms of the clock have passed; returns done's last answer. */
    public static boolean pumpUntil(BooleanSupplier done, long ms) {
        // done is checked before each 50 ms pump, so a true answer ends the wait without advancing
        // the clock. For example, a 5000 ms limit makes at most 100 pumps.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) {
            pump(50);
        }
        // Asked once more after the loop, so a condition that turns true on the last pump is still
        // reported as met.
        return done.getAsBoolean();
    }

    /** Launches RTSplashActivity; the returned controller's activity runs the start flow. */
    public static RTSplashActivity launch() {
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<RTSplashActivity> c = Robolectric.buildActivity(RTSplashActivity.class).setup();
        return c.get();
    }

    /** The agreement dialog RTSplashActivity holds, or null. */
    public static Dialog privacyDialog(RTSplashActivity activity) {
        // A null field is cast to a null Dialog.
        return (Dialog) field(activity, "privacyDialog");
    }

    /** The device's part: the agreement page finishes loading, so the dialog shows itself. */
    public static void finishPageLoad(Dialog privacy) {
        WebView web = (WebView) field(privacy, "webView");
        // Calls the WebView client's onPageFinished directly with the view's own URL, then pumps
        // so the dialog can react.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        pump(100);
    }

    /** True once a splash ad has put its view into the splash container. */
    public static boolean splashAdShown(RTSplashActivity activity) {
        ViewGroup container = activity.findViewById(R.id.Bt);
        // False while the container is missing or empty.
        return container != null && container.getChildCount() > 0;
    }

    /** Launches RTSplashActivity and agrees to the agreement if it is asked before the main screen opens. */
    public static RTSplashActivity launchAndAgree() {
        RTSplashActivity splash = launch();
        // A start that asks no agreement goes straight to the next activity, so either outcome
        // ends the wait.
        pumpUntil(() -> privacyDialog(splash) != null || shadowOf(splash).peekNextStartedActivity() != null, 20000);
        Dialog privacy = privacyDialog(splash);
        if (privacy != null) {
            finishPageLoad(privacy);
            // i6 is clicked before A0; FirstStartTest shows that A0 on its own only toasts.
            privacy.findViewById(R.id.i6).performClick();
            privacy.findViewById(R.id.A0).performClick();
        }
        return splash;
    }

    /**
     * The whole start as a user walks it: agrees to the agreement when it is asked, waits for the
     * splash flow to open the main screen, and starts that screen.
     */
    public static MainActivity startToQuiz() {
        RTSplashActivity splash = launchAndAgree();
        // Fails with a message rather than returning a screen when the splash never starts the
        // next activity within 30 s.
        if (!pumpUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000)) {
            throw new AssertionError("the start did not reach the main screen");
        }
        return openNext(splash, MainActivity.class);
    }

    /** Starts the activity that from started last, as the system would. */
    public static <T extends android.app.Activity> T openNext(android.app.Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, unlike the peek calls
        // used elsewhere, so a second call finds the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, next).setup().get();
        // Gives the new screen 1.5 s of clock to load its first data.
        pump(1500);
        return activity;
    }

    /** Taps a view as a user does: not within the app's 500 ms guard against double taps. */
    public static void tap(View view) {
        // 600 ms of clock before the click keeps taps in a row outside the 500 ms guard.
        pump(600);
        view.performClick();
        pump(100);
    }

    /** Taps the item at position of a list, taken when laid out (a list that ticks rebinds its items). */
    public static void tapItem(RecyclerView list, int position) {
        pump(600);
        // The item is clicked only once bound; if it never is, the next line throws
        // NullPointerException.
        pumpUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        pump(100);
    }

    /** True once the ad SDK has reported an ad shown at the location code. */
    public static boolean adShown(StandInServer server, String locationCode) {
        // Events without a locationCode are skipped; a match needs both this location code and the
        // ad_show event.
        for (JsonObject e : server.adEvents()) {
            JsonObject target = e.getAsJsonObject("target");
            JsonObject params = e.getAsJsonObject("extendParam");
            if (target.has("locationCode") && target.get("locationCode").getAsString().equals(locationCode)
                    && params.get("event").getAsString().equals("ad_show")) {
                return true;
            }
        }
        return false;
    }

    /** A private field's value, for what the screen keeps but does not show. */
    public static Object field(Object owner, String name) {
        // Walks from the object's class up its superclasses, so the first class that declares the
        // name wins. IllegalArgumentException is thrown only when no class declares it.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }
}
