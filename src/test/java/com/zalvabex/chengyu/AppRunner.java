/*
 * The flow runs twice in one test against a single server: a first start that passes the privacy
 * dialog and a later start. Each start waits, with bounded pumps, for one of three outcomes
 * (privacy dialog, splash ad, or a queued next activity) and captures every screen it reaches.
 * main lets the runner be started as a plain program that exits with 0 or 1.
 */
package com.zalvabex.chengyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvabex.chengyu.activity.MainActivity;
import com.zalvabex.chengyu.activity.RTSplashActivity;
import com.zalvabex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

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
        // JUnitCore runs the class under the Robolectric runner named by @RunWith; failures print
        // their traces to stderr, and the exit code is 1 if any test failed.
        Result r = JUnitCore.runClasses(AppRunner.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StandInServer server = Host.startServer(new StandInServer.Options());
        // finally stops the server even when a start throws or times out.
        try {
            System.out.println("== server stand-in at " + server.baseUrl());
            Activity main = startApp("first");
            System.out.println("== first start reached " + main.getClass().getName());
            // Printed after the first start only, so it lists what that start asked of the server.
            System.out.println("== requests the server answered: " + server.requests());
            // The first MainActivity is finished before the second launch.
            main.finish();
            main = startApp("later");
            System.out.println("== later start reached " + main.getClass().getName());
        } finally {
            server.stop();
        }
    }

    /** Launches RTSplashActivity and follows it to MainActivity, which it returns. */
    static Activity startApp(String name) throws Exception {
        RTSplashActivity activity = Host.launch();
        // Bounded at 20000 ms; the wait ends on whichever of the three outcomes comes first.
        Host.pumpUntil(() -> Host.privacyDialog(activity) != null || Host.splashAdShown(activity)
                || shadowOf(activity).peekNextStartedActivity() != null, 20000);
        Dialog privacy = Host.privacyDialog(activity);
        // Present only when the app asks for agreement; the page load is finished before capture,
        // then the buttons i6 and A0 are clicked in that order.
        if (privacy != null) {
            Host.finishPageLoad(privacy);
            screen(privacy.getWindow().getDecorView(), name + "-privacy");
            privacy.findViewById(R.id.i6).performClick();
            privacy.findViewById(R.id.A0).performClick();
        }
        // Waits again, since the splash ad or the next activity may appear only after the dialog
        // is handled.
        Host.pumpUntil(() -> Host.splashAdShown(activity) || shadowOf(activity).peekNextStartedActivity() != null, 20000);
        if (Host.splashAdShown(activity)) {
            // Pumps 300 ms before the splash capture.
            Host.pump(300);
            screen(activity.getWindow().getDecorView(), name + "-splash-ad");
        }
        // Up to 30000 ms for RTSplashActivity to queue its next activity, whichever path it took.
        Host.pumpUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 30000);
        // Host.openNext is given MainActivity.class as the type the queued start must produce.
        MainActivity main = Host.openNext(activity, MainActivity.class);
        Host.pump(1500);
        screen(main.getWindow().getDecorView(), name + "-quiz");
        // Only the latest dialog is captured, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen(dialog.getWindow().getDecorView(), name + "-quiz-dialog");
        }
        return main;
    }

    static void screen(View root, String name) throws Exception {
        System.out.println("== screen " + name);
        dump(root, "  ");
        // A view not yet laid out has zero size, and createBitmap throws on a zero dimension, so
        // only the text dump is printed.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Relative path, so files land in the target folder under the working directory, which
        // must exist or FileOutputStream throws.
        File f = new File("target/screenshot-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless and ignores the quality argument.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   wrote " + f.getPath());
    }

    static void dump(View v, String indent) {
        // A view that is not visible is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews, buttons included as subclasses, have their text printed in quotes.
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
