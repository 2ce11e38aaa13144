/**
 * Stand-in server's app API: first open, device report, token login, permission report, the quiz
 * (/answer/...), red bags, withdrawal chances and event logs. Every request is checked against its sppid
 * signature; devices, users, results, balances, red bags and draws are kept in memory.
 */
package com.zalvabex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

final class AppApi {
    /**
     * Any path not in this list gets null from handle. A path added here but given no case in
     * either switch in handle falls through to redBagProfit.
     */
    private static final List<String> PATHS = Arrays.asList("/app/info/first", "/app/report/device", "/user/token/login",
            "/userinfo/mbpri", "/answer/info", "/answer/list", "/answer/question", "/answer/profit", "/answer/task/profit",
            "/answer/guide/info", "/answer/guide/profit", "/answer/chance/today", "/answer/chance/draw",
            "/answer/redbao/info", "/answer/redbao/profit", "/event/log");
    /** Guide tasks: total right answers and reward in cents. */
    private static final int[] GUIDE_TARGETS = {3, 10, 30, 60, 100};
    /**
     * Read in step with GUIDE_TARGETS at the user's guideIndex. For example, task index 1 needs 10
     * right answers in total and pays 50 cents, shown as 0.50.
     */
    private static final int[] GUIDE_CENTS = {30, 50, 100, 200, 300};
    /** Today's withdrawal chances open at these numbers of right answers. */
    private static final int[] CHANCE_TARGETS = {3, 10, 20};
    /**
     * Withdrawal thresholds in cents. They must stay ascending, because answerInfo stops at the
     * first step above the balance. With a balance of 45 that is 100, so the tip asks for 0.55
     * more to withdraw 1.00.
     */
    private static final int[] WITHDRAW_STEPS = {30, 100, 500, 1000, 5000, 10000, 30000};
    /**
     * Bag indices run from 0 to 9, and the reply names them rb1 to rb10.
     */
    private static final int BAGS_PER_DAY = 10;
    /**
     * Unlocked bags are min(10, 1 + rightToday / 5). One bag is open before any answer, and 12
     * right answers today unlock 3.
     */
    private static final int RIGHTS_PER_BAG = 5;
    /**
     * The starting amount of the novice result. Every right answer given before it is claimed adds
     * its reward to it.
     */
    private static final int NOVICE_CENTS = 100;
    /**
     * Wraps a value in a font tag so the app shows it highlighted. Every number placed in a
     * message string goes through this format.
     */
    private static final String RED = "<font color='#FF5A00'>%s</font>";

    /**
     * One device per androidid, or per oaid when the androidid is empty. The same object is stored
     * in both devices and devicesByAndroidId.
     */
    static final class Device {
        /**
         * seed is sent to the app as userPic, and decrypt turns it into the user's AES key.
         */
        String equipmentid, androidid, oaid, seed;
        long registerTime;
        /**
         * Set by reportDevice. firstOpen keeps asking for the protocol until it is set.
         */
        boolean reported;
        int permissionReports;
        /**
         * Created by the first token login and reused on every later login from this device.
         */
        User user;
    }

    /**
     * One user per device, found by token in users. Its daily fields are reset in handle when the
     * date changes.
     */
    static final class User {
        Device device;
        String token, usercode;
        /**
         * In cents.
         */
        long balance;
        /**
         * answered counts right answers ever and streak counts right answers in a row, which a
         * wrong answer resets. claims counts results claimed. guideIndex is the next guide task.
         */
        int answered, streak, claims, guideIndex;
        Result novice;
        /**
         * Each answer result is stored under both its id and its doubleId. Both keys point to one
         * Result, so claiming either one marks it claimed for both.
         */
        final Map<String, Result> results = new HashMap<>();
        /**
         * The full reply to each question answered right, keyed by question id, so that answering
         * it again replays the reply instead of paying again.
         */
        final Map<String, Map<String, Object>> answers = new HashMap<>();
        /**
         * The date of the user's last request. It starts empty, so the first request also runs the
         * daily reset.
         */
        String day = "";
        int rightToday;
        /**
         * Bag index mapped to the cents it paid. Its size is the number of bags opened today.
         */
        final Map<Integer, Long> bagsOpened = new HashMap<>();
        final Set<String> chancesDrawn = new HashSet<>();
    }

