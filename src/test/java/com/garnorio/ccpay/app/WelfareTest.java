/*
 * Drives the welfare centre through its own screens as a logged-in adult player and checks what
 * the server's replies make it show. welfare() logs in, opens the floating menu and returns the
 * started welfare activity once its tab bar is shown. gifts() builds on it by switching to the
 * gift tab and waiting for the first gift's name, so each gift test starts from a loaded list.
 * item(), text() and tapButton() find a gift's row by its visible name, then read or press views
 * inside that row. Every test starts again from login through one of these two helpers.
 */
package com.garnorio.ccpay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.dialog.BindPhoneDialog;
import com.garnorio.ccpay.dialog.GiftBookingDialog;
import com.garnorio.ccpay.dialog.GiftResultDialog;
import com.garnorio.ccpay.dialog.TakeGiftConfirmDialog;
import com.garnorio.ccpay.widget.GiftInfoItemLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import run.PluginTestBase;

/** The welfare centre that the floating menu's "welfare" opens, logged in through the adapter, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest extends PluginTestBase {
    /** An adult's account, with the phone given (or none), logged in; the welfare centre from its menu, with its tabs. */
    private Activity welfare(String phone) throws Exception {
        // Tests pass null here for an account with no phone bound, which is how the bind-phone
        // test gets the bind-phone dialog when it takes a gift.
        logIn("player1", ADULT, phone);
        AppDriver.click(activity, "lion_layout_floating_icon");
        // The menu item is clicked only after the floating icon, whose click opens the menu that
        // holds it.
        AppDriver.click(activity, "lion_layout_floating_menu_welfare");
        // From here on, lookups go to the activity that the menu click started, not to the game's
        // activity.
        Activity welfare = AppDriver.started(activity);
        // Waiting until the tab bar is shown means the tabs exist before any caller clicks one of
        // them.
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(welfare, "lion_tab_layout").isShown()));
        return welfare;
    }

    /** The gift tab of the welfare centre, once its gifts came. */
    private Activity gifts(String phone) throws Exception {
        Activity welfare = welfare(phone);
        AppDriver.click(welfare, "lion_tab_gift");
        // The gift list arrives after the tab switch. Waiting for the first gift's name keeps
        // item() from walking up from a view that is not there yet.
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(welfare, "新手礼包") != null));
        return welfare;
    }

    /** The gift's item in the list, by the gift's name. */
    private static GiftInfoItemLayout item(Activity screen, String name) {
        // If find returns null, the loop below dereferences it and throws a NullPointerException,
        // so callers wait for the name to appear first.
        View view = AppDriver.find(screen, name);
        // Climbs from the text view that shows the name until it reaches the enclosing gift item
        // layout, which holds the row's code and operation views.
        while (!(view instanceof GiftInfoItemLayout)) {
            view = (View) view.getParent();
        }
        return (GiftInfoItemLayout) view;
    }

    private static String text(View parent, String idName) {
        // The id is resolved by name in the view's own package at run time, so ids can be given as
        // strings. findViewById searches only this view and its descendants, which keeps a lookup
        // on a row inside that row.
        int id = parent.getResources().getIdentifier(idName, "id", parent.getContext().getPackageName());
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void tapButton(Activity screen, String name) {
        // The button is reached through the welfare module's generated R id rather than by name.
        // It is the same view whose label text() reads as the gift's state.
        item(screen, name).findViewById(com.garnorio.pay.sdk.welfare.R.id.lion_layout_gift_operation).performClick();
        AppDriver.idle();
    }

    @Test
    public void theWelfareCentreOpensOnItsTabsWithTheGamesRebate() throws Exception {
        Activity welfare = welfare(null);
        assertTrue(welfare instanceof WelfareActivity);
        assertTrue(AppDriver.find(welfare, "lion_tab_rebate").isShown());
        assertTrue(AppDriver.find(welfare, "lion_tab_gift").isShown());
        // The rebate tab is the one selected when the centre opens, before any tab is clicked.
        assertTrue(AppDriver.find(welfare, "lion_tab_rebate").isSelected());
        // The rebate entry's text appears only after its data has arrived, hence the wait.
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(welfare, "单日充值500元") != null));
    }

    @Test
    public void theGiftListShowsTheServersGiftsWithWhatEachOffers() throws Exception {
        Activity welfare = gifts(null);
        assertTrue(AppDriver.find(welfare, "lion_tab_gift").isSelected());
        // Each kind of gift labels its operation button differently. The four gifts here give the
        // take label, a points price, the booking label and the amoy label.
        assertEquals("领取", text(item(welfare, "新手礼包"), "lion_layout_gift_operation"));
        assertEquals("100积分", text(item(welfare, "积分礼包"), "lion_layout_gift_operation"));
        assertEquals("预约", text(item(welfare, "公测礼包"), "lion_layout_gift_operation"));
        assertEquals("淘号", text(item(welfare, "限量礼包"), "lion_layout_gift_operation"));
    }

    @Test
    public void takingAGiftShowsItsCodeTheItemTurnsTakenAndItsButtonCopiesTheCode() throws Exception {
        // With a phone already bound, the take goes straight to the result dialog with no bind
        // step.
        Activity welfare = gifts("13800138000");
        tapButton(welfare, "新手礼包");
        assertTrue(AppDriver.waitFor(() -> top() instanceof GiftResultDialog));
        // The code shown in the dialog must also be written into the row, in the form 兑换码：XS-1,
        // and the button turns to 复制.
        assertEquals("XS-1", text(welfare, "lion_dlg_gift_get_code_code"));
        GiftInfoItemLayout item = item(welfare, "新手礼包");
        assertEquals("兑换码：XS-1", text(item, "lion_layout_gift_code"));
        assertEquals("复制", text(item, "lion_layout_gift_operation"));
        // A second tap on the same button, now labelled 复制, puts the code on the clipboard instead
        // of taking the gift again.
        tapButton(welfare, "新手礼包");
        ClipboardManager clipboard = (ClipboardManager) welfare.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XS-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void takingWithoutAPhoneAsksForOneWhoseCodeBindsItAndTakesTheGift() throws Exception {
        Activity welfare = gifts(null);
        tapButton(welfare, "新手礼包");
        assertTrue(AppDriver.waitFor(() -> top() instanceof BindPhoneDialog));
        // Filling in the phone and its code, then confirming, binds the phone. It also finishes
        // the take begun by the first tap, with no second tap needed.
        typePhoneAndCode("13700137000");
        AppDriver.click(welfare, "lion_dlg_sure");
        assertTrue(AppDriver.waitFor(() -> top() instanceof GiftResultDialog));
        assertEquals("XS-1", text(welfare, "lion_dlg_gift_get_code_code"));
        assertEquals("复制", text(item(welfare, "新手礼包"), "lion_layout_gift_operation"));
    }

    @Test
    public void aPointsGiftIsTakenOnlyOnceConfirmed() throws Exception {
        Activity welfare = gifts("13800138000");
        tapButton(welfare, "积分礼包");
        // There is no wait here: the confirm dialog is already on top right after the tap.
        assertTrue(top() instanceof TakeGiftConfirmDialog);
        AppDriver.click(welfare, "lion_dlg_close");
        // Closing the dialog must leave the label at its points price, showing that nothing was
        // taken.
        assertEquals("100积分", text(item(welfare, "积分礼包"), "lion_layout_gift_operation"));
        tapButton(welfare, "积分礼包");
        AppDriver.click(welfare, "lion_dlg_sure");
        // Only the sure button takes the gift. The label turns to 复制 once the server has answered.
        assertTrue(AppDriver.waitFor(() -> "复制".equals(text(item(welfare, "积分礼包"), "lion_layout_gift_operation"))));
    }

    @Test
    public void bookingShowsTheBookingDialogAndTheGiftIsBooked() throws Exception {
        Activity welfare = gifts(null);
        tapButton(welfare, "公测礼包");
        assertTrue(AppDriver.waitFor(() -> top() instanceof GiftBookingDialog));
        // The booking text carries an opening time as yyyy-MM-dd HH:mm. The regex checks its
        // shape, not its value.
        assertTrue(text(welfare, "lion_dlg_gift_booking_time").matches("预约成功，礼包将于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d开放领取"));
        assertEquals("已预约", text(item(welfare, "公测礼包"), "lion_layout_gift_operation"));
    }

    @Test
    public void amoyGivesACodeThatWasTakenOnceAllAreTaken() throws Exception {
        Activity welfare = gifts(null);
        // Even with no phone bound, the amoy tap leads straight to the result dialog, with no bind
        // step.
        tapButton(welfare, "限量礼包");
        assertTrue(AppDriver.waitFor(() -> top() instanceof GiftResultDialog));
        assertEquals("XL-1", text(welfare, "lion_dlg_gift_get_code_code"));
        assertEquals("兑换码：XL-1", text(item(welfare, "限量礼包"), "lion_layout_gift_code"));
    }

    @Test
    public void aGiftsDetailOpens() throws Exception {
        Activity welfare = gifts(null);
        // Clicking the gift's name, not its operation button, opens the gift's detail activity.
        AppDriver.click(welfare, "公测礼包");
        Activity detail = AppDriver.started(welfare);
        assertTrue(detail instanceof GiftDetailActivity);
        assertTrue(AppDriver.waitFor(() -> "时装×1，坐骑×1".equals(text(detail, "lion_layout_gift_detail_content"))));
        assertEquals("满6元可抵用1.5元", text(detail, "lion_layout_gift_detail_exchange"));
        assertEquals("在游戏的设置-兑换码中输入兑换码", text(detail, "lion_layout_gift_detail_use_method"));
        // In the detail page the gift item is shown disabled.
        assertFalse(AppDriver.find(detail, "lion_layout_gift_item").isEnabled());
    }

    @Test
    public void myGiftsListsTheTakenOne() throws Exception {
        Activity welfare = gifts("13800138000");
        tapButton(welfare, "新手礼包");
        assertTrue(AppDriver.waitFor(() -> top() instanceof GiftResultDialog));
        // Closing the result dialog first clears the way to the my-gift-bag link on the gift tab.
        AppDriver.click(welfare, "lion_dlg_close");
        AppDriver.click(welfare, "lion_fragment_game_detail_gift_view_my_gift_bag");
        Activity mine = AppDriver.started(welfare);
        assertTrue(mine instanceof MyGiftActivity);
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(mine, "新手礼包") != null));
        assertEquals("兑换码：XS-1", text(item(mine, "新手礼包"), "lion_layout_gift_code"));
    }

    @Test
    public void aRebateApplicationIsSentOnceTheFormIsFilled() throws Exception {
        Activity welfare = welfare(null);
        AppDriver.click(welfare, "lion_fragment_rebate_apply_btn");
        Activity form = AppDriver.started(welfare);
        assertTrue(form instanceof GameBtRebateActivity);
        // The form comes up with the logged-in account name already filled in, once it has loaded.
        assertTrue(AppDriver.waitFor(() -> "player1".equals(text(form, "fragment_game_bt_rebate_cc_account"))));
        AppDriver.type(form, "fragment_game_bt_rebate_user_id", "R1001");
        AppDriver.type(form, "fragment_game_bt_rebate_server", "一区");
        AppDriver.type(form, "fragment_game_bt_rebate_contact", "12345678");
        AppDriver.click(form, "fragment_game_bt_rebate_submit");
        // With every field but the role name filled, submitting is refused with a toast that asks
        // for the role name.
        assertTrue(toast("请填写角色名"));
        AppDriver.type(form, "fragment_game_bt_rebate_user_name", "小虎");
        AppDriver.click(form, "fragment_game_bt_rebate_submit");
        assertTrue(toast("申请已提交，请等待审核"));
        // Once all fields are filled, the application is sent and the form activity finishes.
        assertTrue(form.isFinishing());
        JSONObject sent = server.ccpay.welfare.applications.get(0);
        // All six sent fields are checked in one joined string. The contact typed as 12345678 is
        // sent as 12345678(QQ), with accountType username.
        assertEquals("小虎 R1001 一区 player1 12345678(QQ) username", sent.getString("roleName") + " " + sent.getString("roleId")
                + " " + sent.getString("serverName") + " " + sent.getString("ccplayAccount") + " "
                + sent.getString("contactAccount") + " " + sent.getString("accountType"));
    }
}
