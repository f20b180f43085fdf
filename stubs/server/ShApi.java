package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the "sh" SDK's servers (its API, its health service and the user centre's pages), which can't be had;
 * StandInServer serves it under /sh/. Requests are form posts; the account calls carry one "param" (groups split by
 * "|", values by ",", each URL-encoded; a logged-in player's first group is game, channel, token). Answers are
 * {"ret":int,"msg":...}, and pay/notify's {"result","msg"}; GET h5/PAGE gives a page of the user centre, download/...
 * the update or hotfix a test published. Accounts, SMS codes and tokens are kept in memory; a code
 * "sent by SMS" is printed and kept for the phone it went to.
 */
public class ShApi implements HttpHandler {
    static class Account {
        String uid, uname, pwd, token, phone, realname, mail;
        boolean underAge;
        int playedToday;
    }

    /** A day's play allowed by the health service, in seconds, and the curfew's start (22:00). */
    private static final int ONLINE_TIME_LIMIT = 3 * 3600;
    private static final LocalTime CURFEW = LocalTime.of(22, 0);
    /** The user centre's pages, by their id in the init config's url_list. */
    private static final String[] PAGES = { "usercenter", "gift", "game", "service", "bbs" };
    private static final String[] TITLES = { "用户中心", "礼包", "游戏专区", "客服", "论坛" };

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String> smsTexts = new HashMap<>();
    private static final Map<String, String> phoneTokens = new HashMap<>();
    private static int lastUid = 10000;
    /** What a test set up on this server: an update (the file served, and the MD5 announced), a hotfix, paid orders. */
    private static byte[] update;
    private static String updateMd5;
    private static String hotfixVersion;
    private static byte[] hotfixZip;
    private static final Set<String> paidOrders = new HashSet<>();
    private static final Map<String, Integer> payNotices = new HashMap<>();
    private static int failingPayNotices;
    private static String cookie;
    private static boolean unsizedDownloads;

    /** A new server starts with no update, hotfix, paid order, failure, cookie or unsized download set up. */
    public ShApi() {
        synchronized (ShApi.class) {
            update = null;
            hotfixVersion = null;
            paidOrders.clear();
            failingPayNotices = 0;
            cookie = null;
            unsizedDownloads = false;
        }
    }

    /** Offers this APK as an update; a damaged download differs from the file whose MD5 is announced. */
    public static synchronized void publishUpdate(File apk, boolean damaged) throws IOException {
        byte[] bytes = Files.readAllBytes(apk.toPath());
        updateMd5 = md5(bytes);
        update = damaged ? Arrays.copyOf(bytes, bytes.length + 1) : bytes;
    }

    /** Offers a hotfix of this SDK version: a zip of a dex file and, beside it, its MD5. */
    public static synchronized void publishHotfix(String version) throws IOException {
        byte[] dex = new byte[1024];
        RANDOM.nextBytes(dex);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("patch.dex"));
            out.write(dex);
            out.putNextEntry(new ZipEntry("patch.txt"));
            out.write(md5(dex).getBytes(StandardCharsets.UTF_8));
        }
        hotfixVersion = version;
        hotfixZip = zip.toByteArray();
    }

    /** The API's answers set this cookie from now on. */
    public static synchronized void setCookie(String header) {
        cookie = header;
    }

    /** Downloads go out from now on without their length (chunked), as some servers send them. */
    public static synchronized void sendDownloadsUnsized() {
        unsizedDownloads = true;
    }

    /** Marks an order as paid (the billing service is not rebuilt: only a test pays). */
    public static synchronized void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    /** The next n pay notices fail with HTTP 500. */
    public static synchronized void failPayNotices(int n) {
        failingPayNotices = n;
    }

    /** How many pay notices of this order arrived. */
    public static synchronized int payNotices(String orderId) {
        return payNotices.getOrDefault(orderId, 0);
    }

    /** The last SMS sent to this phone, with its code. */
    public static synchronized String sms(String phone) {
        return smsTexts.get(phone);
    }

    /** Marks an account as a minor's, whom the health service limits until a real-name shows otherwise. */
    public static synchronized void setUnderAge(String uname) {
        accounts.get(uname).underAge = true;
    }

    /** The play time that the app's heartbeats reported today for this account, in seconds. */
    public static synchronized int playedToday(String uid) {
        return findByUid(uid).playedToday;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/sh/".length());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/sh/";
        if (path.startsWith("download/")) {
            byte[] file;
            boolean unsized;
            synchronized (ShApi.class) {
                file = path.equals("download/release.apk") ? update : path.equals("download/dex.zip") ? hotfixZip : null;
                unsized = unsizedDownloads;
            }
            if (file != null && unsized) {
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(file);
                exchange.close();
                return;
            }
            StandInServer.send(exchange, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            return;
        }
        if (path.startsWith("h5/")) {
            String query = exchange.getRequestURI().getQuery();
            Account account = findByToken(parse(query == null ? "" : query, "&", "=").getOrDefault("tokenid", ""));
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>"
                    + path.substring(3) + "</h1><p>" + (account == null ? "未登录" : account.uname) + "</p></body></html>";
            StandInServer.send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = parse(read(exchange.getRequestBody()), "&", "=");
        String[][] param = groups(form.get("param"));
        String answer;
        synchronized (ShApi.class) {
            answer = answer(path, form, param, base);
            if (cookie != null) exchange.getResponseHeaders().add("Set-Cookie", cookie);
        }
        boolean failing = answer != null && answer.equals("500");
        StandInServer.send(exchange, failing ? 500 : answer == null ? 404 : 200, "application/json; charset=utf-8",
                (answer == null ? "not found" : answer).getBytes(StandardCharsets.UTF_8));
    }

    private String answer(String path, Map<String, String> form, String[][] param, String base) {
        Account user = findByToken(param[0][2]);
        switch (path) {
            case "index/init": {
                StringBuilder pages = new StringBuilder("[");
                for (int i = 0; i < PAGES.length; i++) {
                    pages.append(i == 0 ? "" : ",").append(obj("title", TITLES[i], "id", i, "url", base + "h5/" + PAGES[i] + "?id=" + i));
                }
                Json config = obj("switch", 15, "lb_title", "新手礼包：登录即领", "url_list", new Json(pages + "]"));
                if (update == null) return ok(config);
                StringBuilder padded = new StringBuilder();
                for (char c : updateMd5.toCharArray()) padded.append(c).append(Integer.toHexString(RANDOM.nextInt(16)));
                return ok(new Json(config.text.substring(0, config.text.length() - 1) + ",\"update\":"
                        + obj("url", base + "download/release.apk", "md5", padded.toString()) + "}"));
            }
            case "index/hot_update":
                if (hotfixVersion == null) return ok(obj("fix_ver", form.get("sdk_ver"), "mix_ver", form.get("sdk_ver"), "hot_update_url", ""));
                return ok(obj("fix_ver", hotfixVersion, "mix_ver", form.get("sdk_ver"), "hot_update_url", base + "download/dex.zip"));
            case "pay/notify": {
                String order = form.getOrDefault("orderId", "");
                payNotices.merge(order, 1, Integer::sum);
                if (failingPayNotices > 0) {
                    failingPayNotices--;
                    return "500";
                }
                if (!paidOrders.contains(order)) return obj("result", "1", "msg", "订单未支付").toString();
                return obj("result", "0", "msg", "支付成功").toString();
            }
            case "userExt/new_uname":
                return ok(obj("uname", newName()));
            case "user/register": {
                String uname = param[1][0].isEmpty() ? newName() : param[1][0];
                if (accounts.containsKey(uname)) return answer(-4, "USER_EXISTS");
                return ok(login(newAccount(uname, param[1][1], null)));
            }
            case "user/get_pin2": {
                String phone = param[1][0];
                if (findByPhone(phone) != null) return answer(-4, "该手机号已注册");
                sendSms(phone);
                return ok("");
            }
            case "user/verify_pin": {
                String phone = param[1][0];
                if (!param[2][1].equals(smsCodes.get(phone))) return answer(-1, "验证码错误");
                smsCodes.remove(phone);
                String token = newToken();
                phoneTokens.put(token, phone);
                return ok(obj("token", token));
            }
            case "user/phone_register": {
                String phone = param[0][0];
                if (!phone.equals(phoneTokens.remove(param[2][0]))) return answer(-99, "token error");
                if (accounts.containsKey(phone)) return answer(-4, "USER_EXISTS");
                return ok(obj("uname", newAccount(phone, param[0][1], phone).uname));
            }
            case "user/login": {
                Account account = accounts.get(param[1][0]);
                if (account == null || !account.pwd.equals(param[1][1])) return answer(-1, "账号或密码错误");
                return ok(login(account));
            }
            case "user_health/refresh_limit": {
                Account account = findByUid(form.get("uid"));
                LocalDateTime curfew = LocalDate.now().atTime(CURFEW);
                if (curfew.isBefore(LocalDateTime.now())) curfew = curfew.plusDays(1);
                return ok(obj("limit", String.valueOf(account.underAge),
                        "message", "根据防沉迷规定，未成年人账号需完成实名认证后方可游戏",
                        "bind_idcard", obj("is_bind", account.realname != null),
                        "online_time_limit", ONLINE_TIME_LIMIT, "today_alive", account.playedToday,
                        "login_limit", obj("max", curfew.atZone(ZoneId.systemDefault()).toEpochSecond(),
                                "message", "每日22点后不能游戏，请注意休息")));
            }
            case "user_health/alive":
                findByUid(form.get("uid")).playedToday += Integer.parseInt(form.get("duration"));
                return ok(obj());
            case "user_health/finish_alive":
                return ok(obj());
            case "userExt/act_realname": {
                if (user == null) return answer(-1, "请先登录");
                LocalDate birth = birthOfIdNumber(param[0][4]);
                if (!param[0][3].matches("[\\u4e00-\\u9fa5]{2,}") || birth == null) return answer(-1, "姓名或身份证号码有误");
                user.realname = param[0][3];
                user.underAge = birth.plusYears(18).isAfter(LocalDate.now());
                return ok("");
            }
            case "userExt/user_info":
                if (user == null) return answer(-1, "请先登录");
                return ok(obj("uid", user.uid, "uname", user.uname, "phone", user.phone == null ? "" : user.phone,
                        "mail", user.mail == null ? "" : user.mail,
                        "bPhoneBind", user.phone != null, "bMailBind", user.mail != null));
            case "userExt/bind_email": {
                if (user == null || !user.uname.equals(param[1][0])) return answer(-1, "请先登录");
                if (!user.pwd.equals(param[1][1])) return answer(-9, "密码错误");
                if (user.mail != null) return answer(-8, "已绑定邮箱");
                if (!param[1][2].matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return answer(1, "邮箱格式错误");
                for (Account other : accounts.values()) if (param[1][2].equals(other.mail)) return answer(-7, "邮箱已被绑定");
                user.mail = param[1][2];
                return ok("");
            }
            case "userExt/unbind_email":
                if (user == null || user.mail == null) return answer(-1, "未绑定邮箱");
                user.mail = null;
                return ok("");
            case "userExt/bind_phone_pin": {
                String phone = param[1][0];
                if (user == null) return answer(-1, "请先登录");
                if (!param[2][1].isEmpty() && !user.pwd.equals(param[2][1])) return answer(-9, "密码错误");
                if (user.phone != null) return answer(-8, "账号已绑定手机");
                if (findByPhone(phone) != null) return answer(-7, "手机号已被绑定");
                sendSms(phone);
                return ok(obj("token", newToken()));
            }
            case "userExt/act_bind_phone": {
                String phone = param[1][0];
                if (user == null || !param[2][0].equals(smsCodes.remove(phone))) return answer(-1, "验证码错误");
                user.phone = phone;
                return ok("");
            }
            case "userExt/unbind_phone_pin":
                if (user == null || user.phone == null) return answer(-11, "未绑定手机");
                sendSms(user.phone);
                return ok("");
            case "userExt/unbind_phone":
                if (user == null || user.phone == null) return answer(-11, "未绑定手机");
                if (!param[2][0].equals(smsCodes.remove(user.phone))) return answer(-1, "验证码错误");
                user.phone = null;
                return ok("");
            case "user/modify_pwd":
                if (user == null || !user.uname.equals(param[1][0])) return answer(-1, "请先登录");
                if (!user.pwd.equals(param[1][1])) return answer(-9, "原密码错误");
                if (!param[1][2].matches("[A-Za-z0-9]{6,15}")) return answer(-2, "新密码格式错误");
                user.pwd = param[1][2];
                return ok("");
            default:
                return null;
        }
    }

    /** "Sends" a new code to the phone: keeps it, and prints the SMS. */
    private static void sendSms(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        smsTexts.put(phone, "【游戏】您的验证码是" + code + "，请勿告诉他人。");
        System.out.println("stand-in SMS to " + phone + ": " + smsTexts.get(phone));
    }

    private static Account newAccount(String uname, String pwd, String phone) {
        Account account = new Account();
        account.uid = String.valueOf(++lastUid);
        account.uname = uname;
        account.pwd = pwd;
        account.phone = phone;
        accounts.put(uname, account);
        return account;
    }

    private static Json login(Account account) {
        account.token = newToken();
        return obj("uid", account.uid, "tokenid", account.token, "uname", account.uname);
    }

    private static Account findByPhone(String phone) {
        for (Account account : accounts.values()) if (phone.equals(account.phone)) return account;
        return null;
    }

    private static Account findByUid(String uid) {
        for (Account account : accounts.values()) if (account.uid.equals(uid)) return account;
        return new Account();
    }

    private static Account findByToken(String token) {
        for (Account account : accounts.values()) if (!token.isEmpty() && token.equals(account.token)) return account;
        return null;
    }

    /** The birth date of a well-formed 18-character ID number (date and check digit right), else null. */
    private static LocalDate birthOfIdNumber(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return null;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) return null;
        try {
            return LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static String newName() {
        String name;
        do name = "sh" + (1000000 + RANDOM.nextInt(9000000)); while (accounts.containsKey(name));
        return name;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newToken() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    /** The "param" value: groups of values, each URL-decoded; absent groups and values are "". */
    private static String[][] groups(String param) {
        String[] parts = (param == null ? "" : param).split("\\|", -1);
        String[][] groups = new String[3][];
        for (int i = 0; i < 3; i++) {
            String[] values = (i < parts.length ? parts[i] : "").split(",", -1);
            groups[i] = new String[Math.max(values.length, 5)];
            for (int j = 0; j < groups[i].length; j++) groups[i][j] = j < values.length ? decode(values[j]) : "";
        }
        return groups;
    }

    static Map<String, String> parse(String text, String separator, String equals) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split(separator)) {
            int at = pair.indexOf(equals);
            if (at > 0) map.put(decode(pair.substring(0, at)), decode(pair.substring(at + 1)));
        }
        return map;
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String ok(Object msg) {
        return answer(0, msg);
    }

    private static String answer(int ret, Object msg) {
        return obj("ret", ret, "msg", msg).toString();
    }

    /** A JSON object of keys and values; strings are quoted, numbers, booleans and Json objects are not. */
    static Json obj(Object... keysAndValues) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append(quote(keysAndValues[i])).append(':');
            Object value = keysAndValues[i + 1];
            sb.append(value instanceof String ? quote(value) : String.valueOf(value));
        }
        return new Json(sb.append('}').toString());
    }

    private static String quote(Object text) {
        return '"' + text.toString().replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static class Json {
        final String text;

        Json(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