    /** A reward to claim: its id credits cents once, its double id (if any) twice as much instead. */
    static final class Result {
        /**
         * doubleId stays empty for the novice result, so that result can only be claimed once at
         * its single amount.
         */
        String id, doubleId = "";
        long cents;
        /**
         * answer is true only for results made by answerQuestion. Only those get a double id and
         * can lead to the answer interstitial on claim.
         */
        boolean claimed, answer;
        /**
         * Filled by claim from adv_requestid, or empty when the request lacks it.
         */
        String advRequestId;
    }

    private final StandInServer server;
    /**
     * Unseeded and shared by ids, tokens, seeds, rewards and draws.
     */
    private final Random rnd = new Random();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, Device> devicesByAndroidId = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    /**
     * The parsed body of each /event/log request, in arrival order.
     */
    private final List<JsonObject> eventLogs = new ArrayList<>();
    private final List<JsonObject> permissionReports = new ArrayList<>();
    /**
     * One masked line per real lucky draw, oldest first. withdrawMessages reads them newest first.
     */
    private final List<String> payouts = new ArrayList<>();
    /**
     * Loaded on first need by questionList and reloaded whenever options.idiomFile names a
     * different file from bankFile.
     */
    private QuizBank bank;
    private String bankFile;

    AppApi(StandInServer server) {
        this.server = server;
    }

    /**
     * A copy, so callers can neither change the log nor see later additions through it.
     */
    List<JsonObject> eventLogs() {
        return new ArrayList<>(eventLogs);
    }

    /** The reply to a request on an app path, or null for an unknown path. */
    Object handle(String path, String body, String sppid) {
        if (!PATHS.contains(path)) {
            return null;
        }
        JsonObject req;
        try {
            // Only /app/ paths carry a body AES-encrypted with BODY_KEY; the others are plain
            // JSON. A failed decrypt, bad JSON, a non-object or a null body all throw a
            // RuntimeException and end up as a "data" failure.
            String json = path.startsWith("/app/")
                    ? StandInServer.aesDecrypt(StandInServer.BODY_KEY.getBytes(StandardCharsets.UTF_8), body.trim()) : body;
            req = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("data", "请求数据无法解析");
        }
        // The signature is the MD5 hex of the salt, then sysname, token, vn, vc, channel and
        // optime, then the salt again. An absent field adds "null". A null sppid never matches, so
        // its request fails.
        String expected = StandInServer.md5Hex(StandInServer.SIGN_SALT + s(req, "sysname") + s(req, "token") + s(req, "vn")
                + s(req, "vc") + s(req, "channel") + s(req, "optime") + StandInServer.SIGN_SALT);
        if (!expected.equalsIgnoreCase(sppid)) {
            return fail("sign", "签名校验失败");
        }
        // These paths need no login and are answered before the token lookup. /event/log stores
        // the body as it is.
        switch (path) {
            case "/app/info/first": return firstOpen(req);
            case "/app/report/device": return reportDevice(req);
            case "/user/token/login": return tokenLogin(req);
            case "/userinfo/mbpri": return permissions(req);
            case "/answer/list": return questionList(req);
            case "/event/log":
                eventLogs.add(req);
                return ok();
            default:
                break;
        }
        User u = users.get(s(req, "token"));
        if (u == null) {
            return fail("login", "登录已失效，请重新打开应用");
        }
        // Uses the server's default time zone. A new day resets the day's right answers, bags and
        // chances, while the streak, balance, answered questions and guide progress carry over.
        String today = LocalDate.now().toString();
        if (!today.equals(u.day)) {
            u.day = today;
            u.rightToday = 0;
            u.bagsOpened.clear();
            u.chancesDrawn.clear();
        }
        switch (path) {
            case "/answer/info": return answerInfo(u);
            case "/answer/question": return answerQuestion(u, req);
            case "/answer/profit":
            case "/answer/task/profit": return claim(u, req);
            case "/answer/guide/info": return guideInfo(u);
            case "/answer/guide/profit": return guideProfit(u, req);
            case "/answer/chance/today": return chanceToday(u);
            case "/answer/chance/draw": return chanceDraw(u, req);
            case "/answer/redbao/info": return redBagInfo(u);
            // /answer/redbao/profit is the only listed path that reaches this default.
            default: return redBagProfit(u, req);
        }
    }

