package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ccpay server's payments, part of CcpayApi: the trade orders it makes for the game's orders, the
 * wallet balances and coupons that a test gives an account, the amount check, and the channels: the wallet pays
 * from the balance, and a coupon that covers the whole price pays at once (both answer code 6060, paid); "weixin",
 * "alipay" and a game card of enough value (the choice of "gamecard" gives the card types and values) answer with
 * the web cashier page (/ccpay/cashier), which stands for the channel and whose result the page reports through its
 * JS bridge (weixinPayListener.onPayResult: 200 paid, 201 failed, 203 cancelled). Such a payment never reaches this
 * billing, so the order stays unpaid here. It keeps the cancelled and failed payments the SDK records, and a paid
 * order earns a coupon of a tenth of its price for the next one as dear.
 */
public class CcpayPay {
    static class Order {
        String transactionNo, uid, name, channel;
        BigDecimal price, due;
        boolean paid;
    }

    static class Coupon {
        String code, minimum;
        BigDecimal amount;
        boolean used;
    }

    /** The game cards the "gamecard" channel takes: their types and values. */
    private static final Map<String, int[]> CARDS = new LinkedHashMap<>();

    static {
        CARDS.put("骏网一卡通", new int[] {5, 10, 30});
        CARDS.put("盛大卡", new int[] {10, 50});
    }

    private final CcpayApi api;
    private final Map<String, BigDecimal> balances = new ConcurrentHashMap<>();
    private final Map<String, List<Coupon>> coupons = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** The payments the SDK recorded as cancelled or failed: "uid channel status". */
    public final List<String> records = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    CcpayPay(CcpayApi api) {
        this.api = api;
    }

    /** A test's call: the account's wallet holds this amount ("10.00"). */
    public void setBalance(String uid, String amount) {
        balances.put(uid, new BigDecimal(amount));
    }

