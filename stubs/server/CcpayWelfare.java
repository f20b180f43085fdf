package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ccpay server's welfare, part of CcpayApi: the game's gifts, each with its codes, and what each
 * account did with them. A gift that opens later is booked; an open one is taken, one code an account, and only by
 * an account with a phone (3506 asks for one: the code just sent to a phone binds it); once its codes are all
 * taken, a taken code can be looked for ("amoy"; 1204 when there is none). "My gifts" are the account's taken and
 * looked-for codes. The game's rebate (its package id, title, whether the role id is asked, its levels) comes with
 * the app's detail, and the rebate applications received are kept.
 */
public class CcpayWelfare {
    static class Gift {
        String id, title, content, useMethod;
        int points;
        long useTime;
        double minAmount, deductAmount;
        final List<String> codes = new CopyOnWriteArrayList<>();
        final Map<String, String> taken = new ConcurrentHashMap<>();
        final Map<String, String> amoyed = new ConcurrentHashMap<>();
        final Set<String> booked = ConcurrentHashMap.newKeySet();
    }

    /** The game that rebates are applied for. */
    public static final String REBATE_PACKAGE = "com.syhx.hlhd";

    private final CcpayApi api;
    /** The game's gifts by id, in the order the list shows them. */
    final Map<String, Gift> gifts = new LinkedHashMap<>();
    /** The rebate applications received, their params with the account's uid. */
    public final List<JSONObject> applications = new CopyOnWriteArrayList<>();

    CcpayWelfare(CcpayApi api) {
        this.api = api;
        gift("g1", "新手礼包", "金币×1000，强化石×10", 0, 0, "XS-", 3);
        gift("g2", "积分礼包", "钻石×100", 100, 0, "JF-", 2);
        gift("g3", "公测礼包", "时装×1，坐骑×1", 0, System.currentTimeMillis() + 7 * 24 * 3600 * 1000L, "GC-", 2);
        gift("g4", "限量礼包", "神兵×1", 0, 0, "XL-", 1).taken.put("0", "XL-1");
        gifts.get("g4").codes.clear();
    }

    private Gift gift(String id, String title, String content, int points, long useTime, String prefix, int count) {
        Gift gift = new Gift();
        gift.id = id;
        gift.title = title;
        gift.content = content;
        gift.useMethod = "在游戏的设置-兑换码中输入兑换码";
        gift.points = points;
        gift.useTime = useTime;
        gift.minAmount = 6;
        gift.deductAmount = 1.5;
        for (int i = 1; i <= count; i++) {
            gift.codes.add(prefix + i);
        }
        gifts.put(id, gift);
        return gift;
    }

