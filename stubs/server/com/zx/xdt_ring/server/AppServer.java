// Stand-in for the app's own REST server (net/api/UserAPIService, AZanAPIService, AppAPIService), which
// can't be had: a small in-memory server on the JDK's HttpServer and Gson, written from the app's callers.
// Built with the tests (test scope), never into the app. Answers are {code, message, data} (ResponseBase).
package com.zx.xdt_ring.server;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Codes: 0 = done with data (reads, and the writes whose callers only take 0), 3 = write done, 2 = no data,
 * 10 = ring bound to another account, 406 = no ring bound; errors: 1 unknown email, 4 wrong password,
 * 5 wrong code, 6 email taken, 7 unknown user or bad request, 8 unknown item or value.
 */
public class AppServer {

    /** Calculation method numbers (AZanTimeBean.calculationMethod) are positions in this table; a user's custom
     *  method k (in Get_CustomMethodData order) is number METHODS.length + k, as LibaiAlgPresenter numbers them. */
    public static final CalculationMethod[] METHODS = {CalculationMethod.MUSLIM_WORLD_LEAGUE, CalculationMethod.EGYPTIAN,
            CalculationMethod.KARACHI, CalculationMethod.UMM_AL_QURA, CalculationMethod.DUBAI,
            CalculationMethod.MOON_SIGHTING_COMMITTEE, CalculationMethod.NORTH_AMERICA, CalculationMethod.KUWAIT,
            CalculationMethod.QATAR, CalculationMethod.SINGAPORE};
    /** Method of new accounts and of the guests' common times. */
    public static final int DEFAULT_METHOD = 0;

    static class User {
        int id, sex, languageId;
        String userName, userEmail, headicon = "", birthDate = "", deviceName = "", MAC = "";
        double height, weight;
        transient String pwd, bleName;
        transient Map<String, Object> speak;
        transient int calc = DEFAULT_METHOD, asr, summer, master = 1;
        transient int[] adjust = new int[6];
        transient Custom customSel;
        transient List<Custom> customs = new ArrayList<>();
    }

    static class Custom {
        int id, algId;
        String customName, description, param_time;
        double morning_angle, param_angle;
    }

    static class Task {
        int taskId, targetNum, completedNum, vibrationMethod, ck_status;
        String taskName, intime;
        transient int userId;
        transient List<String[]> recs = new ArrayList<>(); // {time "yyyy-MM-dd HH:mm:ss", cumulative count}
    }

    static class Err extends RuntimeException {
        final int code;
        Err(int code, String msg) { super(msg); this.code = code; }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final File dir, firmwareDir;
    private final Map<String, String> codes = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private int nextId = 1;
    private HttpServer http;

    /** dir keeps uploads (files/), feedback images (feedback/) and the mail outbox (outbox.txt); firmware
     *  files are read from dir/firmware. */
    public AppServer(File dir) { this(dir, new File(dir, "firmware")); }

    /** Firmware files are named MODEL_PLATFORM_VERSION.bin, e.g. QB708_1_4.3.bin (PLATFORM 1 = new platform). */
    public AppServer(File dir, File firmwareDir) {
        this.dir = dir;
        this.firmwareDir = firmwareDir;
        new File(dir, "files").mkdirs();
        new File(dir, "feedback").mkdirs();
    }

    public AppServer start() throws IOException { return start(0); }

    public synchronized AppServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { if (http != null) http.stop(0); }

    /** The last code mailed to this email (also appended to outbox.txt as "email code"), or null. */
    public synchronized String lastCode(String email) { return codes.get(email.trim().toLowerCase(Locale.ROOT)); }

    /** Feedback received: userId, starRating, textContent, images (file names under dir/feedback). */
    public synchronized List<Map<String, Object>> feedbacks() { return new ArrayList<>(feedbacks); }

    public File outbox() { return new File(dir, "outbox.txt"); }

