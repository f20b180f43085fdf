/*
 * Logs in, then opens each item of the floating ball's menu in turn and checks that it starts
 * UserCenterActivity on its own h5 page carrying the session token. After logout the ball must be
 * gone from the game activity.
 */
package com.dornebex.floatingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.client.sdk.GameClientSDK;
import com.dornebex.usercenter.activity.UserCenterActivity;
import com.dornebex.util.SDKSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import run.AppDriver;
import run.RecordingWebView;
import run.ShApp;

@RunWith(RobolectricTestRunner.class)
public class FloatingControllerTest {
    @Rule
    public final ShApp app = new ShApp();

    @Test
    public void ballShowsAfterLoginAndEachMenuItemOpensItsPage() throws Exception {
        app.registerOneTap();
        AppDriver.click(app.activity, "iv_center_float_view");
        String[] items = { "bt_user", "bt_gift", "bt_prefecture", "bt_customer_service", "bt_forum" };
        // This array is index-aligned with items: item i opens page pages[i] with id=i. For
        // example, bt_gift opens sh/h5/gift?id=1 followed by the token.
        String[] pages = { "usercenter", "gift", "game", "service", "bbs" };
        for (int i = 0; i < items.length; i++) {
            AppDriver.click(app.activity, items[i]);
            Activity page = AppDriver.started(app.activity);
            assertTrue(page instanceof UserCenterActivity);
            assertEquals(app.server.url() + "sh/h5/" + pages[i] + "?id=" + i + "&tokenid=" + SDKSettings.token, Shadow.<RecordingWebView>extract(AppDriver.find(page, "wb_user_info")).page);
            AppDriver.click(app.activity, "iv_center_float_view");
        }
        GameClientSDK.getIntance().logout();
        assertNull(AppDriver.find(app.activity, "iv_center_float_view"));
    }
}