    // ---- start-up ----

    private Map<String, Object> firstOpen(JsonObject req) {
        Device d = devices.get(s(req, "equipmentid"));
        Map<String, Object> m = ok();
        // An unknown equipmentid, or a device that has not reported yet, gets 1 and is shown the
        // protocol.
        m.put("showProtocol", d != null && d.reported ? 0 : 1);
        m.put("protocolUrl", server.baseUrl() + "/agreement/privacy");
        return m;
    }

    private Map<String, Object> reportDevice(JsonObject req) {
        // Falls back to the oaid when the androidid is empty. With both empty, no device is made.
        String androidId = str(req, "androidid").isEmpty() ? str(req, "oaid") : str(req, "androidid");
        if (androidId.isEmpty()) {
            return fail("device", "设备信息不完整");
        }
        // A known androidid gets its existing device back, so the equipmentid and seed stay the
        // same across reports.
        Device d = devicesByAndroidId.get(androidId);
        if (d == null) {
            d = new Device();
            d.androidid = androidId;
            // "eq" plus 14 hex digits gives a 16-character id. The count of devices is mixed into
            // the hash input.
            d.equipmentid = "eq" + StandInServer.md5Hex(androidId + devices.size()).substring(0, 14);
            // Setting the top bit makes the hex string always 16 digits long.
            d.seed = Long.toHexString(rnd.nextLong() | Long.MIN_VALUE);
            d.registerTime = System.currentTimeMillis();
            devices.put(d.equipmentid, d);
            devicesByAndroidId.put(androidId, d);
        }
        // Overwritten on every report, even with an empty value.
        d.oaid = str(req, "oaid");
        d.reported = true;
        StandInServer.Options o = server.options;
        Map<String, Object> appUp = new LinkedHashMap<>();
        appUp.put("isupdate", o.update ? 1 : 0);
        // Forced only when an update is offered at all.
        appUp.put("isforce", o.update && o.forceUpdate ? 1 : 0);
        appUp.put("downType", o.downType);
        appUp.put("installurl", o.update ? server.baseUrl() + StandInServer.UPDATE_PATH : "");
        appUp.put("installdesc", o.update ? "1. 新增每日提现机会\n2. 优化答题体验" : "");
        Map<String, Object> m = ok();
        m.put("equipmentid", d.equipmentid);
        // The app gets the seed here, as userPic. The claim endpoints decrypt with a key derived
        // from it.
        m.put("userPic", d.seed);
        m.put("isAudit", o.audit ? 1 : 0);
        m.put("acsHost", server.baseUrl() + "/");
        m.put("appUp", appUp);
        // Stays 1 until a /userinfo/mbpri request for this equipmentid arrives.
        m.put("showPermissions", d.permissionReports == 0 ? 1 : 0);
        // adConfig must hold an appCode string.
        m.put("ps", server.adConfig.get("appCode").getAsString());
        m.put("registerTime", d.registerTime);
        m.put("protocolUrl", server.baseUrl() + "/agreement/privacy");
        m.put("userOffProtocol", server.baseUrl() + "/agreement/cancel");
        m.put("appBusUrl", server.baseUrl() + "/");
        m.put("cyAuth", 0);
        m.put("alisaf", 1);
        m.put("ansky", 1);
        return m;
    }

    private Map<String, Object> tokenLogin(JsonObject req) {
        // The equipmentid comes from a reportDevice reply, so login fails until the device has
        // reported.
        Device d = devices.get(s(req, "equipmentid"));
        if (d == null) {
            return fail("device", "设备未注册，请重新打开应用");
        }
        // "ban" fails with a fixed message. Any other non-empty action fails with that action and
        // loginMessage. Null or empty lets the login go ahead.
        String action = server.options.loginAction;
        if ("ban".equals(action)) {
            return fail("ban", "该设备存在异常，已被禁止使用");
        }
        if (action != null && !action.isEmpty()) {
            return fail(action, server.options.loginMessage);
        }
        User u = d.user;
        if (u == null) {
            u = new User();
            u.device = d;
            // The token is the MD5 hex of the equipmentid and a random long. It stays the same for
            // the user's later logins.
            u.token = StandInServer.md5Hex(d.equipmentid + rnd.nextLong());
            // Eight digits: 80000001 for the first user, then one more for each new user.
            u.usercode = String.valueOf(80000000 + users.size() + 1);
            u.novice = newResult(u, NOVICE_CENTS, false);
            d.user = u;
            users.put(u.token, u);
        }
        // The novice fields are filled only until the novice result is claimed. After that the
        // reply gives 0 and empty strings.
        boolean novice = !u.novice.claimed;
        Map<String, Object> m = ok();
        m.put("token", u.token);
        m.put("usercode", u.usercode);
        m.put("is_novice", novice ? 1 : 0);
        m.put("novice_resultid", novice ? u.novice.id : "");
        m.put("novice_amount", novice ? yuan(u.novice.cents) : "");
        m.put("novice_location_code", novice ? server.options.noviceLocationCode : "");
        return m;
    }

