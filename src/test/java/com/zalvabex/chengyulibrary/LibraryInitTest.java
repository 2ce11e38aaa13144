/*
 * Checks that the quiz library fills its MainActivity's grid with the server's first question once
 * SdkInitializer.init has been given a token from a real login. The test first reports a device
 * and logs it in through post, which signs, optionally encrypts and sends a DeviceRequest, and
 * fails unless the reply's ret_code is 1. The login's token and the report's equipment id and
 * picture go into the CYInitInfo handed to init. It then builds MainActivity, polls the
 * QuestionChengYuFragment until its questions arrive, and compares each laid-out grid cell with
 * its item.
 */
package com.zalvabex.chengyulibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.common.utils.EncryptUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvabex.chengyu.Host;
import com.zalvabex.chengyulibrary.b.SdkInitializer;
import com.zalvabex.chengyulibrary.bean.CYInitInfo;
import com.zalvabex.chengyulibrary.fragment.QuestionChengYuFragment;
import com.zalvabex.chengyulibrary.net.request.CYBaseRequest;
import com.zalvabex.chengyulibrary.net.response.CYQuestionInfo;
import com.zalvabex.chengyulibrary.net.response.CYQuestionItemInfo;
import com.zalvabex.chengyulibrary.util.SignUtil;
import com.zalvabex.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Job 13: the library on its own; its MainActivity shows the server's quiz once SdkInitializer.init ran. */
@RunWith(RobolectricTestRunner.class)
public class LibraryInitTest {

    /**
     * A fresh server for each test: setUp starts it and tearDown stops it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.startServer(new StandInServer.Options());
    }

    @After
    public void tearDown() {
        // @After runs even when the test fails, so the server is stopped in every case.
        server.stop();
    }

    @Test
    public void theLibrarysScreenShowsTheQuizAfterInit() throws IOException {
        // A device logs in through the server's API, as the app does before it hands the library its token.
        DeviceRequest report = new DeviceRequest();
        report.androidid = "library-device";
        // Only the device report is sent encrypted. Its reply supplies the equipmentid used for
        // the login and the userPic passed to the library.
        JsonObject device = post("/app/report/device", report, true);
        DeviceRequest login = new DeviceRequest();
        login.equipmentid = device.get("equipmentid").getAsString();
        // The login carries only the equipment id from the report. It is sent as plain JSON and
        // returns the token.
        JsonObject user = post("/user/token/login", login, false);

        CYInitInfo info = new CYInitInfo();
        // The library is pointed at the same server, and given the same sysname, vn, vc and
        // channel that DeviceRequest sends.
        info.setBaseUrl(server.baseUrl());
        info.setToken(user.get("token").getAsString());
        info.setSysName("chengyu");
        info.setVn("1.0.6");
        info.setVc("106");
        info.setChannel("huawei");
        info.setEquipmentId(login.equipmentid);
        info.setUserPic(device.get("userPic").getAsString());
        // init runs before the activity is built, since the class comment ties the quiz's
        // appearance to it.
        SdkInitializer.init(RuntimeEnvironment.getApplication(), info);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QuestionChengYuFragment quiz = (QuestionChengYuFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.quiz_fragment);
        // The polled result is asserted, so a 10000 ms timeout fails here with a clear cause
        // instead of as a null at the cast below.
        assertTrue(Host.pumpUntil(() -> Host.field(quiz, "questions") != null, 10000));
        @SuppressWarnings("unchecked")
        CYQuestionInfo question = ((List<CYQuestionInfo>) Host.field(quiz, "questions")).get(0);
        List<CYQuestionItemInfo> items = question.getItems();

        // The grid shows the question's given characters and leaves its hidden ones to fill.
        RecyclerView grid = activity.findViewById(R.id.Y1);
        // This wait's result is not asserted; the item-count check below reads the adapter and
        // does not depend on laid-out children.
        Host.pumpUntil(() -> grid.getChildCount() > 0, 5000);
        assertEquals(items.size(), grid.getAdapter().getItemCount());
        int given = 0;
        for (int i = 0; i < items.size(); i++) {
            // findViewHolderForAdapterPosition gives null for positions not currently laid out, so
            // off-screen cells are skipped rather than failing.
            RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(i);
            // Items with no character text have nothing to compare and are skipped too.
            if (cell == null || items.get(i).getChar_txt() == null || items.get(i).getChar_txt().isEmpty()) {
                continue;
            }
            // Only is_hide == 1 counts as hidden; any other value is treated as a given character.
            boolean hidden = items.get(i).getIs_hide() == 1;
            // A hidden cell must show empty text, and a given one its character. For items "一",
            // "*", "二" with the middle one hidden, the expected texts are "一", "" and "二".
            assertEquals(hidden ? "" : items.get(i).getChar_txt(),
                    ((TextView) cell.itemView.findViewById(R.id.o2)).getText().toString());
            given += hidden ? 0 : 1;
        }
        // Without this, a grid whose cells were all hidden or all skipped would pass with nothing
        // checked.
        assertTrue(given > 0);
    }

    /** The device report's and token login's body: the base fields plus the device's. */
    static class DeviceRequest extends CYBaseRequest {
        /**
         * Gson serializes these beside the base fields. Gson omits nulls by default, so the report
         * sends only androidid and the login only equipmentid.
         */
        String androidid;
        String equipmentid;

        DeviceRequest() {
            setSysname("chengyu");
            // An empty token, as the device has no token before it logs in.
            setToken("");
            setVn("1.0.6");
            setVc("106");
            setChannel("huawei");
        }
    }

    private JsonObject post(String path, CYBaseRequest request, boolean encrypted) throws IOException {
        // Gson serializes the runtime class, so DeviceRequest's own fields are included.
        String json = new Gson().toJson(request);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The signature is computed over the request object, not over the possibly encrypted body
        // written below.
        c.setRequestProperty("sppid", SignUtil.signRequest(request, null));
        try (OutputStream out = c.getOutputStream()) {
            // An encrypted body is EncryptUtil's output for the JSON under the given key; either
            // form is sent as UTF-8 bytes.
            out.write((encrypted ? EncryptUtil.encrypt(json, "PLACEHOLDER_KEY_") : json).getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection's getInputStream throws IOException on an error status, so such
        // replies fail the test before parsing.
        JsonObject reply = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        // ret_code 1 marks success; the whole reply becomes the failure message.
        assertEquals(reply.toString(), 1, reply.get("ret_code").getAsInt());
        return reply;
    }
}