    /** The results of a welfare call, or null for a call of another part. */
    Object answer(String method, JSONObject params, String uid) throws CcpayApi.Refused, JSONException {
        switch (method) {
            case "v3.app.detail":
                JSONArray rebates = new JSONArray();
                String[][] levels = {{"单日充值100元", "返10%"}, {"单日充值500元", "返15%"}, {"单日充值1000元", "返20%"}};
                for (String[] level : levels) {
                    rebates.put(new JSONObject().put("name", level[0]).put("point", level[1]).put("time", "次日发放"));
                }
                return new JSONObject().put("isLogin", api.tokens.containsKey(uid)).put("packageId", REBATE_PACKAGE)
                        .put("title", "本游戏").put("needUserId", 1).put("rebates", rebates);
            case "v3.app.giftbagList":
                JSONArray list = new JSONArray();
                for (Gift gift : gifts.values()) {
                    list.put(json(gift, uid));
                }
                return list;
            case "v3.giftbag.detail":
                return json(gift(params), uid);
            case "v3.giftbag.booking":
                api.accounts.loggedIn(uid);
                Gift gift = gift(params);
                if (gift.useTime <= System.currentTimeMillis()) {
                    throw new CcpayApi.Refused(1203, "礼包已开放领取");
                }
                gift.booked.add(uid);
                return json(gift, uid);
            case "v4.giftbag.v4Take":
                return take(api.accounts.loggedIn(uid), gift(params), params.optString("validateCode"));
            case "v3.giftbag.amoy":
                api.accounts.loggedIn(uid);
                gift = gift(params);
                if (gift.taken.isEmpty()) {
                    throw new CcpayApi.Refused(1204, "暂无可淘的兑换码");
                }
                gift.amoyed.put(uid, gift.taken.values().iterator().next());
                return json(gift, uid);
            case "v3.userGiftbag.tookList":
                api.accounts.loggedIn(uid);
                List<JSONObject> mine = new ArrayList<>();
                for (Gift each : gifts.values()) {
                    if (each.taken.containsKey(uid) || each.amoyed.containsKey(uid)) {
                        mine.add(json(each, uid));
                    }
                }
                int size = params.optInt("page_size", 10);
                int from = (params.optInt("page", 1) - 1) * size;
                return new JSONArray(mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size())));
            case "v3.content.userRebateGameApply":
                return apply(params, uid);
            default:
                return null;
        }
    }

    private Gift gift(JSONObject params) throws CcpayApi.Refused {
        Gift gift = gifts.get(params.optString("id"));
        if (gift == null) {
            throw new CcpayApi.Refused(1201, "礼包不存在");
        }
        return gift;
    }

    private JSONObject take(CcpayAccounts.Account account, Gift gift, String validateCode)
            throws CcpayApi.Refused, JSONException {
        if (gift.taken.containsKey(account.uid) || gift.useTime > System.currentTimeMillis()) {
            return json(gift, account.uid);
        }
        if (account.phone == null) {
            String phone = null;
            for (Map.Entry<String, String> sent : api.accounts.codes.entrySet()) {
                if (sent.getValue().equals(validateCode)) {
                    phone = sent.getKey();
                }
            }
            if (phone == null) {
                CcpayApi.Refused refused = new CcpayApi.Refused(3506, "领取礼包需要绑定手机号");
                refused.results = "";
                throw refused;
            }
            if (api.accounts.findByPhone(phone) != null) {
                throw new CcpayApi.Refused(1009, "该手机号已被其他账号绑定");
            }
            api.accounts.checkCode(phone, validateCode, true);
            account.phone = phone;
        }
        if (gift.codes.isEmpty()) {
            throw new CcpayApi.Refused(1204, "礼包已被领完");
        }
        gift.taken.put(account.uid, gift.codes.remove(0));
        return json(gift, account.uid);
    }

    /** The gift as the account sees it: its status and the account's code. */
    private JSONObject json(Gift gift, String uid) throws JSONException {
        String code = gift.taken.containsKey(uid) ? gift.taken.get(uid) : gift.amoyed.getOrDefault(uid, "");
        String status;
        if (gift.useTime > System.currentTimeMillis()) {
            status = gift.booked.contains(uid) ? "booked" : "booking";
        } else if (gift.taken.containsKey(uid)) {
            status = "taked";
        } else if (gift.amoyed.containsKey(uid)) {
            status = "isamoy";
        } else {
            status = gift.codes.isEmpty() ? "amoy" : "take";
        }
        return new JSONObject().put("id", gift.id).put("title", gift.title).put("content", gift.content)
                .put("useMethod", gift.useMethod).put("status", status).put("code", code).put("points", gift.points)
                .put("remainCount", gift.codes.size()).put("totalCount", gift.codes.size() + gift.taken.size())
                .put("codeNumber", gift.taken.size()).put("useTime", gift.useTime).put("minAmount", gift.minAmount)
                .put("deductAmount", gift.deductAmount);
    }

    private JSONObject apply(JSONObject params, String uid) throws CcpayApi.Refused, JSONException {
        api.accounts.loggedIn(uid);
        if (!REBATE_PACKAGE.equals(params.optString("packageId"))) {
            throw new CcpayApi.Refused(1301, "该游戏暂未开放返利申请");
        }
        for (String field : new String[] {"roleName", "roleId", "serverName", "ccplayAccount", "contactAccount"}) {
            if (params.optString(field).isEmpty()) {
                throw new CcpayApi.Refused(1302, "请完整填写申请信息");
            }
        }
        applications.add(new JSONObject(params.toString()).put("uid", uid));
        return new JSONObject();
    }
}
