package erpserver;

/*
 * Replacement for the factory's ERP server and the vendor account server, written for this
 * project's tests and runs (not the real servers, which can't be had). One HTTP listener on
 * 127.0.0.1 serves:
 *  - the ERP interface /WebAPI/App.ashx?module=... (dispatch in Modules),
 *  - the vendor account server /index.php?controller=mobile&action=m_... and /mobile/m_GetAppMobileNo,
 *  - /interface/interface.php (server list and notice) and files stored by UpLoadFileRemark.
 * It also takes proxy-form requests ("GET http://203.0.113.20:8892/WebAPI/... HTTP/1.1"): only the
 * path and query count, whatever the host, so tests point the app's HTTP clients at it as their proxy.
 * Data lives in memory and starts from stubs/erp-server/seed.json when that file is there.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static erpserver.Store.*;

public final class ErpServer {
    final Store db = new Store();
    private final HttpServer http;
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();

    private ErpServer(int port, Path seed) throws IOException {
        if (seed != null && Files.isRegularFile(seed)) db.load(seed);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "erp-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    // ---- public API for in-process tests ------------------------------------------------------

    /** Starts on 127.0.0.1:port (0 = a free port) with the default seed file, if it is there. */
    public static ErpServer start(int port) throws IOException {
        String p = System.getProperty("erpserver.seed", "stubs/erp-server/seed.json");
        return new ErpServer(port, Paths.get(p));
    }

    /** Starts with the given seed file (null = empty). */
    public static ErpServer start(int port, Path seed) throws IOException {
        return new ErpServer(port, seed);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** A copy of what a table holds (employees, orders, bundles, work, procedures, users, ...). */
    public List<Map<String, Object>> rows(String table) {
        synchronized (db) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : db.t(table)) out.add(copy(r));
            return out;
        }
    }

    /** Table names holding data. */
    public List<String> tables() {
        synchronized (db) {
            return new ArrayList<>(db.names());
        }
    }

    /** Adds a row to a table (an ID is given when it has none) and returns a copy of it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        synchronized (db) {
            return copy(db.add(table, copy(row)));
        }
    }

    /** The last SMS code sent to this phone by m_getCode, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** "module" names (ERP) or paths (others) of the requests received, in order. */
    public List<String> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = Paths.get(args.length > 1 ? args[1] : System.getProperty("erpserver.seed", "stubs/erp-server/seed.json"));
        ErpServer s = new ErpServer(port, seed);
        System.out.println("ERP/account server replacement listening on http://127.0.0.1:" + s.port()
                + (Files.isRegularFile(seed) ? " (seed " + seed + ")" : " (no seed)"));
        System.out.println("SMS codes (m_getCode) are printed here as \"SMS to <phone>: <code>\".");
        Thread.currentThread().join();
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(this);
            r.path = ex.getRequestURI().getPath() == null ? "" : ex.getRequestURI().getPath();
            r.form(ex.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
            if (body.length > 0) {
                Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ex.getRequestHeaders().getFirst("Content-Type") + "");
                if (ct.startsWith("multipart/") && b.find()) r.multipart(body, b.group(1));
                else if (ct.contains("x-www-form-urlencoded")) r.form(new String(body, StandardCharsets.UTF_8));
                else r.body = Req.parse(new String(body, StandardCharsets.UTF_8));
            }
            byte[] file;
            synchronized (db) {
                file = files(r);
            }
            if (file != null) {
                send(ex, 200, file, "application/octet-stream");
                return;
            }
            Object reply;
            Charset cs = StandardCharsets.UTF_8;
            synchronized (db) {
                if (r.path.endsWith("/App.ashx")) {
                    log.add(r.s("module"));
                    reply = Modules.dispatch(r);
                } else {
                    log.add(r.path + (r.has("action") ? "?action=" + r.s("action") : ""));
                    reply = account(r);
                    if (r.path.endsWith("/interface/interface.php")) cs = Charset.forName("GB2312");
                }
            }
            if (reply == null) {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            send(ex, 200, GSON.toJson(out(reply)).getBytes(cs), "application/json; charset=" + cs.name().toLowerCase());
        } catch (Throwable t) {
            t.printStackTrace();
            byte[] b = GSON.toJson(row("Status", "0", "Msg", "服务器错误：" + t)).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, b, "application/json; charset=utf-8");
        }
    }

    private static void send(HttpExchange ex, int code, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Date", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                .format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC)));
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }

    /** A file stored by UpLoadFileRemark, served back under the key its reply named. */
    private byte[] files(Req r) {
        Map<String, Object> f = db.find("files", "FilePath", r.path);
        if (f == null) f = db.find("files", "key", r.path);
        return f == null ? null : java.util.Base64.getDecoder().decode(s(f.get("data")));
    }

    // ---- vendor account server ------------------------------------------------------------------

    private Object account(Req r) {
        if (r.path.endsWith("/interface/interface.php")) {
            // Read by the app in its Failure path, so there is no Status "1" here.
            List<Map<String, Object>> l = db.t("interface");
            Map<String, Object> m = l.isEmpty() ? row() : copy(l.get(0));
            m.remove("ID");
            return m;
        }
        Map<String, Object> msg = r.json("msgBody");
        String action = r.path.endsWith("/m_GetAppMobileNo") ? "m_GetAppMobileNo" : r.s("action");
        String phone = first(msg, "username");
        switch (action) {
            case "m_getCode": {
                if (!phone.matches("\\d{11}")) return fail("请输入正确的手机号");
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(phone, code);
                System.out.println("SMS to " + phone + ": " + code);
                return ok("Msg", "验证码已发送");
            }
            case "m_CheckCode":
                return codeOk(phone, first(msg, "SmsCode")) ? ok() : fail("验证码错误");
            case "m_Login_by_code": {
                if (!codeOk(phone, first(msg, "SmsCode"))) return fail("验证码错误");
                Map<String, Object> u = user(phone);
                if (u == null) u = db.add("users", row("mobile", phone, "username", phone, "password", "", "nick_name", ""));
                Map<String, Object> info = row("password", "", "id", s(u.get("ID")), "mobile", phone, "smscode", "",
                        "smscode_app", "", "username", first(u, "username", "mobile"), "nick_name", s(u.get("nick_name")),
                        "contact_addr", s(u.get("contact_addr")), "sex", s(u.get("sex")), "recom_person", "",
                        "seller_id", "", "head_ico", s(u.get("head_ico")));
                return ok("Msg", "登录成功", "loginInfo", row("token", token()), "userInfo", info);
            }
            case "m_reg": {
                if (!phone.matches("\\d{11}")) return fail("请输入正确的手机号");
                if (user(phone) != null) return fail("该手机号已注册");
                db.add("users", row("mobile", phone, "username", phone, "password", first(msg, "password"),
                        "invitename", first(msg, "invitename"), "nick_name", ""));
                return ok("Msg", "注册成功");
            }
            case "m_UpdatePassword": {
                if (!codeOk(phone, first(msg, "SmsCode"))) return fail("验证码错误");
                Map<String, Object> u = user(phone);
                if (u == null) return fail("该手机号未注册");
                u.put("password", first(msg, "new_password"));
                return ok("Msg", "修改成功");
            }
            case "m_GetAppMobileNo": {
                // The one-tap stand-in hands out a token; an 11-digit number inside it is the phone,
                // otherwise the number the server holds in its "onetap" table (or the first account).
                Matcher m = Pattern.compile("1\\d{10}").matcher(first(msg, "token"));
                String mobile = m.find() ? m.group() : first(db.t("onetap").isEmpty() ? null : db.t("onetap").get(0), "mobile");
                if (mobile.isEmpty() && !db.t("users").isEmpty()) mobile = first(db.t("users").get(0), "mobile", "username");
                if (first(msg, "token").isEmpty() || mobile.isEmpty()) return fail("号码认证失败");
                Map<String, Object> u = user(mobile);
                if (u == null) u = db.add("users", row("mobile", mobile, "username", mobile,
                        "password", String.format("%06d", random.nextInt(1_000_000)), "nick_name", ""));
                if (r.has("mima")) u.put("password", r.s("mima"));
                System.out.println("One-tap sign-in: " + mobile);
                return ok("Data", row("Mobile", mobile, "Code", s(u.get("password"))));
            }
            case "m_CheckUpdate": {
                List<Map<String, Object>> l = db.t("appinfo");
                if (l.isEmpty()) return fail("没有版本信息");
                // The version published last is the current one.
                Map<String, Object> a = copy(l.get(l.size() - 1));
                a.remove("ID");
                return ok("appInfo", a);
            }
            default:
                return r.path.endsWith("/index.php") ? fail("服务器没有接口 " + action) : null;
        }
    }

    private boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    private Map<String, Object> user(String phone) {
        Map<String, Object> u = db.find("users", "mobile", phone);
        return u != null ? u : db.find("users", "username", phone);
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = row("Status", "1", "Msg", "");
        m.putAll(row(kv));
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return row("Status", "0", "Msg", msg);
    }
}
