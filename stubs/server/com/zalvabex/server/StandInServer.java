/**
 * Stand-in for the servers the app and its ad SDK talk to, which can't be had: the app's API (see AppApi)
 * and the ad SDK's acs API (baseInfo, getAdSource, report), on the JDK's HttpServer with state in memory.
 */
package com.zalvabex.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    /** Settings, read on every request, so they may be changed while the server runs. */
    public static class Options {
        /** Device report answers isAudit 1 (review mode). */
        public volatile boolean audit;
        /** Device report offers an update (appUp isupdate 1) of a package this server serves. */
        public volatile boolean update;
        /** The offered update is forced (appUp isforce 1). */
        public volatile boolean forceUpdate;
        /** appUp downType: 1 opens installurl in a browser, anything else downloads it in the app. */
        public volatile int downType;
        /** null: token login works; "ban": the device is banned; any other value: login refused with it. */
        public volatile String loginAction;
        public volatile String loginMessage = "登录失败，请稍后重试";
        /** The idiom data ("WORD 拼音:PY 释义:M" lines) the quiz is built from. */
        public volatile String idiomFile = "src/main/assets/chengyu.txt";
        /** Reward-video slot sent with a new user's red packet; "" claims it without a video. */
        public volatile String noviceLocationCode = "reward_rewardvideo_gr";
    }

    static final String BODY_KEY = "PLACEHOLDER_KEY_";
    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    static final String CIPHER_SECRET = "YOUR_CIPHER_SECRET";
    static final String ACS_BASE_INFO_KEY = "REPLACE_WITH_KEY";
    static final String ACS_SOURCE_KEY = "AES_KEY_HERE_16B";
    static final String ACS_REPORT_KEY = "AES_KEY_16_BYTES";
    static final String UPDATE_PATH = "/download/chengyu-update.apk";

    final Options options;
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final JsonObject adConfig;
    private final AppApi app;
    private final List<JsonObject> adEvents = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private HttpServer http;
    private ExecutorService pool;
    private long adRequestSeq;

    public StandInServer() {
        this(new Options());
    }

    public StandInServer(Options options) {
        this.options = options;
        try (InputStream in = StandInServer.class.getResourceAsStream("ad_sources.json")) {
            adConfig = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("ad_sources.json", e);
        }
        app = new AppApi(this);
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public synchronized StandInServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Options options() {
        return options;
    }

    /** The ad events the SDK reported (decrypted report bodies, plus "appCode"), oldest first. */
    public synchronized List<JsonObject> adEvents() {
        return new ArrayList<>(adEvents);
    }

    /** The bodies the app and the library posted to /event/log, oldest first. */
    public synchronized List<JsonObject> eventLogs() {
        return app.eventLogs();
    }

    /** "METHOD /path" of every request served, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public static void main(String[] args) throws Exception {
        Options o = new Options();
        int port = 8080;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[++i]); break;
                case "--audit": o.audit = true; break;
                case "--update": o.update = true; break;
                case "--force-update": o.update = true; o.forceUpdate = true; break;
                case "--down-type": o.downType = Integer.parseInt(args[++i]); break;
                case "--login-action": o.loginAction = args[++i]; break;
                case "--idioms": o.idiomFile = args[++i]; break;
                default:
                    System.err.println("options: --port N --audit --update --force-update --down-type N --login-action ACTION --idioms FILE");
                    System.exit(2);
            }
        }
        StandInServer server = new StandInServer(o).start(port);
        System.out.println("stand-in server at " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out;
            String type = "application/json; charset=utf-8";
            int status = 200;
            synchronized (this) {
                requests.add(ex.getRequestMethod() + " " + path);
                if (path.equals(UPDATE_PATH)) {
                    out = updatePackage();
                    type = "application/vnd.android.package-archive";
                } else if (path.startsWith("/avatar/")) {
                    out = AppApi.avatar(path);
                    type = "image/png";
                } else if (path.startsWith("/agreement/")) {
                    out = ("<html><body><h3>用户协议与隐私政策</h3><p>" + path.substring(11) + "</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    Object reply = path.startsWith("/acs/") ? acs(path, body) : app.handle(path, body, ex.getRequestHeaders().getFirst("sppid"));
                    if (reply == null) {
                        status = 404;
                        reply = result(404, "no such path: " + path);
                    }
                    out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    // ---- acs API: acs/app/{appCode}/baseInfo, acs/app/{appCode}/getAdSource, acs/log/{appCode}/report ----

    private Object acs(String path, String body) {
        String[] p = path.split("/");   // "", "acs", "app"|"log", appCode, action
        if (p.length != 5) {
            return null;
        }
        String appCode = p[3];
        if (!appCode.equals(adConfig.get("appCode").getAsString())) {
            return result(404, "unknown appCode " + appCode);
        }
        String key = p[2].equals("log") ? ACS_REPORT_KEY : p[4].equals("baseInfo") ? ACS_BASE_INFO_KEY : ACS_SOURCE_KEY;
        JsonObject req;
        try {
            req = JsonParser.parseString(aesDecrypt(key.getBytes(StandardCharsets.UTF_8), cipherText(body))).getAsJsonObject();
        } catch (RuntimeException e) {
            return result(400, "bad request body");
        }
        if (p[2].equals("log") && p[4].equals("report")) {
            req.addProperty("appCode", appCode);
            adEvents.add(req);
            return result(0, "success");
        }
        if (!p[2].equals("app")) {
            return null;
        }
        if (p[4].equals("baseInfo")) {
            return acsData(key, baseInfo(appCode));
        }
        if (p[4].equals("getAdSource")) {
            return acsData(key, adSource(appCode, req));
        }
        return null;
    }

    private Map<String, Object> baseInfo(String appCode) {
        List<Map<String, Object>> platforms = new ArrayList<>();
        for (JsonElement e : adConfig.getAsJsonArray("platforms")) {
            JsonObject pf = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appId", pf.get("appId").getAsString());
            m.put("appName", adConfig.get("appName").getAsString());
            m.put("platformType", pf.get("platformType").getAsString());
            platforms.add(m);
        }
        List<Map<String, Object>> locations = new ArrayList<>();
        for (JsonElement e : adConfig.getAsJsonArray("locations")) {
            JsonObject l = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appCode", appCode);
            for (String k : new String[]{"adLocationCode", "adLocationName"}) {
                m.put(k, l.get(k).getAsString());
            }
            for (String k : new String[]{"intervalTime", "rate", "showUpperHourLimit", "showUpperDayLimit"}) {
                m.put(k, l.get(k).getAsInt());
            }
            m.put("subStyleList", new ArrayList<>());
            locations.add(m);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, Object> appInfo = new LinkedHashMap<>();
        appInfo.put("plugin", "");
        info.put("appInfo", appInfo);
        info.put("cacheTime", 3600);
        info.put("healthIntervalTime", 600);
        info.put("requestId", nextAdRequestId());
        info.put("locationInfoList", locations);
        info.put("platformList", platforms);
        return info;
    }

    /** The waterfall for the requested location code; an unknown code gets an empty list. */
    private Map<String, Object> adSource(String appCode, JsonObject req) {
        String code = req.has("adLocationCode") && !req.get("adLocationCode").isJsonNull() ? req.get("adLocationCode").getAsString() : "";
        Map<String, Object> target = new LinkedHashMap<>();
        target.put("requestId", nextAdRequestId());
        target.put("locationCode", code);
        target.put("appCode", appCode);
        target.put("userId", req.has("userId") && !req.get("userId").isJsonNull() ? req.get("userId").getAsString() : "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : adConfig.getAsJsonArray("locations")) {
            JsonObject l = e.getAsJsonObject();
            if (!l.get("adLocationCode").getAsString().equals(code)) {
                continue;
            }
            int n = 0;
            for (JsonElement s : l.getAsJsonArray("sources")) {
                JsonObject src = s.getAsJsonObject();
                String platform = src.get("platformType").getAsString();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", code + "_" + (++n));
                m.put("appId", platformAppId(platform));
                m.put("codeId", src.get("codeId").getAsString());
                m.put("platformType", platform);
                m.put("sourceType", (src.has("sourceType") ? src : l).get("sourceType").getAsString());
                m.put("requireAdWidth", -1);
                m.put("requireAdHeight", -1);
                m.put("adLocationCode", code);
                m.put("target", target);
                list.add(m);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("sourceInfoList", list);
        bean.put("target", target);
        return bean;
    }

    private String platformAppId(String platform) {
        for (JsonElement e : adConfig.getAsJsonArray("platforms")) {
            if (e.getAsJsonObject().get("platformType").getAsString().equals(platform)) {
                return e.getAsJsonObject().get("appId").getAsString();
            }
        }
        return "";
    }

    private String nextAdRequestId() {
        return Long.toHexString(System.currentTimeMillis()) + String.format("%06d", ++adRequestSeq);
    }

    private Map<String, Object> acsData(String key, Object data) {
        Map<String, Object> m = result(0, "success");
        m.put("data", aesEncrypt(key.getBytes(StandardCharsets.UTF_8), gson.toJson(data)));
        return m;
    }

    private static Map<String, Object> result(int resCode, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resCode", resCode);
        m.put("msg", msg);
        return m;
    }

    /** The SDK posts its AES text wrapped in a one-field JSON object; a bare hex body is taken as it is. */
    private static String cipherText(String body) {
        String b = body.trim();
        if (b.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(b).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    return e.getValue().getAsString();
                }
            }
        }
        return b;
    }

    /** A small zip standing for the offered APK. */
    private static byte[] updatePackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write("Manifest-Version: 1.0\nCreated-By: stand-in server\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---- the protocols: AES/ECB/PKCS5Padding with lower-case hex, MD5 ----

    static String aesEncrypt(byte[] key, String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            StringBuilder sb = new StringBuilder();
            for (byte b : c.doFinal(plain.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws IllegalArgumentException when the text is no valid cipher text for the key. */
    static String aesDecrypt(byte[] key, String hex) {
        try {
            if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
                throw new IllegalArgumentException("not hex");
            }
            byte[] in = new byte[hex.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(c.doFinal(in), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    static byte[] md5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(s)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
