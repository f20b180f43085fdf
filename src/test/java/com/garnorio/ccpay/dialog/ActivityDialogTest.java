/*
 * Sets an announcement on the server, logs an adult in, and checks the dialog that follows. Its
 * title, content and description land in the dialog's three text views. Its button opens the web
 * screen with the announcement's url and dismisses the dialog.
 */
package com.garnorio.ccpay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garnorio.ccpay.app.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import run.PluginTestBase;

/** The server's activity announcement, shown after a login through the adapter. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDialogTest extends PluginTestBase {
    @Test
    public void anAnnouncementShowsAfterLoginAndItsButtonOpensItsPageAndClosesIt() throws Exception {
        // The four fields map onto what is checked below: title, content and desc onto the three
        // text views, and url onto the extra of the page started by the button.
        server.ccpay.announcement = new JSONObject().put("title", "国庆活动").put("content", "登录即送礼包")
                .put("desc", "10月1日至7日").put("url", "https://activity.example/national-day");
        logIn("player1", ADULT);
        // The dialog appears only after the login completes, so the test waits for it to reach the
        // top before the cast below.
        assertTrue(AppDriver.waitFor(() -> top() instanceof ActivityDialog));
        ActivityDialog dialog = (ActivityDialog) top();
        assertEquals("国庆活动", text(activity, "lion_dlg_title"));
        assertEquals("登录即送礼包", text(activity, "lion_dlg_activity_content"));
        assertEquals("10月1日至7日", text(activity, "lion_dlg_activity_desc"));
        // The button text is none of the announcement's fields, so it comes from the dialog
        // itself.
        assertEquals("立即参与", text(activity, "lion_dlg_sure"));
        AppDriver.click(activity, "lion_dlg_sure");
        // Pressing the button must both start WebActivity with the url as its "url" extra and
        // close the dialog; the reference kept above lets the test check the dialog after it
        // leaves the top.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://activity.example/national-day", page.getStringExtra("url"));
        assertFalse(dialog.isShowing());
    }
}
