package server;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ccpay server's accounts, part of CcpayApi: accounts registered by phone or by one-key
 * registration log in with name (or phone) and password; SMS codes sent to a phone are checked once; one-key
 * registration answers once the device's SMS has reached its number; a password is reset with the phone's code;
 * real-name checks the ID number's check digit; a phone is bound with its code unless another account has it.
 * Each login gets a new token in CcpayApi.tokens. Play time: an account without real-name gets the real-name tip
 * (a must when mustAuth is set), an adult is not limited, a minor has minorSeconds left, which fall as the SDK
 * reports its count; each report is kept in timeReports.
 */
public class CcpayAccounts {
    /** The number one-key registration SMS go to. */
    public static final String SMS_NUMBER = "10690000";

    static class Account {
        String uid, userName, password, phone, realName, idCard;
        Integer remainTime;
    }

    /** A minor's play time for the day, in seconds; whether the real-name tip can't be put off. */
    public int minorSeconds = 3600;
    public boolean mustAuth;
    /** The play-time reports the SDK sent, their params. */
    public final List<JSONObject> timeReports = new CopyOnWriteArrayList<>();

    private final CcpayApi api;
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone, and the last one sent at all. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public volatile String lastCode;
    /** The texts that reached SMS_NUMBER, and the one-key registrations waiting for theirs, by text ending. */
    private final Set<String> inbox = ConcurrentHashMap.newKeySet();
    private final Map<String, String[]> pending = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(10001);
    private final Random random = new Random();

    CcpayAccounts(CcpayApi api) {
        this.api = api;
    }

    /** An account made directly, as an earlier registration would; its uid. */
    public String addAccount(String userName, String password, String phone) {
        Account account = new Account();
        account.uid = String.valueOf(nextId.getAndIncrement());
        account.userName = userName;
        account.password = password;
        account.phone = phone;
        accounts.put(account.uid, account);
        return account.uid;
    }

    /** Gives the account a real-name record, as an earlier real-name check would. */
    public void setRealName(String uid, String realName, String idCard) {
        accounts.get(uid).realName = realName;
        accounts.get(uid).idCard = idCard;
    }

    /** A text message reaching the given number, as the phone network hands it on. */
    public void receiveSms(String to, String text) {
        if (SMS_NUMBER.equals(to)) {
            inbox.add(text);
        }
    }

    Object answer(String method, JSONObject params, String uid) throws CcpayApi.Refused, JSONException {
        switch (method) {
            case "v3.sdk.quickRegisterInfo":
                String suffix = "#ZC" + digits(6);
                String[] credentials = {"cc" + digits(6), digits(8)};
                pending.put(suffix, credentials);
                return new JSONObject().put("loop_time", 15).put("send_num", SMS_NUMBER).put("status", "1")
                        .put("smsSuffixText", suffix).put("randomUserName", credentials[0])
                        .put("randomPassword", credentials[1]).put("registWay", "normal");
            case "v3.sdk.quickRegister":
                return quickRegister(params.optString("phone"), params.optString("sendContent"));
            case "v3.user.sendRegisterSms":
                return sendCode(params.optString("phone"));
            case "v3.user.sendSmsToCurrentPhone":
                byPhone(params.optString("phone"));
                return sendCode(params.optString("phone"));
            case "v3.user.registerByPhone":
                return registerByPhone(params.optString("phone"), params.optString("validate_code"), params.optString("password"));
            case "v3.user.login":
                Account account = byPhoneOrName(params.optString("username"));
                if (account == null || !account.password.equals(params.optString("password"))) {
                    throw new CcpayApi.Refused(1001, "账号或密码错误");
                }
                return login(account);
            case "v4.sdkUser.getUserNameByPhone":
                checkCode(params.optString("phone"), params.optString("validateCode"), false);
                return byPhone(params.optString("phone")).userName;
            case "v3.user.resetPasswordByPhone":
                checkCode(params.optString("phone"), params.optString("validate_code"), true);
                byPhone(params.optString("phone")).password = checkPassword(params.optString("new_password"));
                return new JSONObject();
            case "v3.sdkUser.addAuth":
                return addAuth(loggedIn(uid), params.optString("real_name"), params.optString("id_card_number"));
            case "v3.sdk.refreshSession":
                return login(loggedIn(uid));
            case "v3.sdk.getUserAuthProfile":
                Account user = loggedIn(uid);
                return new JSONObject().put("realName", user.idCard == null ? "" : user.realName)
                        .put("idCardNumber", user.idCard == null ? "" : user.idCard).put("uploadPhotoFlag", 0);
            case "v4.sdkUser.getConfig":
                Account player = loggedIn(uid);
                return new JSONObject().put("showAntiAddiction", player.idCard != null && age(player) < 18).put("title", "防沉迷提示")
                        .put("content", "您是未成年用户，每日游戏时间受限，请合理安排游戏时间。");
            case "v4.sdkUser.syncGameTime":
                return syncGameTime(loggedIn(uid), params);
            case "v3.user.sendUpdatePhoneSms":
                return sendCode(params.optString("new_phone"));
            case "v3.user.updatePhone":
                return updatePhone(loggedIn(uid), params.optString("new_phone"), params.optString("new_validate_code"));
            default:
                throw new CcpayApi.Refused(404, "未知的接口 " + method);
        }
    }

