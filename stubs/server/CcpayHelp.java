package server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ccpay server's help desk, part of CcpayApi: the FAQ (questions with their answers, in groups),
 * the feedback that each account sends (kept per account with its contact and the SDK values it came with), and
 * the messages that answer it: the desk replies to each feedback as it comes, and an account's replies are given
 * newest first, a page at a time.
 */
public class CcpayHelp {
    private static final String REPLY = "您好，您的反馈已收到，我们会尽快处理，感谢您的支持！";

    private final CcpayApi api;
    /** The FAQ, one entry per question: group_id, group_name, title (the question), content (the answer). */
    public final List<JSONObject> faq = new CopyOnWriteArrayList<>();
    /** The feedback received, by uid, oldest first: the params sent, with the time it came. */
    public final Map<String, List<JSONObject>> feedback = new ConcurrentHashMap<>();

    CcpayHelp(CcpayApi api) {
        this.api = api;
        addFaq("1", "账号问题", "忘记密码怎么办？", "在登录框点击“忘记密码”，用绑定的手机号收取验证码后设置新密码。");
        addFaq("1", "账号问题", "如何更换绑定的手机？", "在悬浮窗的“账号”中点击手机号，按提示验证原手机和新手机。");
        addFaq("2", "充值问题", "充值后没有到账怎么办？", "请稍等片刻再查看；长时间未到账，请在“意见反馈”中留下订单号。");
    }

    public void addFaq(String groupId, String groupName, String question, String answer) {
        try {
            faq.add(new JSONObject().put("group_id", groupId).put("group_name", groupName).put("title", question)
                    .put("content", answer));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    Object answer(String method, JSONObject params, String uid) throws CcpayApi.Refused, JSONException {
        api.accounts.loggedIn(uid);
        List<JSONObject> sent = feedback.computeIfAbsent(uid, key -> new CopyOnWriteArrayList<>());
        switch (method) {
            case "v3.sdk.faqList":
                return new JSONArray(faq);
            case "v3.sdk.postFeedback":
                if (params.optString("feedback_content").trim().length() < 2) {
                    throw new CcpayApi.Refused(1020, "反馈内容不能少于2个字");
                }
                sent.add(params.put("time", System.currentTimeMillis()));
                CcpayApi.Coded thanks = new CcpayApi.Coded(200, new JSONObject());
                thanks.msg = "提交成功，感谢您的反馈";
                return thanks;
            default: // v4.sdkUser.getFeedbackMsg
                int size = params.optInt("page_size", 10);
                JSONArray replies = new JSONArray();
                for (int i = sent.size() - 1 - (params.optInt("page", 1) - 1) * size; i >= 0 && replies.length() < size; i--) {
                    replies.put(new JSONObject().put("title", sent.get(i).optString("feedback_content")).put("desc", REPLY)
                            .put("time", sent.get(i).optLong("time")));
                }
                return replies;
        }
    }
}