    private Map<String, Object> permissions(JsonObject req) {
        Device d = devices.get(s(req, "equipmentid"));
        if (d != null) {
            // A request with an unknown equipmentid is still logged but counts for no device.
            d.permissionReports++;
        }
        permissionReports.add(req);
        return ok();
    }

    // ---- the quiz ----

    private Map<String, Object> questionList(JsonObject req) {
        String file = server.options.idiomFile;
        try {
            if (bank == null || !file.equals(bankFile)) {
                bank = new QuizBank(Paths.get(file));
                bankFile = file;
            }
        } catch (IOException e) {
            return fail("", "题库暂不可用");
        }
        // A missing or non-numeric page gives 0, which is raised to 1.
        List<QuizBank.Question> page = bank.page(Math.max(1, (int) num(req, "page")));
        if (page == null || page.isEmpty()) {
            return fail("", "没有更多题目了");
        }
        Map<String, Object> m = ok();
        m.put("questions", page);
        return m;
    }

    private Map<String, Object> answerInfo(User u) {
        // For example, 7 right answers today unlock 2 bags; with one already opened, 1 is ready.
        int unlocked = Math.min(BAGS_PER_DAY, 1 + u.rightToday / RIGHTS_PER_BAG);
        int bags = unlocked - u.bagsOpened.size();
        Map<String, Object> progress = new LinkedHashMap<>();
        progress.put("continue_right", u.streak);
        // With 7 right today and no bag ready, the text asks for 5 - 7 % 5 = 3 more. It reports
        // the day as finished only once all 10 bags are unlocked and opened.
        progress.put("progress_desc", bags > 0 ? "红包已就绪，点击摇一摇领取"
                : unlocked == BAGS_PER_DAY ? "今日红包已领完，明天再来"
                : "再答对" + String.format(RED, RIGHTS_PER_BAG - u.rightToday % RIGHTS_PER_BAG) + "题可摇红包");
        // Progress inside the current bag, so 7 right answers shows 2 of 5.
        progress.put("right_num", u.rightToday % RIGHTS_PER_BAG);
        progress.put("total_num", RIGHTS_PER_BAG);
        progress.put("shaking_status", bags > 0 ? 1 : 0);
        String tip = "已可提现全部余额";
        for (int step : WITHDRAW_STEPS) {
            if (step > u.balance) {
                tip = "再赚" + String.format(RED, yuan(step - u.balance)) + "元\n即可提现" + yuan(step) + "元";
                break;
            }
        }
        Map<String, Object> today = null;
        // Keeps the first chance not yet drawn, or the last of the three when every one is drawn.
        // The list always has three entries, so today is never null.
        for (Map<String, Object> c : chances(u)) {
            if (today == null || (int) today.get("chance_status") == 2) {
                today = c;
            }
        }
        Map<String, Object> m = ok();
        m.put("tasknum", Math.max(0, GUIDE_TARGETS.length - u.guideIndex));
        // The number of the next question, counted from all right answers ever.
        m.put("question_no", u.answered + 1);
        m.put("amount", yuan(u.balance));
        m.put("amount_tip", tip);
        m.put("progress", progress);
        m.put("redbao_num", bags);
        m.put("right_num", u.rightToday);
        m.put("today_chance", today);
        m.put("withdraw_msg", withdrawMessages());
        return m;
    }