    /** Every request line received, as "METHOD URI" (the query included, a body not). */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    /** Usage: AppServer DIR [PORT [FIRMWARE_DIR]]; prints the URL to give the app as -Dxdt.server=URL. */
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "server-data");
        AppServer s = new AppServer(dir, args.length > 2 ? new File(args[2]) : new File(dir, "firmware"))
                .start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(s.url());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") || path.startsWith("/firmware/")) {
                String name = path.substring(path.indexOf('/', 1) + 1);
                File f = new File(path.startsWith("/files/") ? new File(dir, "files") : firmwareDir, name);
                if (name.contains("/") || name.contains("..") || !f.isFile()) send(ex, 404, "text/plain", new byte[0]);
                else send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                return;
            }
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // a form body (login, sign-up, code check) carries its fields as a query does
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                raw = (raw == null ? "" : raw + "&") + new String(body, StandardCharsets.UTF_8);
            if (raw != null) for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            Object[] r;
            try {
                r = route(path, q, body, type);
            } catch (Err e) {
                r = new Object[]{e.code, e.getMessage(), null};
            } catch (RuntimeException e) {
                r = new Object[]{7, "Bad request", null};
            }
            if (r == null) { send(ex, 404, "text/plain", new byte[0]); return; }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("code", r[0]);
            res.put("message", r[1]);
            res.put("data", r[2]);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(res).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static Object[] ok(int code, Object data) { return new Object[]{code, code == 3 ? "Success" : "OK", data}; }

    private Object[] route(String path, Map<String, String> q, byte[] body, String type) throws IOException {
        User u;
        Task t;
        switch (path) {
            // ---- accounts
            case "/User/CheckEmailIsRegister": {
                boolean reg = byEmail(q.get("Email")) != null;
                return new Object[]{3, String.valueOf(reg), reg}; // LoginPresenter reads code 3 with "true"/"false"
            }
            case "/User/GetEmailCode": {
                String email = q.get("Email");
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) throw new Err(7, "Invalid email");
                String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000)); // four one-digit boxes (LoginActivity, InputAuthCodeActivity)
                codes.put(email.trim().toLowerCase(Locale.ROOT), code);
                Files.write(outbox().toPath(), (email + " " + code + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                return ok(0, "Code sent");
            }
            case "/User/GetSMSCodeByEmail":
                checkCode(q.get("Email"), q.get("Code"));
                return ok(0, List.of(Map.of("email", q.get("Email"), "code", q.get("Code"))));
            case "/User/RegisterAccount": {
                String email = q.get("Email");
                if (byEmail(email) != null) throw new Err(6, "This email is already registered");
                checkCode(email, q.get("EmailCode"));
                if (q.getOrDefault("Pwd", "").isEmpty()) throw new Err(7, "Password missing");
                u = newUser(email, email.substring(0, email.indexOf('@')));
                u.pwd = q.get("Pwd");
                codes.remove(email.trim().toLowerCase(Locale.ROOT));
                return ok(0, u);
            }
            case "/User/UserLogin":
                u = byEmail(q.get("Email"));
                if (u == null) throw new Err(1, "This email is not registered");
                if (u.pwd == null || !u.pwd.equals(q.get("Pwd"))) throw new Err(4, "Wrong password");
                return ok(0, u);
            case "/User/GoogleAccountLogin":
                u = byEmail(q.get("Email"));
                if (u == null) {
                    u = newUser(q.get("Email"), q.getOrDefault("userName", ""));
                    u.headicon = q.getOrDefault("googleAvatar", "");
                }
                return ok(0, u);
            case "/User/ModifyPasswordBySMSCode": {
                JsonObject j = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                u = byEmail(j.get("email").getAsString());
                if (u == null) throw new Err(1, "This email is not registered");
                checkCode(u.userEmail, j.get("emailCode").getAsString());
                if (j.get("pwd").getAsString().isEmpty()) throw new Err(7, "Password missing");
                u.pwd = j.get("pwd").getAsString();
                codes.remove(u.userEmail.toLowerCase(Locale.ROOT));
                return ok(3, null); // ResetPwdPresenter takes 3
            }
            case "/User/UserInfoById":
                return ok(0, user(q.get("UserId")));
            case "/User/ModifyUserInfo": {
                JsonObject j = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                u = user(j.has("userId") ? j.get("userId").getAsString() : null);
                if (j.has("userName")) u.userName = j.get("userName").getAsString();
                if (j.has("sex")) u.sex = j.get("sex").getAsInt();
                if (j.has("height")) u.height = j.get("height").getAsDouble();
                if (j.has("weight")) u.weight = j.get("weight").getAsDouble();
                if (j.has("birthDate")) u.birthDate = j.get("birthDate").getAsString();
                return ok(0, "Saved"); // PersonalPresenter takes 0
            }
            case "/User/UploadUserHeadPic":
                u = user(q.get("userId"));
                for (String[] p : parts(type, body, new File(dir, "files"), "head" + u.id + "_" + nextId++))
                    u.headicon = url() + "files/" + p[1];
                return ok(0, u);
            case "/Set/Customer_Feedback": {
                List<String> images = new ArrayList<>();
                for (String[] p : parts(type, body, new File(dir, "feedback"), "fb" + (feedbacks.size() + 1)))
                    images.add(p[1]);
                Map<String, Object> fb = new LinkedHashMap<>();
                fb.put("userId", q.getOrDefault("userId", ""));
                fb.put("starRating", Integer.parseInt(q.getOrDefault("starRating", "0")));
                fb.put("textContent", q.getOrDefault("textContent", ""));
                fb.put("images", images);
                feedbacks.add(fb);
                return ok(0, "Thanks");
            }
            // ---- ring
            case "/Set/DeviceConnection": {
                String mac = q.getOrDefault("MAC", "").toUpperCase(Locale.ROOT);
                u = q.getOrDefault("userId", "").isEmpty() ? null : user(q.get("userId")); // "" = guest: not recorded
                User owner = users.stream().filter(o -> !mac.isEmpty() && mac.equals(o.MAC)).findFirst().orElse(null);
                if (owner != null && owner != u) throw new Err(10, "This ring is bound to another account");
                if (u != null) {
                    u.MAC = mac;
                    u.bleName = q.get("BLEName");
                    u.deviceName = q.getOrDefault("deviceName", "");
                }
                return ok(3, null);
            }
            case "/Set/DeviceUnbundling": {
                String mac = q.getOrDefault("MAC", "").toUpperCase(Locale.ROOT);
                // with a MAC (three presses on the ring) its owner loses it; without one, the user's own ring goes
                User owner = mac.isEmpty() ? user(q.get("userId"))
                        : users.stream().filter(o -> mac.equals(o.MAC)).findFirst().orElse(null);
                if (owner == null || owner.MAC.isEmpty()) throw new Err(406, "No ring is bound");
                owner.MAC = "";
                owner.deviceName = "";
                return ok(3, null);
            }
            case "/Set/update_deviceName":
                user(q.get("userId")).deviceName = q.getOrDefault("deviceName", "");
                return ok(3, null);
            case "/Set/update_UserLanguage":
                user(q.get("userId")).languageId = Integer.parseInt(q.get("languageId"));
                return ok(3, null);
            case "/Set/Get_UserReminderData":
                u = user(q.get("userId"));
                if (u.speak == null) throw new Err(2, "No data");
                return ok(0, List.of(u.speak));
            case "/Set/Update_UserReminder": {
                u = user(q.get("userId"));
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("startTime", q.get("startTime"));
                s.put("endTime", q.get("endTime"));
                s.put("intervals", Integer.parseInt(q.get("intervals")));
                u.speak = s;
                return ok(0, "Saved"); // SpeakRemindPresenter takes 0
            }
            // ---- prayer times
            case "/Azan/Get_AzanTime_ByUserID": {
                u = user(q.get("UserID"));
                int[] times = times(u, q);
                List<Map<String, Object>> detail = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("index", i);
                    d.put("azan_time", times[i] + 60 * u.summer);
                    d.put("adjust_time", u.adjust[i]);
                    d.put("total_time", times[i] + 60 * u.summer + u.adjust[i]);
                    detail.add(d);
                }
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("id", u.id); // the AzanID of the switches is the user id
                bean.put("azanDetail", detail);
                bean.put("summer_time", u.summer);
                bean.put("juristicMethod", u.asr);
                bean.put("calculationMethod", u.customSel != null ? METHODS.length + u.customs.indexOf(u.customSel) : u.calc);
                bean.put("switch", u.master);
                return ok(0, List.of(bean));
            }
            case "/Azan/Get_Azan_PrayerTimes": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (int m : times(null, q)) list.add(Map.of("minutes", m));
                return ok(0, list);
            }
            case "/Azan/Get_CustomMethodData":
                u = user(q.get("userId"));
                if (u.customs.isEmpty()) throw new Err(2, "No data");
                for (Custom c : u.customs) c.algId = METHODS.length + u.customs.indexOf(c);
                return ok(0, u.customs);
            case "/Azan/Update_AzanCustomMethod": {
                u = user(q.get("userId"));
                int id = parseInt(q.get("CustomMethod")); // not one of the user's ids (0, "null"): a new method
                double fajr = Double.parseDouble(q.get("morning_angle")), isha = Double.parseDouble(q.getOrDefault("param_angle", "-999"));
                Custom c = u.customs.stream().filter(o -> o.id == id).findFirst().orElse(null);
                if (c == null) {
                    c = new Custom();
                    c.id = nextId++;
                    u.customs.add(c);
                }
                c.customName = q.getOrDefault("customName", "");
                c.description = q.getOrDefault("description", "");
                c.morning_angle = fajr;
                c.param_angle = isha;
                c.param_time = q.getOrDefault("param_time", "-999");
                return ok(3, null);
            }
            case "/Azan/Delete_CustomMethod": {
                u = user(q.get("userId"));
                int id = parseInt(q.get("customMethodId"));
                Custom c = u.customs.stream().filter(o -> o.id == id).findFirst().orElseThrow(() -> new Err(8, "No such method"));
                u.customs.remove(c);
                if (u.customSel == c) u.customSel = null;
                return ok(3, null);
            }
            case "/Azan/Adjustment_PrayerTimeRarray": {
                JsonObject j = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                u = user(j.get("userID").getAsString());
                int[] a = gson.fromJson(j.get("timerarray"), int[].class);
                if (a.length != 6) throw new Err(7, "Six adjustments expected");
                u.adjust = a;
                return ok(0, "Saved"); // AZanTimePresenter takes 0
            }
            case "/Azan/Update_WorshipAlgorithm_ByUserId": {
                u = user(q.get("UserId"));
                int n = Integer.parseInt(q.get("WorshipAlgorithm"));
                if (n >= 0 && n < METHODS.length) {
                    u.calc = n;
                    u.customSel = null;
                } else if (n >= METHODS.length && n - METHODS.length < u.customs.size()) {
                    u.customSel = u.customs.get(n - METHODS.length);
                } else throw new Err(8, "No such method");
                return ok(0, "Saved"); // LibaiAlgPresenter takes 0
            }
            case "/Azan/Update_AsrRitesAlgorithm_ByUserId": {
                u = user(q.get("UserId"));
                int n = Integer.parseInt(q.get("AsrRitesAlgorithm"));
                if (n != 0 && n != 1) throw new Err(8, "No such method");
                u.asr = n;
                return ok(3, null);
            }
            case "/Azan/Update_Azan_SummerTimeSwitch":
                user(q.get("AzanID")).summer = Boolean.parseBoolean(q.get("SwitchStatus")) ? 1 : 0;
                return ok(0, "Saved"); // AZanTimePresenter takes 0
            case "/Azan/Update_Azan_MasterSwitch":
                user(q.get("AzanID")).master = Boolean.parseBoolean(q.get("SwitchStatus")) ? 1 : 0;
                return ok(0, "Saved"); // TabishPresenter takes 0
            // ---- tasks
            case "/Set/Get_UserListTask": {
                u = user(q.get("userId"));
                List<Task> list = new ArrayList<>();
                for (Task k : tasks) if (k.userId == u.id) list.add(counted(k));
                return ok(0, list);
            }
            case "/Set/Update_UserTask": {
                u = user(q.get("userId"));
                String id = q.getOrDefault("taskId", "");
                int target = Integer.parseInt(q.get("targetNum")), vibration = Integer.parseInt(q.get("vibrationMethod"));
                if (id.isEmpty()) {
                    t = new Task();
                    t.taskId = nextId++;
                    t.userId = u.id;
                    t.intime = now();
                    tasks.add(t);
                } else t = task(u, id);
                t.taskName = q.getOrDefault("taskName", "");
                t.targetNum = target;
                t.vibrationMethod = vibration;
                return ok(3, null);
            }
            case "/Set/Update_TaskStatus": {
                u = user(q.get("userId"));
                t = task(u, q.get("taskId"));
                for (Task k : tasks) if (k.userId == u.id) k.ck_status = k == t ? 1 : 0;
                return ok(3, null);
            }
            case "/Set/Delete_TaskRecord":
                tasks.remove(task(user(q.get("userId")), q.get("taskId")));
                return ok(3, null);
            case "/Set/Insert_TaskRecord":
                t = task(user(q.get("userId")), q.get("taskId"));
                String time = q.getOrDefault("time", now()); // "yyyy-MM-dd HH:mm:ss"
                if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) throw new Err(7, "Bad time");
                t.recs.add(new String[]{time, String.valueOf(Integer.parseInt(q.get("num")))});
                return ok(3, null);
            case "/Set/TaskReset":
                t = task(null, q.get("taskId"));
                t.recs.add(new String[]{now(), "0"});
                return ok(3, null);
            case "/Set/Get_DailyReport":
            case "/Set/Get_MonthsReport": {
                t = task(user(q.get("userId")), q.get("taskId"));
                String date = q.get("date");
                boolean daily = path.endsWith("DailyReport");
                int n = daily ? 24 : YearMonth.parse(date).lengthOfMonth();
                int[] sums = new int[n + 1];
                boolean any = false;
                for (String[] r : deltas(t)) if (r[0].startsWith(date)) {
                    any = true;
                    sums[Integer.parseInt(daily ? r[0].substring(11, 13) : r[0].substring(8, 10))] += Integer.parseInt(r[1]);
                }
                if (!any) throw new Err(2, "No data");
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = daily ? 0 : 1; i < (daily ? 24 : n + 1); i++) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put(daily ? "hours" : "days", String.valueOf(i));
                    m.put("num", sums[i]);
                    m.put(daily ? "isYesterday" : "islastMonth", 0);
                    list.add(m);
                }
                return ok(0, List.of(Map.of(daily ? "hoursinfo" : "daysinfo", list)));
            }
            // ---- firmware
            case "/Set/GetAppUpdateInfo": {
                String name = q.getOrDefault("equipmentName", "").toUpperCase(Locale.ROOT);
                String platform = q.getOrDefault("isNewPlatform", "0");
                String best = null, bestVersion = q.getOrDefault("version", "");
                File[] files = firmwareDir.listFiles();
                Pattern p = Pattern.compile("(.+)_([01])_([0-9.]+)\\.bin");
                if (files != null) for (File f : files) {
                    Matcher m = p.matcher(f.getName());
                    if (m.matches() && name.contains(m.group(1).toUpperCase(Locale.ROOT)) && m.group(2).equals(platform)
                            && newer(m.group(3), bestVersion)) {
                        best = f.getName();
                        bestVersion = m.group(3);
                    }
                }
                if (best == null) throw new Err(2, "No new version");
                return ok(0, Map.of("version", bestVersion, "downloadUrl", url() + "firmware/" + best));
            }
            default:
                return null;
        }
    }

    private User newUser(String email, String name) {
        User u = new User();
        u.id = nextId++;
        u.userEmail = email.trim();
        u.userName = name;
        users.add(u);
        return u;
    }

    private User byEmail(String email) {
        return email == null ? null : users.stream().filter(u -> u.userEmail.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private User user(String id) {
        int n = parseInt(id);
        return users.stream().filter(u -> u.id == n).findFirst().orElseThrow(() -> new Err(7, "Unknown user"));
    }

    /** A task of this user (any user when u is null). */
    private Task task(User u, String id) {
        int n = parseInt(id);
        return tasks.stream().filter(k -> k.taskId == n && (u == null || k.userId == u.id)).findFirst()
                .orElseThrow(() -> new Err(8, "No such task"));
    }

    private void checkCode(String email, String code) {
        if (email == null || code == null || !code.equals(codes.get(email.trim().toLowerCase(Locale.ROOT))))
            throw new Err(5, "Wrong verification code");
    }

    private static int parseInt(String s) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; }
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()); }

    /** Records in time order, each count turned into the count made since the previous record
     *  (a count lower than the previous one follows a reset). */
    private static List<String[]> deltas(Task t) {
        List<String[]> sorted = new ArrayList<>(t.recs), out = new ArrayList<>();
        sorted.sort(Comparator.comparing(r -> r[0]));
        int prev = 0;
        for (String[] r : sorted) {
            int num = Integer.parseInt(r[1]);
            out.add(new String[]{r[0], String.valueOf(num >= prev ? num - prev : num)});
            prev = num;
        }
        return out;
    }

    /** completedNum is the latest count reported (0 after a reset). */
    private static Task counted(Task t) {
        t.completedNum = t.recs.stream().reduce((a, b) -> b[0].compareTo(a[0]) >= 0 ? b : a).map(r -> Integer.parseInt(r[1])).orElse(0); // of equal times, the later record
        return t;
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? parseInt(x[i]) : 0, i < y.length ? parseInt(y[i]) : 0);
            if (c != 0) return c > 0;
        }
        return false;
    }

    /** Fajr, sunrise, Dhuhr, Asr, Maghrib, Isha in minutes of the day, at the query's date, place and zone
     *  ("time", hours), by the user's method and Asr method (the default method for u == null). */
    private static int[] times(User u, Map<String, String> q) {
        CalculationParameters p;
        Custom c = u == null ? null : u.customSel;
        if (c != null) {
            int delay = parseInt(c.param_time);
            p = c.param_angle > -999 ? new CalculationParameters(c.morning_angle, c.param_angle)
                    : new CalculationParameters(c.morning_angle, delay > -999 ? delay : 90);
        } else p = METHODS[u == null ? DEFAULT_METHOD : u.calc].getParameters();
        p.madhab = u != null && u.asr == 1 ? Madhab.HANAFI : Madhab.SHAFI;
        PrayerTimes t = new PrayerTimes(new Coordinates(Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude"))),
                new DateComponents(Integer.parseInt(q.get("year")), Integer.parseInt(q.get("month")), Integer.parseInt(q.get("day"))), p);
        if (t.fajr == null) throw new Err(8, "No prayer times for this place and date");
        double zone = Double.parseDouble(q.get("time")) * 60;
        int[] out = new int[6];
        Date[] d = {t.fajr, t.sunrise, t.dhuhr, t.asr, t.maghrib, t.isha};
        for (int i = 0; i < 6; i++) out[i] = (int) Math.floorMod(Math.round(d[i].getTime() / 60000.0 + zone), 1440L);
        return out;
    }

    /** Saves the multipart parts that carry a file into folder as PREFIX_N_NAME; returns {field, saved name}. */
    private static List<String[]> parts(String type, byte[] body, File folder, String prefix) throws IOException {
        List<String[]> out = new ArrayList<>();
        if (type == null || !type.contains("boundary=")) return out;
        byte[] delim = ("--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start);
            int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile(";\\s*filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                String saved = prefix + "_" + out.size() + "_" + file.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(new File(folder, saved).toPath(), Arrays.copyOfRange(body, head + 4, next - 2));
                out.add(new String[]{name.find() ? name.group(1) : "", saved});
            }
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
