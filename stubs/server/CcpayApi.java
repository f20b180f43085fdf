package server;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ccpay SDK's server, which can't be had, under /ccpay/ of StandInServer. It reads the form that
 * com.garnorio.ccpay.task.ApiRequestManager posts: "data" = {"method", "params", "app_id", "uid"} and, when signed,
 * "sign" = MD5 of the other text fields in name order followed by the user's token. It answers
 * {"method": {"isSuccess", "code", "msg", "results"}, "code"}, from its state in memory; accounts and their
 * calls are in CcpayAccounts.
 */
public class CcpayApi {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    /** The customer-service QQ number that the config gives. */
    public String serviceQq = "800012345";
    /** The activity announcement after login (title, content or imageUrl, desc, url, showDetail) that a test set; none by default. */
    public JSONObject announcement;
    /** The play logs the SDK sent, their params. */
    public final List<JSONObject> playLogs = new CopyOnWriteArrayList<>();
    /** Tokens of logged-in users by uid: the key their signed requests are signed with. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Accounts, SMS codes, one-key registration and real-name. */
    public final CcpayAccounts accounts = new CcpayAccounts(this);
    /** Profiles, password and phone changes, uploaded pictures and deletion requests. */
    public final CcpayProfile profile = new CcpayProfile(this);
    /** Trade orders, wallets, coupons, pay channels and the web cashier page. */
    public final CcpayPay pay = new CcpayPay(this);
    /** The FAQ, feedback and the replies to it. */
    public final CcpayHelp help = new CcpayHelp(this);
    /** Gifts, the rebate game and its applications. */
    public final CcpayWelfare welfare = new CcpayWelfare(this);
    /** The game's plate, its subjects and their comments. */
    public final CcpayCommunity community = new CcpayCommunity(this);

    /** A refused call: its code and message go back to the SDK. */
    static class Refused extends Exception {
        final int code;
        /** What the refusal names, or null. */
        Object results;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Results answered with a code of their own instead of 200. */
    static class Coded {
        final int code;
        final Object results;
        /** The message that goes with them. */
        String msg = "";

        Coded(int code, Object results) {
            this.code = code;
            this.results = results;
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/ccpay/";
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/adv.png") || path.endsWith("/cover.png")) {
            Color color = new Color(path.endsWith("/adv.png") ? 0x3366CC : 0x2E7D32);
            StandInServer.send(exchange, 200, "image/png", picture(color));
            return;
        }
        if (profile.sendImage(exchange)) {
            return;
        }
        if (exchange.getRequestURI().getPath().endsWith("/cashier")) {
            StandInServer.send(exchange, 200, "text/html; charset=utf-8", pay.cashier(exchange.getRequestURI().getQuery()));
            return;
        }
        Map<String, byte[]> files = new TreeMap<>();
        Map<String, String> texts = readForm(exchange, files);
        try {
            JSONObject data = new JSONObject(texts.getOrDefault("data", "{}"));
            String method = data.optString("method");
            JSONObject reply = new JSONObject();
            try {
                checkSign(texts, data.optString("uid"));
                JSONObject params = data.optJSONObject("params");
                for (Map.Entry<String, byte[]> file : files.entrySet()) {
                    params.put(file.getKey(), Base64.getEncoder().encodeToString(file.getValue()));
                }
                Object results = answer(method, params, data.optString("uid"), base);
                Coded coded = results instanceof Coded ? (Coded) results : new Coded(200, results);
                reply.put("isSuccess", true).put("code", coded.code).put("msg", coded.msg).put("results", coded.results);
            } catch (Refused refused) {
                reply.put("isSuccess", false).put("code", refused.code).put("msg", refused.getMessage())
                        .putOpt("results", refused.results);
            }
            byte[] body = new JSONObject().put(method, reply).put("code", reply.getInt("code")).toString()
                    .getBytes(StandardCharsets.UTF_8);
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", body);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** The results of one call, computed from the state. */
    Object answer(String method, JSONObject params, String uid, String base) throws Refused, JSONException {
        switch (method) {
            case "v3.config.load":
                return new JSONObject().put("QQ", serviceQq);
            case "v3.commonservice.getSdkLogOutAdv":
                return new JSONObject().put("imageUrl", base + "adv.png");
            case "v3.sdk.faqList":
            case "v3.sdk.postFeedback":
            case "v4.sdkUser.getFeedbackMsg":
                return help.answer(method, params, uid);
            case "v3.sdk.activityMsg":
                if (announcement == null) {
                    throw new Refused(3000, "暂无活动");
                }
                return announcement;
            case "reportLog.developGame.uploadUserPlayLog":
                playLogs.add(params);
                return new JSONObject();
            default:
                Object payment = pay.answer(method, params, uid, base);
                Object welfareAnswer = payment != null ? payment : welfare.answer(method, params, uid);
                Object forum = welfareAnswer != null ? welfareAnswer : community.answer(method, params, uid, base);
                return forum != null ? forum : profile.answer(method, params, uid, base);
        }
    }

    private void checkSign(Map<String, String> texts, String uid) throws Refused {
        String sign = texts.get("sign");
        if (sign == null) {
            return;
        }
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : texts.entrySet()) {
            if (!field.getKey().equals("sign")) {
                signed.append(field.getValue());
            }
        }
        if (!sign.equals(md5(signed.append(tokens.getOrDefault(uid, "")).toString()))) {
            throw new Refused(401, "签名错误");
        }
    }

    /** The text fields of a multipart/form-data body, by name; its files go to files. */
    private static Map<String, String> readForm(HttpExchange exchange, Map<String, byte[]> files) throws IOException {
        Map<String, String> texts = new TreeMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return texts;
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(at + 9)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                continue;
            }
            byte[] value = part.substring(headerEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headerEnd).contains("filename=")) {
                files.put(name.group(1), value);
            } else {
                texts.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        return texts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** A plain placeholder picture in one colour. */
    private static byte[] picture(Color color) throws IOException {
        BufferedImage image = new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
