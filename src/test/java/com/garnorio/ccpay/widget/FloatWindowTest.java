/*
 * Covers the floating icon that appears once a player has logged in, and the menu it opens in its
 * place. Each test logs in through the base class and then clicks views by id name through
 * AppDriver. AppDriver searches the top shown dialog before the Activity, so dialog buttons are
 * found first. The hide test logs out and back in to check that the don't-remind choice still
 * holds in a new session.
 */
package com.garnorio.ccpay.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;

import com.garnorio.ccpay.dialog.WelfareHideDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import run.AppDriver;
import run.PluginTestBase;

/** The floating entry that the adapter shows after a ccpay login, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest extends PluginTestBase {
    /**
     * True only when a view with that id name exists and is shown. isShown also needs every
     * ancestor to be visible, so items inside a hidden menu count as not shown.
     */
    private boolean shown(String idName) {
        View view = AppDriver.find(activity, idName);
        return view != null && view.isShown();
    }

    @Test
    public void theIconShowsAfterLoginAndOpensTheMenu() throws Exception {
        // Before login the icon is absent or hidden; find returns null for it in either case, and
        // shown treats null as not shown.
        assertFalse(shown("lion_layout_floating_icon"));
        logIn("player1", ADULT);
        assertTrue(shown("lion_layout_floating_icon"));
        AppDriver.click(activity, "lion_layout_floating_icon");
        assertEquals("账号", text(activity, "lion_layout_floating_menu_user"));
        assertTrue(shown("lion_layout_floating_menu_record") && shown("lion_layout_floating_menu_hide"));
        // Opening the menu takes the icon's place rather than adding to it.
        assertFalse(shown("lion_layout_floating_icon"));
        // The menu's own icon closes the menu and brings the floating icon back.
        AppDriver.click(activity, "lion_layout_floating_menu_icon");
        assertTrue(shown("lion_layout_floating_icon"));
        assertFalse(shown("lion_layout_floating_menu_user"));
    }

    @Test
    public void screenshotFromTheRecordBarIsSavedToTheGalleryWithItsToast() throws Exception {
        logIn("player1", ADULT);
        AppDriver.click(activity, "lion_layout_floating_icon");
        AppDriver.click(activity, "lion_layout_floating_menu_record");
        AppDriver.click(activity, "lion_layout_floating_record_screen_shot");
        assertTrue(toast("截图已保存到相册"));
        // Robolectric's content resolver records inserts without storing them. Exactly one insert
        // into the external images table, with a JPEG MIME type, shows the screenshot was saved to
        // the gallery once.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals("image/jpeg", inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    @Test
    public void hideAsksThenHidesTheIconAndAfterDontRemindHidesAtOnce() throws Exception {
        logIn("player1", ADULT);
        AppDriver.click(activity, "lion_layout_floating_icon");
        AppDriver.click(activity, "lion_layout_floating_menu_hide");
        // Hiding first asks for confirmation, and WelfareHideDialog must be the topmost dialog.
        assertTrue(top() instanceof WelfareHideDialog);
        // Ticking don't-remind before confirming is what makes the later hide skip the dialog.
        AppDriver.click(activity, "lion_dlg_fw_hide_notice_no_again");
        AppDriver.click(activity, "lion_dlg_sure");
        assertFalse(shown("lion_layout_floating_icon"));

        // A logout and a fresh account login check that the choice lasts beyond the current login.
        example.logout(activity);
        openLogin();
        accountLogin("player1", "secret12");
        // The icon comes back after the new login, so the hide setting keeps only the dialog away.
        // waitFor runs the looper until the icon appears.
        assertTrue(AppDriver.waitFor(() -> shown("lion_layout_floating_icon")));
        AppDriver.click(activity, "lion_layout_floating_icon");
        AppDriver.click(activity, "lion_layout_floating_menu_hide");
        // This time no dialog opens, and the icon goes at once.
        assertTrue(AppDriver.dialogs().isEmpty());
        assertFalse(shown("lion_layout_floating_icon"));
    }
}