    public String balance(String uid) {
        return balances.getOrDefault(uid, BigDecimal.ZERO).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /** A test's call: a coupon of the account taking amount off orders of at least minimum ("" for any); its code. */
    public String giveCoupon(String uid, String amount, String minimum) {
        Coupon coupon = new Coupon();
        coupon.code = "Q" + nextId.getAndIncrement();
        coupon.amount = new BigDecimal(amount);
        coupon.minimum = minimum;
        coupons.computeIfAbsent(uid, key -> new CopyOnWriteArrayList<>()).add(coupon);
        return coupon.code;
    }

    /** The codes of the account's coupons not used yet. */
    public String unusedCoupons(String uid) {
        StringBuilder codes = new StringBuilder();
        for (Coupon coupon : coupons.getOrDefault(uid, List.of())) {
            if (!coupon.used) codes.append(codes.length() > 0 ? " " : "").append(coupon.code);
        }
        return codes.toString();
    }

    /** The results of a payment call, or null when the method is not one of them. */
    Object answer(String method, JSONObject params, String uid, String base) throws CcpayApi.Refused, JSONException {
        switch (method) {
            case "v3.sdk.createCustomBuyOrder":
                loggedIn(uid);
                Order order = new Order();
                order.uid = uid;
                order.name = params.optString("productName");
                order.price = new BigDecimal(params.optString("custom_amount"));
                order.transactionNo = "T" + nextId.getAndIncrement();
                orders.put(order.transactionNo, order);
                return new JSONObject().put("transactionNo", order.transactionNo);
            case "v3.userWallet.total":
                loggedIn(uid);
                return new JSONObject().put("ccplay_money", balance(uid));
            case "v3.sdk.couponList":
                order(uid, params.optString("transaction_no"));
                JSONArray list = new JSONArray();
                for (Coupon coupon : coupons.getOrDefault(uid, List.of())) {
                    if (!coupon.used) list.put(new JSONObject().put("code", coupon.code)
                            .put("amount", coupon.amount.doubleValue()).put("minimumAmount", coupon.minimum));
                }
                return list;
            case "v4.sdkUser.rechargeCheck":
                loggedIn(uid);
                if (!params.optString("rechargeMoney").matches("\\d+(\\.\\d{1,2})?")) {
                    throw new CcpayApi.Refused(6001, "金额格式不正确");
                }
                return new JSONObject();
            case "v3.sdk.chooseRechargeChannel":
                order(uid, params.optString("transaction_no"));
                if (!params.optString("paymentChannelCode").equals("gamecard")) {
                    throw new CcpayApi.Refused(6004, "不支持的支付方式");
                }
                JSONArray groups = new JSONArray();
                for (Map.Entry<String, int[]> type : CARDS.entrySet()) {
                    JSONArray cards = new JSONArray();
                    for (int value : type.getValue()) {
                        cards.put(new JSONObject().put("name", value + "元").put("code", "gamecard-" + type.getKey() + "-" + value));
                    }
                    groups.put(new JSONObject().put("name", type.getKey()).put("cards", cards));
                }
                return new JSONObject().put("groups", groups);
            case "v3.sdk.choosePayChannel":
                return choose(order(uid, params.optString("transaction_no")), params, base);
            case "v3.payment.recordCancelNFailPayment":
                records.add(uid + " " + params.optString("paymentChannelId") + " " + params.optString("status"));
                return new JSONObject();
            case "v4.activity.takeInspireCoupon":
                Order paid = order(uid, params.optString("transactionNo"));
                if (!paid.paid) {
                    return JSONObject.NULL;
                }
                String amount = paid.price.divide(BigDecimal.TEN, 2, RoundingMode.DOWN).toPlainString();
                return new JSONObject().put("code", giveCoupon(uid, amount, paid.price.toPlainString())).put("amount", amount);
            default:
                return null;
        }
    }

    private Object choose(Order order, JSONObject params, String base) throws CcpayApi.Refused, JSONException {
        if (order.paid) {
            throw new CcpayApi.Refused(6002, "订单已支付");
        }
        order.channel = params.optString("paymentChannelCode");
        order.due = order.price;
        Coupon coupon = null;
        if (params.has("couponCode")) {
            for (Coupon mine : coupons.getOrDefault(order.uid, List.of())) {
                if (mine.code.equals(params.optString("couponCode")) && !mine.used && (mine.minimum.isEmpty()
                        || new BigDecimal(mine.minimum).compareTo(order.price) <= 0)) coupon = mine;
            }
            if (coupon == null) {
                throw new CcpayApi.Refused(6003, "代金券不可用");
            }
            order.due = order.price.subtract(coupon.amount).max(BigDecimal.ZERO);
        }
        if (order.due.signum() > 0 && !order.channel.equals("wallet")) {
            String[] card = order.channel.split("-");
            if (card.length == 3 && card[0].equals("gamecard") && CARDS.containsKey(card[1])) {
                if (new BigDecimal(card[2]).compareTo(order.due) < 0) {
                    throw new CcpayApi.Refused(6006, "游戏卡面额不足");
                }
            } else if (!order.channel.equals("weixin") && !order.channel.equals("alipay")) {
                throw new CcpayApi.Refused(6004, "不支持的支付方式");
            }
            return new JSONObject().put("url", base + "cashier?tn=" + order.transactionNo);
        }
        BigDecimal balance = balances.getOrDefault(order.uid, BigDecimal.ZERO);
        if (balance.compareTo(order.due) < 0) {
            throw new CcpayApi.Refused(6005, "余额不足");
        }
        balances.put(order.uid, balance.subtract(order.due));
        order.paid = true;
        if (coupon != null) {
            coupon.used = true;
        }
        return new CcpayApi.Coded(6060, new JSONObject());
    }

    /** The web cashier page of a trade order: what is due and by which channel, and the result buttons. */
    byte[] cashier(String query) {
        Order order = orders.get(query.replaceAll(".*tn=([^&]*).*", "$1"));
        String page = "<html><body><p>" + order.name + "</p><p>" + order.channel + " " + order.due + "元</p>"
                + "<button onclick=\"weixinPayListener.onPayResult(200)\">已支付</button>"
                + "<button onclick=\"weixinPayListener.onPayResult(201)\">支付失败</button>"
                + "<button onclick=\"weixinPayListener.onPayResult(203)\">取消</button></body></html>";
        return page.getBytes(StandardCharsets.UTF_8);
    }

    private void loggedIn(String uid) throws CcpayApi.Refused {
        if (!api.tokens.containsKey(uid)) {
            throw new CcpayApi.Refused(401, "请先登录");
        }
    }

    private Order order(String uid, String transactionNo) throws CcpayApi.Refused {
        loggedIn(uid);
        Order order = orders.get(transactionNo);
        if (order == null || !order.uid.equals(uid)) {
            throw new CcpayApi.Refused(6000, "订单不存在");
        }
        return order;
    }
}