    private Map<String, Object> answerQuestion(User u, JsonObject req) {
        if (bank == null) {
            // Loads page 1 of the bank with an empty request, so answers work before any list
            // request. If loading fails, bank stays null and the question is reported as missing.
            questionList(new JsonObject());
        }
        String id = str(req, "question_id");
        QuizBank.Question q = bank == null ? null : bank.question(id);
        if (q == null) {
            return fail("", "题目不存在");
        }
        if (!String.valueOf(q.type).equals(str(req, "type"))) {
            return fail("", "题目类型不符");
        }
        // Only right answers are stored, so a wrongly answered question can be tried again. A
        // repeated right answer gets the first reply unchanged, with no new reward.
        Map<String, Object> earlier = u.answers.get(id);
        if (earlier != null) {
            return earlier;
        }
        // The answer is wrong unless result is "1". A non-empty answer must also equal the bank's
        // answer, while an empty one is accepted. Only the streak is reset.
        if (!"1".equals(str(req, "result")) || !str(req, "answer").isEmpty() && !str(req, "answer").equals(q.answer)) {
            u.streak = 0;
            return fail("", "回答错误，请再想想");
        }
        int lastLevel = level(u.answered);
        u.answered++;
        u.streak++;
        u.rightToday++;
        // Worked after the count is raised. The first answer gives 59 × (80 to 120) / 100, which
        // is 47 to 70 cents. From the 50th answer on, it gives 10 × (80 to 120) / 100, which is 8
        // to 12 cents.
        long cents = Math.max(5, (60 - Math.min(u.answered, 50)) * (80 + rnd.nextInt(41)) / 100);
        boolean novice = !u.novice.claimed;
        Result r;
        if (novice) {
            // The novice result grows with each answer and gets no new id. The reply keeps
            // pointing the app at the same novice id.
            r = u.novice;
            r.cents += cents;   // a new user's answers add up in the novice red packet
        } else {
            r = newResult(u, cents, true);
        }
        int curLevel = level(u.answered);
        Map<String, Object> level = new LinkedHashMap<>();
        // Level is 1 + answered / 10. Going from 9 to 10 right answers moves from Lv1 to Lv2 and
        // gives the upgrade hint. level_desc then asks for 20 - 10 = 10 more to reach Lv3.
        level.put("level_hint", curLevel > lastLevel ? "恭喜升级到Lv" + curLevel : "等级越高，奖励越多");
        level.put("last_level", lastLevel);
        level.put("level_desc", "再答对" + String.format(RED, curLevel * 10 - u.answered) + "题升级到Lv" + (curLevel + 1));
        level.put("cur_level", curLevel);
        Map<String, Object> m = ok();
        m.put("resultid", r.id);
        m.put("double_resultid", r.doubleId);
        m.put("amount", yuan(r.cents));
        // Past the novice stage, the answer count mod 3 picks the reward's path. An answer count
        // of 4 gives the reward directly, 5 goes through the reward video, and 6 goes through the
        // double interstitial.
        int kind = u.answered % 3;
        m.put("direct_get", novice || kind == 1 ? 1 : 0);
        m.put("location_code", novice || kind == 1 ? "" : kind == 2 ? "reward_dialog_rewardvideo_gr" : "double_interstitial_gr");
        m.put("level", level);
        m.put("result_desc", "已连续答对" + String.format(RED, u.streak) + "题");
        // From the 101st right answer of the day on.
        m.put("anti_addict", u.rightToday > 100 ? "今日答题已超过100题，注意休息哦" : "");
        // Set exactly when today's right answers reach 3, 10 or 20.
        m.put("new_chance", Arrays.stream(CHANCE_TARGETS).anyMatch(t -> t == u.rightToday) ? 1 : 0);
        m.put("is_novice", novice ? 1 : 0);
        m.put("novice_resultid", novice ? r.id : "");
        m.put("novice_amount", novice ? yuan(r.cents) : "");
        m.put("novice_location_code", novice ? server.options.noviceLocationCode : "");
        // Stored after it is built, so a repeat answer replays the same amounts even after the
        // result is claimed.
        u.answers.put(id, m);
        return m;
    }

