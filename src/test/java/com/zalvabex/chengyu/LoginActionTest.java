/*
 * Drives login outcomes and network loss through StandInServer options, then checks the request
 * signature. start configures the login action and message, starts the server and agrees through
 * the splash; waitFor pumps until a dialog of the given type is showing. post sends a body through
 * the app's own NetRequestUtil with an sppid header, so the signature check can be tested
 * directly. Each test assigns server itself, through start or startServer, because tearDown stops
 * it and there is no @Before.
 */
package com.zalvabex.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.GsonUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvabex.chengyu.activity.RTSplashActivity;
import com.zalvabex.chengyu.dialog.DeviceBannedDialog;
import com.zalvabex.chengyu.dialog.MessageDialog;
import com.zalvabex.chengyu.net.AppURL;
import com.zalvabex.chengyu.net.NetRequestUtil;
import com.zalvabex.chengyu.net.request.BaseRequestData;
import com.zalvabex.chengyulibrary.net.request.CYBaseRequest;
import com.zalvabex.chengyulibrary.net.request.CYBaseRequestData;
import com.zalvabex.chengyulibrary.util.SignUtil;
import com.zalvabex.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.xutils.http.RequestParams;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

/**
 * Job 4: the server's login actions (a ban, another refusal) and a lost network during the start;
 * and the signature every request carries.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActionTest {

    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private RTSplashActivity start(String loginAction) throws Exception {
        StandInServer.Options o = new StandInServer.Options();
        o.loginAction = loginAction;
        // The same message is set for every action, so the limit test can compare the dialog's
        // text with it.
        o.loginMessage = "今日登录次数过多，请明天再来";
        server = Host.startServer(o);
        return Host.launchAndAgree();
    }

    private static Dialog waitFor(Class<? extends Dialog> type) {
        assertTrue(type.getSimpleName(), Host.pumpUntil(() -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aBanShowsTheNoticeAndLeavingItEndsTheApp() throws Exception {
        RTSplashActivity splash = start("ban");
        Dialog banned = waitFor(DeviceBannedDialog.class);
        assertEquals("该设备存在异常，已被禁止使用", text(banned, R.id.zx));
        // A full back press, down then up; the ban dialog stays up and the splash stays open, so
        // back cannot get past it.
        banned.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        banned.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(banned.isShowing());
        assertFalse(splash.isFinishing());

        // Only this click ends the app; the pump lets the finish take effect.
        banned.findViewById(R.id.h1).performClick();
        Host.pump(200);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void anotherRefusalShowsTheServersMessage() throws Exception {
        RTSplashActivity splash = start("limit");
        Dialog message = waitFor(MessageDialog.class);
        assertEquals("今日登录次数过多，请明天再来", text(message, R.id.pv));
        // Dismissing the message only closes it; the splash neither finishes nor moves on.
        message.findViewById(R.id.nv).performClick();
        Host.pump(1500);
        assertFalse(message.isShowing());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void aLostNetworkAtLoginShowsTheNetworkMessage() throws Exception {
        RTSplashActivity splash = start(null);
        // Waits until the splash holds equipmentInfo, then stops the server, so the failure hits
        // the requests that follow; login is never sent.
        assertTrue(Host.pumpUntil(() -> Host.field(splash, "equipmentInfo") != null, 20000));
        server.stop();
        Dialog message = waitFor(MessageDialog.class);
        assertEquals("网络连接失败，请稍后重试", text(message, R.id.pv));
        assertFalse(server.requests().contains("POST /user/token/login"));
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    /** Posts the request as the app does (signed, JSON body) and returns the server's answer. */
    private static JsonObject post(String path, CYBaseRequest request, String sppid) {
        // Built as the app builds its requests: AppURL's host, the sppid header and a JSON body
        // from the app's Gson instance.
        RequestParams params = new RequestParams(AppURL.getHOST() + path);
        params.addHeader("sppid", sppid);
        params.setBodyContentType("application/json");
        params.setBodyContent(GsonUtil.getInstance().toJson(request));
        String[] reply = new String[1];
        NetRequestUtil.getInstance().post(params, new NetRequestUtil.NetResponseListener() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onFailed(Throwable ex, boolean isOnCallback) {
                // On failure the reply becomes an empty object so the wait ends; it has no
                // ret_code, so callers reading that field fail.
                reply[0] = "{}";
            }

            @Override
            public void onFinished() {
            }
        });
        // The reply arrives through the looper, hence the pumped wait.
        assertTrue(Host.pumpUntil(() -> reply[0] != null, 5000));
        return JsonParser.parseString(reply[0]).getAsJsonObject();
    }

    @Test
    public void aRequestWhoseSignatureDoesNotMatchIsRefused() throws Exception {
        server = Host.startServer(new StandInServer.Options());
        Host.startToQuiz();
        CYBaseRequest[] requests = {new BaseRequestData(), new CYBaseRequestData()};
        for (CYBaseRequest request : requests) {
            // Both request classes are accepted when signed as they are sent.
            assertEquals(1, post(AppURL.ANSWER_INFO, request, SignUtil.signRequest(request, null)).get("ret_code").getAsInt());
        }
        CYBaseRequestData tampered = new CYBaseRequestData();
        String sppid = SignUtil.signRequest(tampered, null);
        // The signature was taken before optime moved by one, for example from 1000 to 1001, so
        // the body no longer matches sppid.
        tampered.setOptime(String.valueOf(Long.parseLong(tampered.getOptime()) + 1));
        JsonObject refused = post(AppURL.ANSWER_INFO, tampered, sppid);
        assertEquals(0, refused.get("ret_code").getAsInt());
        assertEquals("签名校验失败", refused.get("msg_desc").getAsString());
    }

    @Test
    public void aServerDownFromTheStartToastsAndTheStartGoesOnOnceItIsBack() throws Exception {
        server = Host.startServer(new StandInServer.Options());
        // The port is kept so the server can come back at the same address the app was pointed at.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        RTSplashActivity splash = Host.launch();
        // The first-open failure goes on without the agreement; the device report's failure is a toast.
        assertTrue(Host.pumpUntil(() -> "请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // Six more seconds of clock show the start stalled: no agreement dialog, no other dialog
        // and no next activity.
        Host.pump(6000);
        assertNull(Host.privacyDialog(splash));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The report is sent again, so the start goes on once the server is back.
        server.start(port);
        assertTrue(Host.pumpUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 30000));
        assertTrue(server.requests().contains("POST /user/token/login"));
    }
}
