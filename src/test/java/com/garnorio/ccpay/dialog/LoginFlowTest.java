/*
 * Drives the SDK's login dialogs through their views and checks what the game's login callback
 * records in example.heard, such as "login: success 10001 player1" or "login: cancel". It covers
 * phone registration and SMS login, account and password login with the account remembered after
 * logout, and a password reset by phone code. It also covers one-key SMS registration with and
 * without the permission, auto-login, refused input, and that only the close button cancels.
 */
package com.garnorio.ccpay.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import run.PluginTestBase;

/** The ccpay login flows, started by the adapter's login as the stand-in framework calls it, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends PluginTestBase {
    /** Phone, the stand-in's code for it, password, "enter game", in the phone dialog that is up. */
    private void phoneForm(String phone, String password) throws InterruptedException {
        typePhoneAndCode(phone);
        AppDriver.type(activity, "lion_dlg_edit_account_pwd", password);
        // This click submits the form; the caller checks the outcome as a heard line or a toast.
        AppDriver.click(activity, "lion_dlg_in_game_tv");
    }

    @Test
    public void registerByPhoneWithTheSentCodeLogsTheNewAccountIn() throws Exception {
        openLogin();
        // This link switches from the account dialog to the phone dialog, whose one form serves
        // both registration here and SMS login in a later test; which one happens depends on
        // whether the phone is already bound.
        AppDriver.click(activity, "lion_dlg_goto_regiest");
        phoneForm("13800138000", "secret12");
        // An unbound phone creates an account whose name is the phone number itself.
        assertTrue(heard("login: success 10001 13800138000"));
    }

    @Test
    public void accountAndPasswordLogInAndAfterLogoutTheLoginDialogOffersTheAccount() throws Exception {
        // The third argument, the bound phone, is null here, so this account can only log in by
        // name and password.
        accounts.addAccount("player1", "secret12", null);
        openLogin();
        accountLogin("player1", "secret12");
        assertTrue(heard("login: success 10001 player1"));
        example.logout(activity);
        // After logout, the login dialog prefills both the account name and its password from the
        // last login.
        openLogin();
        assertEquals("player1", text(activity, "lion_dlg_edit_input_account"));
        assertEquals("secret12", text(activity, "lion_dlg_edit_account_pwd"));
    }

    @Test
    public void smsLoginOfABoundPhoneLogsItsAccountIn() throws Exception {
        // With 13900139000 bound to player1, the phone form logs player1 in instead of creating an
        // account, even though the typed password differs from the account's.
        accounts.addAccount("player1", "secret12", "13900139000");
        openLogin();
        AppDriver.click(activity, "lion_dlg_goto_regiest");
        phoneForm("13900139000", "another1");
        assertTrue(heard("login: success 10001 player1"));
    }

    @Test
    public void forgottenPasswordIsResetWithThePhoneCodeAndTheNewOneLogsIn() throws Exception {
        accounts.addAccount("player1", "secret12", "13900139000");
        openLogin();
        AppDriver.click(activity, "lion_dlg_forgot_pwd");
        typePhoneAndCode("13900139000");
        // The reset needs the bound phone and its code; next leads to ResetPwdDialog, which names
        // the account found for that phone.
        AppDriver.click(activity, "lion_dlg_forget_pwd_next");
        assertTrue(AppDriver.waitFor(() -> top() instanceof ResetPwdDialog));
        assertEquals("账号：player1", text(activity, "lion_dlg_pwd_account"));
        // Both password fields carry the same id, so the path names the enclosing layout to pick
        // the first or the second.
        AppDriver.type(activity, "lion_dlg_pwd_input_one_layout/lion_dlg_edit_account_pwd", "newpass1");
        AppDriver.type(activity, "lion_dlg_pwd_input_again_layout/lion_dlg_edit_account_pwd", "newpass1");
        AppDriver.click(activity, "lion_dlg_tv_forget_pwd_commit");
        // Committing the new password returns to the account dialog without logging in; the new
        // password is then entered there.
        assertTrue(AppDriver.waitFor(() -> top() instanceof RegisterDialog));
        accountLogin("player1", "newpass1");
        assertTrue(heard("login: success 10001 player1"));
    }

    @Test
    public void oneKeyRegistrationSendsTheSmsAndItsSuccessScreenShowsAccountAndPassword() throws Exception {
        // The grant must come before the button press: without SEND_SMS the button leads to phone
        // registration instead, as the last test shows.
        AppDriver.grant(Manifest.permission.SEND_SMS);
        openLogin();
        AppDriver.click(activity, "lion_dlg_register_fast");
        // The one-key flow waits on the sent SMS; the success dialog is expected only after it
        // reaches accounts.
        AppDriver.deliverSms(accounts);
        assertTrue(AppDriver.waitFor(() -> top() instanceof LoginSuccessDialog));
        String shown = text(activity, "lion_dlg_notice_ccpay_account_content");
        // (?s) lets .* cross newlines; the text must end with an account of cc plus six digits and
        // an eight-digit password, for example 账号：cc123456 then 密码：12345678 on the next line.
        assertTrue(shown, shown.matches("(?s).*账号：cc\\d{6}\n密码：\\d{8}"));
        AppDriver.click(activity, "lion_dlg_notice_ccpay_account_sure");
        // Confirming saves a screenshot, announced by this toast, and the login is then reported
        // to the game.
        assertTrue(toast("截图已保存到相册"));
        // replaceAll keeps only the account captured after 账号：, so for cc123456 the expected line
        // is "login: success 10001 cc123456".
        assertTrue(heard("login: success 10001 " + shown.replaceAll("(?s).*账号：(\\w+)\n.*", "$1")));
    }

    @Test
    public void autoLoginLogsTheLastAccountIn() throws Exception {
        // The first login leaves player1 as the last account; the second login call then succeeds
        // with no dialog input, so heard holds two lines and the second is the success.
        logIn("player1", null);
        example.login(activity);
        assertTrue(AppDriver.waitFor(() -> example.heard.size() == 2));
        assertEquals("login: success 10001 player1", example.heard.get(1));
    }

    @Test
    public void emptyAccountWrongPasswordAndWrongCodeAreRefusedWithTheirMessages() throws Exception {
        accounts.addAccount("player1", "secret12", null);
        openLogin();
        // An empty account is refused by the at-least-4-characters rule shown in the toast.
        accountLogin("", "secret12");
        assertTrue(toast("账号长度不能少于4位"));
        accountLogin("player1", "wrongpw1");
        assertTrue(toast("账号或密码错误"));
        // After a wrong password the account dialog stays on top, so the phone path can still be
        // tried from it.
        assertTrue(AppDriver.waitFor(() -> top() instanceof RegisterDialog));
        AppDriver.click(activity, "lion_dlg_goto_regiest");
        AppDriver.type(activity, "lion_dlg_input_phone", "13800138000");
        // No code was requested for this phone, so 000000 is refused.
        AppDriver.type(activity, "lion_dlg_input_security", "000000");
        AppDriver.type(activity, "lion_dlg_edit_account_pwd", "secret12");
        AppDriver.click(activity, "lion_dlg_in_game_tv");
        assertTrue(toast("验证码错误"));
        // None of the three refusals reports anything to the game.
        assertEquals(Collections.emptyList(), example.heard);
    }

    @Test
    public void onlyClosingTheLoginDialogReportsACancel() throws Exception {
        openLogin();
        AppDriver.click(activity, "lion_dlg_forgot_pwd");
        // Back from the forgot-password dialog returns to the login dialog and reports nothing;
        // only the login dialog's close reports a cancel, once, and leaves no dialog open.
        AppDriver.click(activity, "lion_dlg_iv_back");
        assertTrue(top() instanceof RegisterDialog);
        AppDriver.click(activity, "lion_dlg_login_close");
        assertEquals(Arrays.asList("login: cancel"), example.heard);
        assertTrue(AppDriver.dialogs().isEmpty());
    }

    @Test
    public void oneKeyRegistrationWithoutSmsPermissionAsksForItAndOffersPhoneRegistration() throws Exception {
        openLogin();
        AppDriver.click(activity, "lion_dlg_register_fast");
        // Without SEND_SMS the button opens LoginPhoneDialog titled for registration and asks the
        // system for that permission.
        assertTrue(top() instanceof LoginPhoneDialog);
        assertEquals("注册", text(activity, "lion_dlg_title"));
        assertEquals(Manifest.permission.SEND_SMS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }
}
