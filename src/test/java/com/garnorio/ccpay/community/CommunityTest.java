/*
 * Walks through the community in the welfare centre: the plate's subject lists, a subject's
 * comments and replies, a video subject, search, posting and following. Each test starts from
 * plate(), which logs in, opens the community tab and waits for a known subject title. row()
 * climbs from a text to the whole list row, and text() reads a TextView inside it by id name. Some
 * tests add subjects or comments on the server before a screen loads them, and one reads the
 * server's followers afterwards. Posting runs on threads with a BatchRunner frame, and
 * batchThreadsEnded() waits until none is left.
 */
package com.garnorio.ccpay.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.garnorio.ccpay.app.CommunityPostActivity;
import com.garnorio.ccpay.app.CommunitySearchActivity;
import com.garnorio.ccpay.app.CommunitySubjectActivity;
import com.garnorio.ccpay.bean.Comment;
import com.garnorio.ccpay.bean.CommunitySubjectBean;
import com.garnorio.ccpay.widget.video.VideoViewEx;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import run.AppDriver;
import run.PluginTestBase;

/** The community from the welfare centre's plate tab, logged in through the adapter, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall screen: the lists' first rows are in sight together
public class CommunityTest extends PluginTestBase {
    /**
     * Set by plate() at login, so the follow test can look the player up among the server's
     * followers.
     */
    private String uid;

    /** The welfare centre from the floating menu, on its community tab once the plate's subjects came. */
    private Activity plate() throws Exception {
        uid = logIn("player1", ADULT);
        AppDriver.click(activity, "lion_layout_floating_icon");
        AppDriver.click(activity, "lion_layout_floating_menu_welfare");
        Activity welfare = AppDriver.started(activity);
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(welfare, "lion_tab_layout").isShown()));
        AppDriver.click(welfare, "lion_tab_community");
        // This title is the third of the plate's subjects. Waiting for it means the list's first
        // rows have arrived before any test uses them.
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(welfare, "每日任务做完了") != null));
        return welfare;
    }

    /** The screen that an item of the plate's menu opens. */
    private Activity menu(Activity welfare, String item) throws Exception {
        // Clicking an item of the plate's action menu starts an activity, which started() returns.
        AppDriver.click(welfare, item);
        return AppDriver.started(welfare);
    }

    /** The row of a list that shows that text. */
    private static View row(Activity screen, String text) {
        View view = AppDriver.find(screen, text);
        // Stops at the direct child of the ListView, the whole row, so id lookups on it reach the
        // row's other views. A text that is not shown makes find return null and the loop throw.
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(View parent, String idName) {
        int id = parent.getResources().getIdentifier(idName, "id", parent.getContext().getPackageName());
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether no post's batch thread is left: each ends with its result or its refusal. */
    private static boolean batchThreadsEnded() throws InterruptedException {
        // Polls the stacks of all live threads. It is true once no stack holds a frame whose class
        // name ends in .BatchRunner.
        return AppDriver.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack ->
                Arrays.stream(stack).anyMatch(frame -> frame.getClassName().endsWith(".BatchRunner"))));
    }

    private static boolean showsPicture(View picture) {
        // The picture must be on screen and have a drawable set. A visible but empty ImageView
        // does not count.
        return picture.isShown() && ((ImageView) picture).getDrawable() != null;
    }

    @Test
    public void thePlateTabShowsItsHeaderAndItsSubjectLists() throws Exception {
        Activity welfare = plate();
        assertEquals("本游戏社区", text(welfare, "lion_layout_community_plate_item_name"));
        // The header shows the plate's name and its post count, here 5.
        assertEquals("帖子：5", text(welfare, "lion_layout_community_plate_item_total_count"));
        ListView all = (ListView) AppDriver.find(welfare, "lion_layout_listview");
        // The order of the first three subjects is checked in one joined string.
        assertEquals("社区公约 新手攻略 每日任务做完了", ((CommunitySubjectBean) all.getItemAtPosition(0)).title + " "
                + ((CommunitySubjectBean) all.getItemAtPosition(1)).title + " "
                + ((CommunitySubjectBean) all.getItemAtPosition(2)).title);
        // The video and essence filters each swap the list's content, which arrives afresh and is
        // waited for.
        AppDriver.click(welfare, "lion_tab_plate_detail_item_video");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(welfare, "首通副本视频") != null));
        AppDriver.click(welfare, "lion_tab_plate_detail_item_essence");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(welfare, "强化到+10之前不要用保护符。") != null));
    }

    @Test
    public void aSubjectShowsItsCommentsAndAReplyWithAPictureJoinsThem() throws Exception {
        Activity welfare = plate();
        AppDriver.click(welfare, "每日任务做完了");
        Activity subject = AppDriver.started(welfare);
        assertTrue(subject instanceof CommunitySubjectActivity);
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(subject, "我也是！") != null));
        assertTrue(AppDriver.find(subject, "今天的每日任务半小时就做完了。") != null);
        // Attaches one picture through the reply's add button before the reply is sent.
        AppDriver.pick(subject, "lion_fragment_reply_photo_item_add");
        AppDriver.type(subject, "lion_fragment_reply_content", "同感");
        AppDriver.click(subject, "lion_fragment_reply_send");
        assertTrue(toast("回复成功"));
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(subject, "同感") != null));
        View reply = row(subject, "同感");
        ViewGroup pictures = (ViewGroup) reply.findViewById(com.garnorio.pay.sdk.community.R.id.lion_layout_comment_item_content_imgs_layout);
        // The new reply's row must hold exactly one picture view, with its image loaded.
        assertTrue(AppDriver.waitFor(() -> pictures.getChildCount() == 1 && showsPicture(pictures.getChildAt(0))));
        assertEquals("player1", text(reply, "lion_layout_customer_info_item_name"));
    }

    @Test
    public void aSubjectsCommentsPastTenLoadAsTheListsEndComesIntoSight() throws Exception {
        Activity welfare = plate();
        // The loop runs i from 2 to 11, adding ten comments to subject t5 ahead of its existing
        // one.
        for (int i = 2; i <= 11; i++) {
            server.ccpay.community.comment("t5", "小红", "第" + i + "楼");
        }
        AppDriver.click(welfare, "每日任务做完了");
        Activity subject = AppDriver.started(welfare);
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(subject, "我也是！") != null));
        ListView list = (ListView) AppDriver.find(subject, "lion_layout_listview");
        // Scrolling to the last position brings the list's end into sight, which is what makes the
        // next page load.
        list.smoothScrollToPosition(list.getCount() - 1);
        // getCount includes header and footer views, so the 14 counts the two footers as well as
        // the rows.
        assertTrue(AppDriver.waitFor(() -> list.getFooterViewsCount() == 2 && list.getCount() == 14));
        assertEquals("第11楼", ((Comment) list.getItemAtPosition(11)).content);
    }

    @Test
    public void aVideoSubjectPlaysItsVideo() throws Exception {
        Activity welfare = plate();
        AppDriver.click(welfare, "lion_tab_plate_detail_item_video");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(welfare, "首通副本视频") != null));
        AppDriver.click(welfare, "首通副本视频");
        Activity subject = AppDriver.started(welfare);
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(subject, "lion_layout_media_videoview") != null));
        VideoViewEx player = (VideoViewEx) AppDriver.find(subject, "lion_layout_media_videoview");
        // The player must be both shown and playing, and its controller's title is the subject's
        // title.
        assertTrue(player.isShown() && player.isPlaying());
        assertEquals("首通副本视频", text(player, "lion_layout_media_controller_title"));
        // The inner VideoView is given the t3 video file from the server's video path.
        assertTrue(shadowOf((VideoView) player.getChildAt(0)).getVideoPath().endsWith("/ccpay/video/t3.mp4"));
    }

    @Test
    public void searchingAWordFindsTheSubjectsThatHoldItAndLoadsTheNextPage() throws Exception {
        Activity welfare = plate();
        // Eleven new subjects with 攻略 in their titles, plus the existing 新手攻略, make twelve matches
        // for the search.
        for (int i = 1; i <= 11; i++) {
            server.ccpay.community.post("小明", "副本攻略" + i, "第" + i + "关");
        }
        Activity search = menu(welfare, "lion_action_menu_search");
        assertTrue(search instanceof CommunitySearchActivity);
        AppDriver.type(search, "lion_layout_search_input", "攻略");
        AppDriver.click(search, "lion_layout_search_btn");
        ListView list = (ListView) AppDriver.find(search, "lion_layout_listview");
        // Waits for the first page of results before scrolling to its end to load the rest.
        assertTrue(AppDriver.waitFor(() -> list.getCount() >= 11));
        list.smoothScrollToPosition(list.getCount() - 1);
        // Twelve rows with no footer left mean the last page has loaded. Newest come first, so
        // 副本攻略11 is at 0 and 新手攻略 at 11.
        assertTrue(AppDriver.waitFor(() -> list.getCount() == 12 && list.getFooterViewsCount() == 0));
        assertEquals("副本攻略11", ((CommunitySubjectBean) list.getItemAtPosition(0)).title);
        assertEquals("新手攻略", ((CommunitySubjectBean) list.getItemAtPosition(11)).title);
    }

    @Test
    public void aNewSubjectWithAPictureIsPostedAndListed() throws Exception {
        Activity welfare = plate();
        Activity post = menu(welfare, "lion_action_menu_post_normal");
        assertTrue(post instanceof CommunityPostActivity);
        // The post button becomes enabled only after the post screen is ready, so typing waits for
        // it.
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(post, "lion_activity_community_post_action").isEnabled()));
        AppDriver.type(post, "lion_activity_community_post_input_title", "我的截图");
        AppDriver.type(post, "lion_activity_community_post_input_content", "今天抽到了坐骑");
        AppDriver.pick(post, "lion_fragment_reply_photo_item_add");
        AppDriver.click(post, "lion_activity_community_post_action");
        assertTrue(toast("发帖成功"));
        assertTrue(post.isFinishing());
        // The picture upload's threads must end before the plate list is refreshed and the new
        // subject is looked for.
        assertTrue(batchThreadsEnded());
        AppDriver.click(welfare, "lion_activity_community_plate_detail_refresh");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(welfare, "我的截图") != null));
        View row = row(welfare, "我的截图");
        assertEquals("player1", text(row, "lion_layout_customer_info_item_name"));
        // The first picture slot of the subject's row must show the uploaded picture once it
        // loads.
        View picture = row.findViewById(com.garnorio.pay.sdk.community.R.id.lion_layout_subject_item_imgs_1);
        assertTrue(AppDriver.waitFor(() -> showsPicture(picture)));
    }

    @Test
    public void anEmptyPostIsRefusedWithTheCodesMessage() throws Exception {
        Activity welfare = plate();
        Activity post = menu(welfare, "lion_action_menu_post_normal");
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(post, "lion_activity_community_post_action").isEnabled()));
        AppDriver.type(post, "lion_activity_community_post_input_content", "没有标题");
        AppDriver.click(post, "lion_activity_community_post_action");
        // A post with no title is refused. The toast shows the server's code and message joined by
        // " : ", and the post screen stays open.
        assertTrue(toast("1402 : 请输入标题"));
        assertFalse(post.isFinishing());
        assertTrue(batchThreadsEnded());
    }

    @Test
    public void backOnThePlateTabItsListsShowAgain() throws Exception {
        Activity welfare = plate();
        AppDriver.click(welfare, "lion_tab_rebate");
        AppDriver.click(welfare, "lion_tab_community");
        // Switching to another tab and back must bring the plate's list back into view.
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(welfare, "每日任务做完了") != null));
    }

    @Test
    public void followingThePlate() throws Exception {
        Activity welfare = plate();
        assertEquals("＋关注", text(welfare, "lion_activity_community_plate_item_btn"));
        AppDriver.click(welfare, "lion_activity_community_plate_item_btn");
        // The button changes from ＋关注 to 已关注 only after the server has answered, which adds the
        // player's uid to its followers.
        assertTrue(AppDriver.waitFor(() -> "已关注".equals(text(welfare, "lion_activity_community_plate_item_btn"))));
        assertTrue(server.ccpay.community.followers.contains(uid));
    }
}