    private JSONObject quickRegister(String phone, String text) throws CcpayApi.Refused, JSONException {
        for (Map.Entry<String, String[]> registration : pending.entrySet()) {
            if (text.endsWith(registration.getKey())) {
                if (!inbox.contains(text)) {
                    throw new CcpayApi.Refused(10104, "尚未收到注册短信");
                }
                pending.remove(registration.getKey());
                String[] credentials = registration.getValue();
                Account account = accounts.get(addAccount(credentials[0], credentials[1], phone.isEmpty() ? null : phone));
                return login(account).put("account", account.userName).put("pwd", account.password);
            }
        }
        throw new CcpayApi.Refused(10105, "注册信息已失效，请重新注册");
    }

    private JSONObject registerByPhone(String phone, String code, String password) throws CcpayApi.Refused, JSONException {
        checkCode(phone, code, true);
        checkPassword(password);
        Account account = findByPhone(phone);
        if (account == null) {
            account = accounts.get(addAccount(phone, password, phone));
        }
        account.password = password;
        return login(account);
    }

    private JSONObject addAuth(Account account, String realName, String idCard) throws CcpayApi.Refused, JSONException {
        if (realName.isEmpty() || !validIdCard(idCard)) {
            throw new CcpayApi.Refused(1003, "姓名或身份证号码有误，请核对后重试");
        }
        account.realName = realName;
        account.idCard = idCard;
        return new JSONObject();
    }

    private JSONObject syncGameTime(Account account, JSONObject params) throws JSONException {
        timeReports.add(params);
        JSONObject info = new JSONObject().put("limited", false);
        if (account.idCard == null) {
            return info.put("authTip", true).put("mustAuth", mustAuth).put("msg", "根据国家规定，游戏用户需完成实名认证。");
        }
        if (age(account) >= 18) {
            return info;
        }
        int left = account.remainTime == null ? minorSeconds : account.remainTime;
        account.remainTime = Math.max(0, Math.min(left, params.optInt("surplusTime", left)));
        return info.put("limited", true).put("remainTime", account.remainTime).put("noticeTip", account.remainTime == 0)
                .put("msg", account.remainTime == 0 ? "今日游戏时间已用完，请注意休息。" : "防沉迷提醒：");
    }

    private JSONObject updatePhone(Account account, String phone, String code) throws CcpayApi.Refused, JSONException {
        checkCode(phone, code, true);
        Account other = findByPhone(phone);
        if (other != null && other != account) {
            CcpayApi.Refused refused = new CcpayApi.Refused(1009, "该手机号已被其他账号绑定");
            refused.results = new JSONObject().put("userName", other.userName);
            throw refused;
        }
        account.phone = phone;
        return new JSONObject();
    }

    /** Whole years since the birthday in the ID number; 0 without one. */
    private static int age(Account account) {
        if (account.idCard == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int born = Integer.parseInt(account.idCard.substring(6, 14));
        int today = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        return (today - born) / 10000;
    }

    /** A new token for the account, and the user as the SDK reads it. */
    private JSONObject login(Account account) throws JSONException {
        String token = UUID.randomUUID().toString();
        api.tokens.put(account.uid, token);
        JSONObject user = new JSONObject().put("uid", account.uid).put("userName", account.userName)
                .put("token", token).put("authenticated", account.idCard != null).putOpt("phone", account.phone);
        if (account.idCard != null) {
            String date = account.idCard.substring(6, 14);
            user.put("birthday", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6));
        }
        return user;
    }

    JSONObject sendCode(String phone) throws CcpayApi.Refused, JSONException {
        if (!phone.matches("1[3-9]\\d{9}")) {
            throw new CcpayApi.Refused(1004, "手机号格式不正确");
        }
        lastCode = digits(6);
        codes.put(phone, lastCode);
        return new JSONObject();
    }

    void checkCode(String phone, String code, boolean use) throws CcpayApi.Refused {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new CcpayApi.Refused(1002, "验证码错误");
        }
        if (use) {
            codes.remove(phone);
        }
    }

    static String checkPassword(String password) throws CcpayApi.Refused {
        if (password.length() < 6 || password.length() > 16) {
            throw new CcpayApi.Refused(1005, "密码长度为6-16位");
        }
        return password;
    }

    Account loggedIn(String uid) throws CcpayApi.Refused {
        Account account = accounts.get(uid);
        if (account == null) {
            throw new CcpayApi.Refused(401, "请先登录");
        }
        return account;
    }

    Account findByPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private Account byPhone(String phone) throws CcpayApi.Refused {
        Account account = findByPhone(phone);
        if (account == null) {
            throw new CcpayApi.Refused(1006, "该手机号未绑定账号");
        }
        return account;
    }

    private Account byPhoneOrName(String name) {
        for (Account account : accounts.values()) {
            if (name.equals(account.userName)) {
                return account;
            }
        }
        return findByPhone(name);
    }

    /** An 18-character ID number whose last character is the check digit of the first 17 (GB 11643). */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return id.charAt(17) == "10X98765432".charAt(sum % 11);
    }

    private String digits(int length) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) {
            out.append(random.nextInt(10));
        }
        return out.toString();
    }
}
