/*
 * Exercises the help screen and the message list reached from the floating menu. It uses
 * PluginTestBase's login, toast and text helpers and its server model. Feedback tests read what
 * the server stored under the logged-in uid. The message test fills that store directly, so the
 * list has replies to show.
 */
package com.garnorio.ccpay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.garnorio.ccpay.bean.SystemMsgBean;
import com.garnorio.ccpay.net.request.ConfigLoadRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import run.PluginTestBase;

/** Help and messages from the floating menu, logged in through the adapter, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends PluginTestBase {
    /**
     * The uid of the logged-in account, set by feedbackForm or by the test, and the key that
     * feedback() reads.
     */
    private String uid;

    /** Opens the floating menu's item, logged in. */
    private Activity open(String item) throws Exception {
        AppDriver.click(activity, "lion_layout_floating_icon");
        AppDriver.click(activity, item);
        return AppDriver.started(activity);
    }

    private Activity feedbackForm() throws Exception {
        uid = logIn("player1", ADULT);
        Activity help = open("lion_layout_floating_menu_help");
        AppDriver.click(help, "lion_tab_feedback");
        return help;
    }

    private List<JSONObject> feedback() {
        // An account that never sent feedback gets an empty list rather than null, so the isEmpty
        // check works.
        return server.ccpay.help.feedback.getOrDefault(uid, List.of());
    }

    @Test
    public void helpShowsTheFaqGroupsAndTheServiceNumber() throws Exception {
        logIn("player1", ADULT);
        // The service number comes from the config request, so the help screen is opened only
        // after it has arrived.
        assertTrue(AppDriver.waitFor(() -> "800012345".equals(ConfigLoadRequest.getQq(activity))));
        Activity help = open("lion_layout_floating_menu_help");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(help, "账号问题") != null));
        // The FAQ groups, and a question followed by the start of its answer, are found by their
        // text.
        assertTrue(AppDriver.find(help, "忘记密码怎么办？\n在登录框") != null && AppDriver.find(help, "充值问题") != null);
        assertEquals("客服QQ：800012345", text(help, "lion_tab_contact"));
    }

    @Test
    public void feedbackIsSentWithTheGamesPackageAndConfirmed() throws Exception {
        Activity help = feedbackForm();
        // The spaces are typed on purpose: the stored content is the trimmed text.
        AppDriver.type(help, "lion_fragment_feedback_content", " 充值没到账 ");
        AppDriver.click(help, "lion_fragment_feedback_type_qq");
        AppDriver.type(help, "lion_fragment_feedback_contact", "12345678");
        AppDriver.click(help, "lion_fragment_feedback_commit");
        assertTrue(toast("提交成功，感谢您的反馈"));
        JSONObject sent = feedback().get(0);
        assertEquals("充值没到账 qq 12345678", sent.getString("feedback_content") + " " + sent.getString("contact_type")
                + " " + sent.getString("contact_way"));
        // The request carries the game's package name and version code 1.
        assertEquals("com.syhx.hlhd 1", sent.getString("sdk_package_name") + " " + sent.getInt("sdk_version_code"));
        // The form is emptied after a successful send.
        assertEquals("", text(help, "lion_fragment_feedback_content"));
    }

    @Test
    public void shortFeedbackAndMalformedPhoneOrQqAreRefusedUnsent() throws Exception {
        Activity help = feedbackForm();
        // " 卡 " trims to a single character, below the two-character minimum that the toast names.
        AppDriver.type(help, "lion_fragment_feedback_content", " 卡 ");
        AppDriver.click(help, "lion_fragment_feedback_commit");
        assertTrue(toast("反馈内容不能少于2个字"));
        AppDriver.type(help, "lion_fragment_feedback_content", "闪退了");
        AppDriver.click(help, "lion_fragment_feedback_type_phone");
        // Ten digits, one fewer than the 11 of a mobile number like 13800138000, are refused.
        AppDriver.type(help, "lion_fragment_feedback_contact", "1380013800");
        AppDriver.click(help, "lion_fragment_feedback_commit");
        assertTrue(toast("电话号码输入有误~"));
        AppDriver.click(help, "lion_fragment_feedback_type_qq");
        // A number with a leading zero is refused for the second contact type.
        AppDriver.type(help, "lion_fragment_feedback_contact", "0123456");
        AppDriver.click(help, "lion_fragment_feedback_commit");
        assertTrue(toast("QQ号码输入有误~"));
        // None of the refused forms reached the server.
        assertTrue(feedback().isEmpty());
    }

    @Test
    public void messagesShowTheRepliesToTheFeedbackNewestFirstAndLoadTheNextPage() throws Exception {
        uid = logIn("player1", ADULT);
        List<JSONObject> sent = server.ccpay.help.feedback.computeIfAbsent(uid, key -> new ArrayList<>());
        for (int i = 1; i <= 11; i++) {
            // Eleven entries are added with times 60000 ms apart, so 问题11 is the newest and 问题1
            // the oldest.
            sent.add(new JSONObject().put("feedback_content", "问题" + i).put("time", 1700000000000L + i * 60000));
        }
        Activity messages = open("lion_layout_floating_menu_msg");
        ListView list = (ListView) AppDriver.find(messages, "lion_layout_listview");
        // The first page holds at least ten items, newest first.
        assertTrue(AppDriver.waitFor(() -> list.getCount() >= 10));
        assertNotNull(AppDriver.find(messages, "关于\"问题11\"的回复"));
        // Scrolling to the end loads the next page. With all 11 items loaded, the list drops its
        // footer and the oldest entry sits at position 10.
        list.smoothScrollToPosition(list.getCount() - 1);
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 11 && list.getFooterViewsCount() == 0));
        assertEquals("问题1", ((SystemMsgBean) list.getItemAtPosition(10)).title);
    }
}
