package com.zalvabex.chengyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvabex.chengyu.activity.MainActivity;
import com.zalvabex.chengyu.activity.RTSplashActivity;
import com.zalvabex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start: runs the app the way a user starts it, in Robolectric, against the server stand-in
 * on a free loopback port. It launches RTSplashActivity (the manifest's MainApplication is created
 * by Robolectric), walks the first open (privacy agreement, device report, ad SDK init, token login)
 * to the quiz screen, then starts the app again, which shows the splash ad. Each screen is printed
 * and written to target/screenshot-*.png. Where Robolectric does not do what a device does (the
 * agreement WebView finishing its page load), the runner does that part.
 * Not matched by surefire's default includes: run it with `mvn -B test -Dtest=AppRunner`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(AppRunner.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The host's part: Robolectric's MediaPlayer plays a sound only when told its length (an hour: no track ends during a run).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Frames follow the clock, as on a device: an endless animation (the quiz's marquee) then
        // does not keep Robolectric's idle() running forever.
        ShadowChoreographer.setPaused(true);
        StandInServer server = new StandInServer().start(0);
        System.setProperty("chengyu.host", server.baseUrl());
        try {
            System.out.println("== server stand-in at " + server.baseUrl());
            Activity main = startApp("first");
            System.out.println("== first start reached " + main.getClass().getName());
            main.finish();
            System.out.println("== requests the server answered: " + server.requests());
            main = startApp("later");
            System.out.println("== later start reached " + main.getClass().getName());
        } finally {
            server.stop();
        }
    }

    /** Launches RTSplashActivity and follows it to MainActivity, which it returns. */
    static Activity startApp(String name) throws Exception {
        ActivityController<RTSplashActivity> splash = Robolectric.buildActivity(RTSplashActivity.class).setup();
        RTSplashActivity activity = splash.get();
        pumpUntil(() -> privacyDialog(activity) != null || shadowOf(activity).peekNextStartedActivity() != null
                || splashAdShown(activity), 20000);
        Dialog privacy = privacyDialog(activity);
        if (privacy != null) {
            // The host's part: the agreement page finishes loading, so the dialog shows itself.
            WebView web = (WebView) field(privacy, "webView");
            shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
            pump(300);
            screen(privacy.getWindow().getDecorView(), name + "-privacy");
            privacy.findViewById(R.id.i6).performClick();
            privacy.findViewById(R.id.A0).performClick();
        }
        pumpUntil(() -> splashAdShown(activity) || shadowOf(activity).peekNextStartedActivity() != null, 20000);
        if (splashAdShown(activity)) {
            screen(activity.getWindow().getDecorView(), name + "-splash-ad");
        }
        pumpUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 30000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = mainController.get();
        pump(3000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        screen(main.getWindow().getDecorView(), name + "-quiz");
        if (dialog != null && dialog.isShowing()) {
            screen(dialog.getWindow().getDecorView(), name + "-quiz-dialog");
        }
        return main;
    }

    static Dialog privacyDialog(RTSplashActivity activity) {
        try {
            return (Dialog) field(activity, "privacyDialog");
        } catch (Exception e) {
            return null;
        }
    }

    static boolean splashAdShown(RTSplashActivity activity) {
        ViewGroup container = activity.findViewById(R.id.Bt);
        return container != null && container.getChildCount() > 0;
    }

    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Lets the main looper run for ms of its clock while the network threads answer. */
    static void pump(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    static void pumpUntil(BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) {
            pump(50);
        }
    }

    static void screen(View root, String name) throws Exception {
        System.out.println("== screen " + name);
        dump(root, "  ");
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File("target/screenshot-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   wrote " + f.getPath());
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