    /** /answer/profit and /answer/task/profit: data = the result id, encrypted with the key the user's seed derives. */
    private Map<String, Object> claim(User u, JsonObject req) {
        String plain = decrypt(u, req);
        if (plain == null) {
            return fail("", "领取数据校验失败");
        }
        // Only the text before the first comma counts. It may be a result's plain id or its double
        // id.
        String id = plain.split(",")[0].trim();
        Result r = u.results.get(id);
        if (r == null) {
            return fail("", "奖励不存在");
        }
        if (r.claimed) {
            return fail("", "奖励已领取");
        }
        boolean doubled = id.equals(r.doubleId);
        // A double id pays twice, so a 47-cent answer claimed doubled credits 94.
        long credit = doubled ? 2 * r.cents : r.cents;
        u.balance += credit;
        r.claimed = true;
        r.advRequestId = str(req, "adv_requestid");
        u.claims++;
        Map<String, Object> m = profit(u, credit, doubled ? "翻倍奖励已存入余额" : "奖励已存入余额");
        // The answer interstitial is asked for only on an answer result claimed singly with no ad
        // request id, and only when the running claim count, which includes the novice claim, is
        // even.
        m.put("location_code", r.answer && !doubled && r.advRequestId.isEmpty() && u.claims % 2 == 0 ? "answer_interstitial_gr" : "");
        // 1 when any of today's chances is reached but not yet drawn.
        m.put("pop_withdraw_chance", chances(u).stream().anyMatch(c -> (int) c.get("chance_status") == 1) ? 1 : 0);
        return m;
    }

    private Map<String, Object> guideInfo(User u) {
        Map<String, Object> m = ok();
        int i = u.guideIndex;
        // All five tasks claimed gives show 0 and no task fields.
        m.put("show", i < GUIDE_TARGETS.length ? 1 : 0);
        if (i < GUIDE_TARGETS.length) {
            m.put("title", "新手任务：累计答对" + GUIDE_TARGETS[i] + "题");
            m.put("progress", String.format(RED, Math.min(u.answered, GUIDE_TARGETS[i])) + "/" + GUIDE_TARGETS[i]);
            m.put("amount", String.format(RED, yuan(GUIDE_CENTS[i])) + "元");
            m.put("task_status", u.answered >= GUIDE_TARGETS[i] ? 1 : 0);
            m.put("taskid", "guide_" + (i + 1));
        }
        return m;
    }

    /** data = "taskid,millis", encrypted like a result id. */
    private Map<String, Object> guideProfit(User u, JsonObject req) {
        String plain = decrypt(u, req);
        if (plain == null) {
            return fail("", "领取数据校验失败");
        }
        int i = u.guideIndex;
        // Only the current task can be claimed, so tasks are paid strictly in order and each once.
        if (i >= GUIDE_TARGETS.length || !plain.split(",")[0].trim().equals("guide_" + (i + 1))) {
            return fail("", "任务不存在或已领取");
        }
        if (u.answered < GUIDE_TARGETS[i]) {
            return fail("", "任务未完成");
        }
        u.guideIndex++;
        u.balance += GUIDE_CENTS[i];
        return profit(u, GUIDE_CENTS[i], "任务奖励已存入余额");
    }

    // ---- withdrawal chances and the lucky draw ----

