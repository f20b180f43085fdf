/*
 * Tests the account centre that the floating menu opens: nickname, password, phone binding in
 * three server cases, switching account and account deletion. centre() logs in, optionally with a
 * phone, and waits until the account line shows the user name, so each test starts with the
 * profile loaded. Dialog flows are driven by typing into a field and pressing the sure button. The
 * outcome is then checked through the toast, the dialog on top, or the events the adapter reports
 * through heard.
 */
package com.garnorio.ccpay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garnorio.ccpay.dialog.ChangePhoneDialog;
import com.garnorio.ccpay.dialog.ConfirmDialog;
import com.garnorio.ccpay.dialog.DeleteAccountDialog;
import com.garnorio.ccpay.dialog.NicknameDialog;
import com.garnorio.ccpay.dialog.OthersUsePhoneDialog;
import com.garnorio.ccpay.dialog.UpdatePhoneTwoDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import run.PluginTestBase;

/** The account centre that the floating menu's "user" opens, logged in through the adapter, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest extends PluginTestBase {
    /** Logs the account in and opens the account centre from the floating menu, once its profile is in. */
    private Activity centre(String userName, String phone) throws Exception {
        logIn(userName, ADULT, phone);
        AppDriver.click(activity, "lion_layout_floating_icon");
        AppDriver.click(activity, "lion_layout_floating_menu_user");
        Activity centre = AppDriver.started(activity);
        assertTrue(AppDriver.waitFor(() -> text(centre, "lion_activity_ccpay_my_center_account").equals("账号：" + userName)));
        return centre;
    }

    /**
     * Types into the field, presses the dialog's sure button and waits for the given toast. It is
     * used for success messages as well as refusals.
     */
    private boolean refused(Activity centre, String idName, String text, String toast) throws InterruptedException {
        AppDriver.type(centre, idName, text);
        AppDriver.click(centre, "lion_dlg_sure");
        return toast(toast);
    }

    /** The phone item of an account without a phone: the new phone and its code. */
    private void bindPhone(Activity centre, String phone) throws InterruptedException {
        // For an account without a phone, the phone item asks for the new phone at once, and
        // typePhoneAndCode fills it in.
        AppDriver.click(centre, "lion_activity_ccpay_my_center_phone");
        typePhoneAndCode(phone);
        AppDriver.click(centre, "lion_dlg_tv_sure_bind");
    }

    @Test
    public void nicknameChangesAndATooShortOrUnchangedOneIsRefused() throws Exception {
        Activity centre = centre("player1", null);
        // A new account has an empty nickname.
        assertEquals("昵称：", text(centre, "lion_activity_ccpay_my_center_nick_name"));
        AppDriver.click(centre, "lion_activity_ccpay_my_center_nick_name");
        // " a " trims to one character and is refused.
        assertTrue(refused(centre, "lion_dlg_input_nickname", " a ", "昵称不能少于2个字"));
        assertTrue(refused(centre, "lion_dlg_input_nickname", "小虎", "修改成功"));
        assertEquals("昵称：小虎", text(centre, "lion_activity_ccpay_my_center_nick_name"));
        AppDriver.click(centre, "lion_activity_ccpay_my_center_nick_name");
        // Submitting the current nickname again is refused with its own toast.
        assertTrue(refused(centre, "lion_dlg_input_nickname", "小虎", "昵称没有修改"));
    }

    /** Built as in its own example, with no current nickname set. */
    @Test
    public void nicknameDialogWithoutACurrentNameReportsTheNewOne() throws Exception {
        // The dialog is shown directly on the main activity, and the listener receives the typed
        // name.
        List<String> names = new ArrayList<>();
        new NicknameDialog(activity).setListener(names::add).show();
        AppDriver.type(activity, "lion_dlg_input_nickname", "小虎");
        AppDriver.click(activity, "lion_dlg_sure");
        assertEquals(List.of("小虎"), names);
    }

    @Test
    public void passwordChangeLogsOutAndOnlyTheNewOneLogsInAgain() throws Exception {
        Activity centre = centre("player1", null);
        AppDriver.click(centre, "lion_activity_ccpay_my_center_update_pwd");
        AppDriver.type(centre, "lion_dlg_input_new_pwd", "newpass1");
        AppDriver.type(centre, "lion_dlg_input_second_pwd", "newpass2");
        // An empty old password fails the length rule even though the two new passwords differ.
        assertTrue(refused(centre, "lion_dlg_input_old_pwd", "", "密码长度为6-16位"));
        // With a valid old password, the mismatch of the new ones is reported.
        assertTrue(refused(centre, "lion_dlg_input_old_pwd", "secret12", "两次输入的新密码不一致"));
        AppDriver.type(centre, "lion_dlg_input_second_pwd", "newpass1");
        // Once the new passwords match, a wrong old password is refused with the 原密码错误 toast.
        assertTrue(refused(centre, "lion_dlg_input_old_pwd", "wrongpw1", "原密码错误"));
        // The change logs the account out and closes the centre.
        assertTrue(refused(centre, "lion_dlg_input_old_pwd", "secret12", "密码修改成功，请用新密码登录"));
        assertTrue(heard("logout: success"));
        assertTrue(centre.isFinishing());

        // After the change, the old password fails and the new one logs in as uid 10001.
        openLogin();
        accountLogin("player1", "secret12");
        assertTrue(toast("账号或密码错误"));
        AppDriver.type(activity, "lion_dlg_edit_account_pwd", "newpass1");
        AppDriver.click(activity, "lion_dlg_in_game_tv");
        assertTrue(heard("login: success 10001 player1"));
    }

    @Test
    public void boundPhoneIsVerifiedByItsCodeThenTheNewPhoneByItsOwn() throws Exception {
        Activity centre = centre("player1", "13800138000");
        AppDriver.click(centre, "lion_activity_ccpay_my_center_phone");
        assertEquals("13800138000", text(centre, "lion_dlg_tv_bind_phonenum"));
        // sendCode returns the code sent to the bound phone.
        String oldCode = sendCode("13800138000");
        assertTrue(refused(centre, "lion_dlg_input_security", "", "请输入6位验证码"));
        // The wrong code is chosen to differ from the real one: 111111 when the real code is
        // 000000, and 000000 otherwise.
        assertTrue(refused(centre, "lion_dlg_input_security", oldCode.equals("000000") ? "111111" : "000000", "验证码错误"));
        AppDriver.type(centre, "lion_dlg_input_security", oldCode);
        AppDriver.click(centre, "lion_dlg_sure");
        // The right code for the bound phone opens the second step, which asks for the new phone.
        assertTrue(AppDriver.waitFor(() -> top() instanceof UpdatePhoneTwoDialog));

        typePhoneAndCode("13900139000");
        AppDriver.click(centre, "lion_dlg_tv_sure_bind");
        assertTrue(toast("修改成功"));
        assertEquals("手机号：13900139000", text(centre, "lion_activity_ccpay_my_center_phone"));
        // After the change, no dialog is left open.
        assertTrue(AppDriver.dialogs().isEmpty());
    }

    /** Without a bound phone the new one is asked at once; one that another account has moves with a new code. */
    @Test
    public void aPhoneOfAnotherAccountMovesHereWithANewCode() throws Exception {
        // Another account already holds this phone, so binding it here offers to move it.
        accounts.addAccount("other1", "secret12", "13900139000");
        Activity centre = centre("player1", null);
        bindPhone(centre, "13900139000");
        assertTrue(AppDriver.waitFor(() -> top() instanceof ChangePhoneDialog));
        assertEquals("13900139000", text(centre, "lion_dlg_phone"));

        // Moving the phone needs a fresh code sent to that phone.
        AppDriver.type(centre, "lion_dlg_input_security", sendCode("13900139000"));
        AppDriver.click(centre, "lion_dlg_sure");
        assertTrue(toast("换绑成功"));
        assertEquals("手机号：13900139000", text(centre, "lion_activity_ccpay_my_center_phone"));
    }

    @Test
    public void aPhoneOfAnAccountThatPaidOffersItsPasswordOrSwitchingToIt() throws Exception {
        // The other account is added to the recharged set, making it one that has paid. Binding
        // its phone then offers password recovery or switching to it.
        server.ccpay.profile.recharged.add(accounts.addAccount("other1", "secret12", "13900139000"));
        Activity centre = centre("player1", null);
        bindPhone(centre, "13900139000");
        assertTrue(AppDriver.waitFor(() -> top() instanceof OthersUsePhoneDialog));
        AppDriver.click(centre, "lion_dlg_find_pwd");
        assertTrue(top() instanceof ConfirmDialog);
        // The recovery dialog opens with the phone already filled in.
        assertEquals("13900139000", text(centre, "lion_dlg_input_phone"));
    }

    @Test
    public void switchAccountLogsOut() throws Exception {
        Activity centre = centre("player1", null);
        AppDriver.click(centre, "lion_activity_ccpay_my_center_change_account");
        assertTrue(heard("logout: success"));
        assertTrue(centre.isFinishing());
    }

    @Test
    public void deletionRequestWithAPictureIsSentAndLogsOut() throws Exception {
        Activity centre = centre("player1", "13800138000");
        AppDriver.click(centre, "lion_activity_ccpay_my_center_apply_delete");
        Activity form = AppDriver.started(centre);
        // Once loaded, the form shows the bound phone.
        assertTrue(AppDriver.waitFor(() -> text(form, "lion_activity_cancel_account_binding_phone").equals("13800138000")));
        // A picture is picked for the form's image area and is sent as accountImage.
        AppDriver.pick(form, "lion_activity_cancel_account_image_layout");
        AppDriver.type(form, "lion_activity_cancel_account_apply_reason", "不再玩了");
        AppDriver.click(form, "lion_activity_cancel_account_apply");
        assertTrue(top() instanceof DeleteAccountDialog);
        assertEquals("是否注销账号player1", text(form, "lion_dlg_apply_delete_account"));
        // Closing the confirmation is followed by logout and by the request being stored on the
        // server.
        AppDriver.click(form, "lion_dlg_close");

        assertTrue(heard("logout: success"));
        // The stored request holds the reason, the bound phone, the registration way and the
        // picture's value.
        JSONObject request = server.ccpay.profile.deletions.get(0);
        assertEquals("不再玩了", request.getString("deleteReason"));
        assertEquals("13800138000", request.getString("bindPhone"));
        assertEquals("平台注册", request.getString("registerWay"));
        assertTrue(AppDriver.waitFor(() -> form.isFinishing() && centre.isFinishing()));
        // After logout, the floating icon is gone from the game activity.
        assertNull(AppDriver.find(activity, "lion_layout_floating_icon"));
        assertEquals("img1", request.getString("accountImage"));
    }
}
