/*
 * Checks the update prompt the splash shows when the StandInServer offers an update, with force
 * and downType as options. startToPrompt starts the server, agrees through the splash and waits
 * for UpdateDialog, whose h1 button either opens the browser on the download link or downloads the
 * package and starts the installer. The login request serves as a marker: it is expected only
 * after a prompt that is not forced has been dismissed.
 */
package com.zalvabex.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.PathUtil;
import com.zalvabex.chengyu.activity.MainActivity;
import com.zalvabex.chengyu.activity.RTSplashActivity;
import com.zalvabex.chengyu.dialog.UpdateDialog;
import com.zalvabex.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

/** Job 3: the update prompt from the device report: browser or download-and-install; a forced one stays. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts with the server offering an update and returns the splash once the prompt is up. */
    private RTSplashActivity startToPrompt(boolean force, int downType) throws Exception {
        StandInServer.Options o = new StandInServer.Options();
        o.update = true;
        o.forceUpdate = force;
        o.downType = downType;
        server = Host.startServer(o);
        RTSplashActivity splash = Host.launchAndAgree();
        // The wait is long because the prompt follows the device report made while the splash
        // starts.
        assertTrue(Host.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog, 20000));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("1. 新增每日提现机会\n2. 优化答题体验", ((TextView) prompt.findViewById(R.id.Ix)).getText().toString());
        return splash;
    }

    private static void back(Dialog dialog) {
        // Back is sent as both a down and an up event, and the pump lets a dismiss take effect
        // before the caller checks isShowing.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.pump(200);
    }

    @Test
    public void browserUpdateThenDismissGoesOnWithTheStart() throws Exception {
        // downType 1 makes h1 open the download URL in a browser, and no login is requested while
        // the prompt stays up.
        RTSplashActivity splash = startToPrompt(false, 1);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.h1).performClick();
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "/download/chengyu-update.apk", browser.getDataString());
        assertFalse(server.requests().contains("POST /user/token/login"));

        back(prompt);
        assertFalse(prompt.isShowing());
        // Once the prompt is dismissed the splash goes on, starting MainActivity, and only then is
        // the login requested.
        assertTrue(Host.pumpUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests().contains("POST /user/token/login"));
    }

    @Test
    public void forcedUpdateStaysAndDownloadsThenInstalls() throws Exception {
        // downType 0 downloads inside the app; force keeps the prompt up on back and on touches
        // outside.
        RTSplashActivity splash = startToPrompt(true, 0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        back(prompt);
        assertTrue(prompt.isShowing());
        assertFalse(shadowOf(prompt).isCancelableOnTouchOutside());

        // Without the storage permission the package cannot be saved: the browser gets the link.
        prompt.findViewById(R.id.h1).performClick();
        // Without WRITE_EXTERNAL_STORAGE the download falls back to the browser link even for
        // downType 0.
        Intent browser = shadowOf(splash).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/download/chengyu-update.apk", browser.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A download the network breaks: its progress goes away with a message, the prompt stays.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        prompt.findViewById(R.id.h1).performClick();
        // The broken download dismisses its ProgressDialog and shows a toast; the forced prompt
        // stays and no activity is started.
        assertTrue(Host.pumpUntil(() -> "下载失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(prompt.isShowing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        server.start(port);
        prompt.findViewById(R.id.h1).performClick();
        // After the restart the download completes: the installer intent is an ACTION_VIEW on a
        // content URI of the app's fileprovider with read permission granted, pointing at
        // llk-update-mobile.apk.
        assertTrue(Host.pumpUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.zalvabex.chengyu.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(install.getData().getPath().endsWith("/llk-update-mobile.apk"));
        // The saved file must start with "PK", the zip signature an APK carries, showing real
        // bytes were written; ISO-8859-1 maps each byte to one char.
        byte[] saved = Files.readAllBytes(new File(PathUtil.getDownloadDir() + "llk-update-mobile.apk").toPath());
        assertEquals("PK", new String(saved, 0, 2, "ISO-8859-1"));
        assertTrue(prompt.isShowing());
        // Starting the installer leaves the splash where it is: no further activity starts and the
        // login is still not requested.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(server.requests().contains("POST /user/token/login"));
    }
}