    private List<Map<String, Object>> chances(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < CHANCE_TARGETS.length; i++) {
            // The id is built from today's date with its dashes removed plus the 1-based index.
            // Ids therefore change every day, and an earlier day's id is not found by chanceDraw.
            String id = "chance_" + u.day.replace("-", "") + "_" + (i + 1);
            // Drawn (2) outranks reached (1), which outranks locked (0).
            int status = u.chancesDrawn.contains(id) ? 2 : u.rightToday >= CHANCE_TARGETS[i] ? 1 : 0;
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("chanceid", id);
            c.put("chance_status", status);
            c.put("rightnum", Math.min(u.rightToday, CHANCE_TARGETS[i]));
            c.put("totalnum", CHANCE_TARGETS[i]);
            c.put("status_desc", status == 2 ? "已领取" : status == 1 ? "去抽奖" : "答对" + CHANCE_TARGETS[i] + "题");
            list.add(c);
        }
        return list;
    }

    private Map<String, Object> chanceToday(User u) {
        Map<String, Object> m = ok();
        m.put("title", "每日答题赢提现机会/n今日已答对" + String.format(RED, u.rightToday) + "题");
        m.put("chances", chances(u));
        return m;
    }

    private Map<String, Object> chanceDraw(User u, JsonObject req) {
        String id = str(req, "chanceid");
        Map<String, Object> chance = null;
        for (Map<String, Object> c : chances(u)) {
            chance = c.get("chanceid").equals(id) ? c : chance;
        }
        // An unknown id, including one from an earlier day, is rejected.
        if (chance == null) {
            return fail("", "提现机会不存在");
        }
        if ((int) chance.get("chance_status") != 1) {
            return fail("", (int) chance.get("chance_status") == 2 ? "已经领取过了" : "继续答题即可解锁");
        }
        // Marked drawn before the prize is chosen, so the chance cannot be drawn twice.
        u.chancesDrawn.add(id);
        int type = rnd.nextBoolean() ? 1 : 2;   // 1 cash gift into the balance, 2 a withdrawal paid out
        // A cash gift is 20 to 100 cents and goes into the balance. A withdrawal is a fixed 30
        // cents that is only reported; the balance stays the same.
        long cents = type == 1 ? 20 + rnd.nextInt(81) : 30;
        if (type == 1) {
            u.balance += cents;
        }
        payouts.add(mask(u.usercode) + (type == 1 ? " 抽中现金礼包 " : " 成功提现 ") + String.format(RED, yuan(cents)) + " 元");
        Map<String, Object> m = ok();
        m.put("type", type);
        m.put("amount", yuan(cents));
        m.put("chanceid", id);
        // Echoed back as an int, or 0 when it is absent or not a number.
        m.put("position", (int) num(req, "position"));
        m.put("title", type == 1 ? "恭喜获得现金礼包" : "恭喜提现成功");
        m.put("desc", yuan(cents) + (type == 1 ? "元已存入余额" : "元已提现到账"));
        m.put("rem_amount", yuan(u.balance));
        return m;
    }

    // ---- red bags: a wall of 10 a day, one more opens every 5 right answers ----

    private Map<String, Object> redBagInfo(User u) {
        int unlocked = Math.min(BAGS_PER_DAY, 1 + u.rightToday / RIGHTS_PER_BAG);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < BAGS_PER_DAY; i++) {
            Map<String, Object> bag = new LinkedHashMap<>();
            Long opened = u.bagsOpened.get(i);
            bag.put("site", "rb" + (i + 1));
            // 2 means opened, 1 unlocked and waiting, 0 still locked.
            bag.put("status", opened != null ? 2 : i < unlocked ? 1 : 0);
            bag.put("amount", opened != null ? yuan(opened) : "");
            list.add(bag);
        }
        Map<String, Object> m = ok();
        m.put("redbaos", list);
        m.put("redbao_num", unlocked - u.bagsOpened.size());
        // Seconds until the next midnight on the server's clock, when handle resets the bags.
        m.put("countDownSec", Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(1).atStartOfDay()).getSeconds());
        return m;
    }

    /** data = "site,millis", encrypted with the user's key. */
    private Map<String, Object> redBagProfit(User u, JsonObject req) {
        String plain = decrypt(u, req);
        if (plain == null) {
            return fail("", "领取数据校验失败");
        }
        String site = plain.split(",")[0].trim();
        int i;
        try {
            // The site "rb3" gives index 2. A site shorter than 2 characters or with a non-number
            // after them is rejected here. The "rb" prefix itself is checked only on the next
            // line.
            i = Integer.parseInt(site.substring(2)) - 1;
        } catch (RuntimeException e) {
            return fail("", "红包不存在");
        }
        // The index must be below today's unlocked count, the same count answerInfo and redBagInfo
        // use.
        if (!site.startsWith("rb") || i < 0 || i >= Math.min(BAGS_PER_DAY, 1 + u.rightToday / RIGHTS_PER_BAG)) {
            return fail("", "红包还未解锁");
        }
        if (u.bagsOpened.containsKey(i)) {
            return fail("", "红包已领取");
        }
        // 5 to 50 cents.
        long cents = 5 + rnd.nextInt(46);
        u.bagsOpened.put(i, cents);
        u.balance += cents;
        Map<String, Object> m = profit(u, cents, "红包已存入余额");
        m.put("site", site);
        return m;
    }

    // ---- helpers ----

    private Result newResult(User u, long cents, boolean answer) {
        Result r = new Result();
        // The mask keeps the random long non-negative, so the id is "r" followed by plain hex. The
        // double id, when there is one, starts with "d".
        r.id = "r" + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE);
        r.cents = cents;
        r.answer = answer;
        u.results.put(r.id, r);
        if (answer) {
            r.doubleId = "d" + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE);
            u.results.put(r.doubleId, r);
        }
        return r;
    }

    /** The request's data field, decrypted with MD5(seed + secret) of the user's device; null when it does not decrypt. */
    private static String decrypt(User u, JsonObject req) {
        try {
            // The AES key is the MD5 digest of the device seed followed by CIPHER_SECRET. Only an
            // IllegalArgumentException becomes null; any other exception from aesDecrypt goes up
            // to the caller.
            return StandInServer.aesDecrypt(StandInServer.md5(u.device.seed + StandInServer.CIPHER_SECRET), str(req, "data"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Callers add credit to the balance before calling, so rem_amount already includes it.
     */
    private static Map<String, Object> profit(User u, long credit, String desc) {
        Map<String, Object> m = ok();
        m.put("amount", yuan(credit));
        m.put("profit", 1);
        m.put("rem_amount", yuan(u.balance));
        m.put("profit_desc", desc);
        return m;
    }

    /** The marquee: the latest real draws, then made-up ones that change every ten minutes. */
    private List<Map<String, Object>> withdrawMessages() {
        List<Map<String, Object>> list = new ArrayList<>();
        // Up to three real draws, newest first, with icons 0, 1 and 2.
        for (int i = payouts.size() - 1; i >= 0 && list.size() < 3; i--) {
            list.add(message(payouts.get(i), list.size()));
        }
        LocalDateTime now = LocalDateTime.now();
        // The seed is the same for all of a ten-minute slot, so every request in that slot gets
        // the same filler lines. For example, 14:37 gives 14 × 6 + 3 = 87 on top of the day part.
        // The fillers bring the list up to six lines.
        Random r = new Random(now.toLocalDate().toEpochDay() * 1000 + now.getHour() * 6 + now.getMinute() / 10);
        String[] amounts = {"0.30", "1.00", "5.00", "10.00", "20.00", "50.00"};
        while (list.size() < 6) {
            String user = "用户" + (130 + r.nextInt(60)) + "****" + String.format("%02d", r.nextInt(100));
            list.add(message(user + " 成功提现 " + String.format(RED, amounts[r.nextInt(amounts.length)]) + " 元", r.nextInt(8)));
        }
        return list;
    }

    private Map<String, Object> message(String content, int avatar) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", content);
        m.put("icon", server.baseUrl() + "/avatar/" + avatar + ".png");
        return m;
    }

    /** A 64x64 PNG disc for /avatar/N.png. */
    static byte[] avatar(String path) throws IOException {
        // The hue comes from the path's hash, so the same path always draws the same colour.
        int n = Math.abs(path.hashCode());
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((n % 360) / 360f, 0.5f, 0.9f));
        g.fillOval(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String mask(String usercode) {
        // Needs at least three characters; usercodes have eight. 80000001 becomes "用户800****01".
        return "用户" + usercode.substring(0, 3) + "****" + usercode.substring(usercode.length() - 2);
    }

    private static int level(int answered) {
        // 0 to 9 right answers give level 1, and 10 gives level 2.
        return 1 + answered / 10;
    }

    private static String yuan(long cents) {
        // For example, 205 cents gives "2.05" and 5 gives "0.05".
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** A request field as the signature appends it: absent or null gives "null". */
    private static String s(JsonObject req, String key) {
        JsonElement e = req.get(key);
        // Objects and arrays are appended as their JSON text.
        return e == null || e.isJsonNull() ? "null" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String str(JsonObject req, String key) {
        JsonElement e = req.get(key);
        // An absent field, JSON null, an object or an array gives "".
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static double num(JsonObject req, String key) {
        try {
            return Double.parseDouble(str(req, key));
        } catch (NumberFormatException e) {
            // An absent or non-numeric field counts as 0.
            return 0;
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        // ret_code 1 marks success and 0 failure. Only failures carry ret_action, the action the
        // app is told to take.
        m.put("ret_code", 1);
        m.put("msg_desc", "success");
        return m;
    }

    private static Map<String, Object> fail(String action, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret_code", 0);
        m.put("ret_action", action);
        m.put("msg_desc", msg);
        return m;
    }
}
