package com.garnorio.ccpay.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.View;

import com.garnorio.ccpay.dialog.WelfareHideDialog;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import run.AppDriver;
import run.CcpayApp;

/** The floating entry that the adapter shows after a ccpay login, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    @Rule
    public final CcpayApp app = new CcpayApp();

    private boolean shown(String idName) {
        View view = AppDriver.find(app.activity, idName);
        return view != null && view.isShown();
    }

    @Test
    public void theIconShowsAfterLoginAndOpensTheMenu() throws Exception {
        assertFalse(shown("lion_layout_floating_icon"));
        app.login("player1", "secret12", null);
        assertTrue(shown("lion_layout_floating_icon"));
        AppDriver.click(app.activity, "lion_layout_floating_icon");
        assertEquals("账号", CcpayApp.text(app.activity, "lion_layout_floating_menu_user"));
        assertTrue(shown("lion_layout_floating_menu_record") && shown("lion_layout_floating_menu_hide"));
        assertFalse(shown("lion_layout_floating_icon"));
        AppDriver.click(app.activity, "lion_layout_floating_menu_icon");
        assertTrue(shown("lion_layout_floating_icon"));
        assertFalse(shown("lion_layout_floating_menu_user"));
    }

    @Test
    public void screenshotFromTheRecordBarIsSavedToTheGalleryWithItsToast() throws Exception {
        app.login("player1", "secret12", null);
        AppDriver.click(app.activity, "lion_layout_floating_icon");
        AppDriver.click(app.activity, "lion_layout_floating_menu_record");
        AppDriver.click(app.activity, "lion_layout_floating_record_screen_shot");
        assertTrue(CcpayApp.toast("截图已保存到相册"));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.activity.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals("image/jpeg", inserts.get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
    }

    @Test
    public void hideAsksThenHidesTheIconAndAfterDontRemindHidesAtOnce() throws Exception {
        app.login("player1", "secret12", null);
        AppDriver.click(app.activity, "lion_layout_floating_icon");
        AppDriver.click(app.activity, "lion_layout_floating_menu_hide");
        assertTrue(CcpayApp.top() instanceof WelfareHideDialog);
        AppDriver.click(app.activity, "lion_dlg_fw_hide_notice_no_again");
        AppDriver.click(app.activity, "lion_dlg_sure");
        assertFalse(shown("lion_layout_floating_icon"));

        app.example.logout(app.activity);
        app.logIn("player1", "secret12");
        assertTrue(AppDriver.waitFor(() -> shown("lion_layout_floating_icon")));
        AppDriver.click(app.activity, "lion_layout_floating_icon");
        AppDriver.click(app.activity, "lion_layout_floating_menu_hide");
        assertTrue(AppDriver.dialogs().isEmpty());
        assertFalse(shown("lion_layout_floating_icon"));
    }
}
