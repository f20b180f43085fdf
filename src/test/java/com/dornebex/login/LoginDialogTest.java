/*
 * Checks the login dialog the SDK shows: opening it, refusing empty and wrong passwords, reusing
 * the progress dialog and filling an account from the history list. Most tests register with
 * registerOneTap, log out and log in again, so the dialog opens with a known account. Element 0 of
 * the returned array is used as the user name and element 1 as the password.
 */
package com.dornebex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.client.sdk.GameClientSDK;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog3.DialogManager;
import run.AppDriver;
import run.ShApp;
import server.ShApi;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest {
    @Rule
    public final ShApp app = new ShApp();

    @Test
    public void pageLoginOpensTheLoginDialog() {
        GameClientSDK.getIntance().login();
        assertTrue(DialogManager.getInstance().getLastDialogView() instanceof LoginDialog);
        assertTrue(AppDriver.find(app.activity, "login_btn").isShown());
    }

    @Test
    public void answersBesideAnotherCookieAreRead() throws Exception {
        // An unrelated cookie set beside the server's own must not stop registerOneTap from
        // returning its third element.
        ShApi.setCookie("SERVERID=web1; path=/");
        assertNotNull(app.registerOneTap()[2]);
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefused() throws Exception {
        String[] account = app.registerOneTap();
        GameClientSDK.getIntance().logout();
        GameClientSDK.getIntance().login();
        // The dialog comes back with the last account's name already filled in.
        assertEquals(account[0], app.text("user_edit"));
        AppDriver.type(app.activity, "pwd_edit", "");
        AppDriver.click(app.activity, "login_btn");
        assertTrue(app.waitForToast("shsdk_account_pwd_login_null"));
        // Appending a character gives a password that always differs from the registered one.
        AppDriver.type(app.activity, "pwd_edit", account[1] + "0");
        AppDriver.click(app.activity, "login_btn");
        assertTrue(app.waitForToast("shsdk_account_login_error"));
        assertTrue(AppDriver.find(app.activity, "login_btn").isShown());
    }

    @Test
    public void eachLoginShowsTheProgressAgain() throws Exception {
        String[] account = app.registerOneTap();
        GameClientSDK.getIntance().logout();
        GameClientSDK.getIntance().login();
        AppDriver.type(app.activity, "pwd_edit", account[1] + "0");
        AppDriver.click(app.activity, "login_btn");
        // The dialog shown right after the click is taken as the progress dialog. The second click
        // must show that same object again, so it is counted twice among the shown dialogs.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(app.waitForToast("shsdk_account_login_error"));
        AppDriver.click(app.activity, "login_btn");
        assertEquals(2, Collections.frequency(ShadowDialog.getShownDialogs(), progress));
    }

    @Test
    public void historyFillsAnAccountThatLoggedInHere() throws Exception {
        String[] account = app.registerOneTap();
        GameClientSDK.getIntance().logout();
        GameClientSDK.getIntance().login();
        // Both fields are cleared first, so any values after the row click can only come from the
        // history entry.
        AppDriver.type(app.activity, "user_edit", "");
        AppDriver.type(app.activity, "pwd_edit", "");
        AppDriver.click(app.activity, "down_btn");
        ListView accounts = (ListView) AppDriver.find(app.activity, "account_listview");
        // Only the registered account has logged in here, so the list holds exactly one row.
        assertEquals(1, accounts.getCount());
        accounts.performItemClick(null, 0, 0);
        assertEquals(account[0], app.text("user_edit"));
        assertEquals(account[1], app.text("pwd_edit"));
    }
}
