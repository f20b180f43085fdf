/*
 * Drives the user centre opened from the floating ball. It covers binding and unbinding a phone
 * and an email, password change, the progress dialog, the SMS inbox observer, and the real-name
 * and custody pages. Each test starts with a freshly registered account, whose name and password
 * are account[0] and account[1]. userCentre waits until the account's details have loaded, so
 * SDKSettings is read only after a refresh.
 */
package com.dornebex.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.widget.TextView;

import com.client.sdk.GameClientSDK;
import com.dornebex.util.SDKSettings;
import com.syhx.hlhd.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import run.AppDriver;
import run.RecordingWebView;
import run.ShApp;
import run.SmsInbox;
import server.ShApi;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    @Rule
    public final ShApp app = new ShApp();
    private String[] account;

    @Before
    public void start() throws Exception {
        account = app.registerOneTap();
    }

    /** The user centre from the floating ball, once it has the account's details. */
    private Activity userCentre(Activity from) throws Exception {
        // From the main activity, the centre is opened through the ball and its user item. From
        // any other activity, that activity must already have started the centre, as happens when
        // a bind screen returns.
        if (from == app.activity) {
            AppDriver.click(app.activity, "iv_center_float_view");
            AppDriver.click(app.activity, "bt_user");
        }
        Activity centre = AppDriver.started(from);
        // The bind-phone icon gets its background only once the details are in, so it serves as
        // the loaded signal.
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(centre, "iv_band_phone").getBackground() != null));
        return centre;
    }

    /**
     * Clicks the view and returns the activity that the click started.
     */
    private Activity open(Activity from, String idName) throws Exception {
        AppDriver.click(from, idName);
        return AppDriver.started(from);
    }

    @Test
    public void bindPhoneWithTheSmsCodeThenUnbindIt() throws Exception {
        // Math.random() is below 1, so the suffix runs from 10000000 to 99999998 and always has
        // eight digits. That gives an 11-digit number starting with 138, different on most runs.
        String phone = "138" + (10000000 + (int) (Math.random() * 89999999));
        Activity bind = open(userCentre(app.activity), "iv_band_phone");
        AppDriver.type(bind, "et_phone_input", phone);
        AppDriver.type(bind, "et_pwd_input", account[1]);
        AppDriver.click(bind, "tv_get_code");
        assertTrue(AppDriver.waitFor(() -> ShApi.sms(phone) != null));
        String sms = ShApi.sms(phone);
        // The code is never typed on this screen; the server's message is put into the device
        // inbox through SmsInbox before the commit.
        SmsInbox.deliver(sms);
        AppDriver.click(bind, "iv_phone_band_commit");
        assertTrue(app.waitForToast("shsdk_band_phone_success"));
        Activity centre = userCentre(bind);
        // The flag is read after userCentre has reloaded the details.
        assertTrue(SDKSettings.bPhoneBind);

        Activity unbind = open(centre, "iv_band_phone");
        assertEquals(phone, ((TextView) AppDriver.find(unbind, "tv_unband_phone_number")).getText().toString());
        AppDriver.click(unbind, "tv_unband_get_code");
        // The unbind code comes in a second SMS. Waiting until the recorded message differs from
        // the first keeps the old code from being read.
        assertTrue(AppDriver.waitFor(() -> !sms.equals(ShApi.sms(phone))));
        // Keeps only the message's digits as the code.
        AppDriver.type(unbind, "et_unband_code_input", ShApi.sms(phone).replaceAll("\\D", ""));
        AppDriver.click(unbind, "usercenter_unband_commit");
        assertTrue(app.waitForToast("sh_unband_success_tip"));
        userCentre(unbind);
        assertTrue(!SDKSettings.bPhoneBind);
    }

    @Test
    public void eachRequestShowsTheProgressWithItsOwnMessage() throws Exception {
        Activity bind = open(userCentre(app.activity), "iv_band_phone");
        AppDriver.click(bind, "tv_get_code");
        // The dialog shown right after the request is the progress dialog. After it closes, the
        // commit must show that same dialog again with the commit's own message.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.waitFor(() -> !progress.isShowing()));
        AppDriver.click(bind, "iv_phone_band_commit");
        assertEquals(2, Collections.frequency(ShadowDialog.getShownDialogs(), progress));
        assertEquals(bind.getString(R.string.shsdk_band_phone), ((TextView) progress.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
    }

    @Test
    public void leavingTheBindPhoneScreenStopsWatchingTheInbox() {
        Uri sms = Uri.parse("content://sms");
        // Counts observers of the SMS content URI, then creates and destroys a bind-phone
        // activity. The count must return to where it was.
        int watching = shadowOf(app.activity.getContentResolver()).getContentObservers(sms).size();
        Robolectric.buildActivity(UserCenterBandPhoneActivity.class).setup().destroy();
        assertEquals(watching, shadowOf(app.activity.getContentResolver()).getContentObservers(sms).size());
    }

    @Test
    public void bindEmailThenUnbindIt() throws Exception {
        Activity bind = open(userCentre(app.activity), "iv_band_email");
        String mail = account[0] + "@mail.example";
        AppDriver.type(bind, "et_email_input", mail);
        AppDriver.type(bind, "et_email_pwd_input", account[1]);
        AppDriver.click(bind, "iv_email_band_commit");
        // Email binding ends in a confirm dialog, which must be dismissed before the centre
        // reloads.
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(bind, "find_pwd_confirm_btn") != null));
        AppDriver.click(bind, "find_pwd_confirm_btn");
        Activity centre = userCentre(bind);
        assertEquals(mail, SDKSettings.mail);

        Activity unbind = open(centre, "iv_band_email");
        AppDriver.click(unbind, "usercenter_unband_email_commit");
        assertTrue(app.waitForToast("sh_unband_email_tip"));
        userCentre(unbind);
        assertTrue(!SDKSettings.bMailBind);
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        Activity modify = open(userCentre(app.activity), "iv_modify_pwd");
        AppDriver.type(modify, "et_pwd_input", account[1]);
        AppDriver.type(modify, "et_new_pwd_input", "newpwd1");
        // A mismatched confirmation is tried first, then a wrong old password, then the valid
        // change; each gives its own toast.
        AppDriver.type(modify, "et_confirm_new_pwd_input", "newpwd2");
        AppDriver.click(modify, "iv_usercenter_commit");
        assertTrue(app.waitForToast("shsdk_modify_pwd_confirm_err"));
        AppDriver.type(modify, "et_confirm_new_pwd_input", "newpwd1");
        AppDriver.type(modify, "et_pwd_input", account[1] + "0");
        AppDriver.click(modify, "iv_usercenter_commit");
        assertTrue(app.waitForToast("shsdk_input_wrong_pwd"));
        AppDriver.type(modify, "et_pwd_input", account[1]);
        AppDriver.click(modify, "iv_usercenter_commit");
        assertTrue(app.waitForToast("shsdk_modify_pwd_success"));

        GameClientSDK.getIntance().logout();
        GameClientSDK.getIntance().login();
        // The login form comes back with the new password saved. The old password must then fail
        // and the new one log in, seen as a loginCallback on the page.
        assertEquals("newpwd1", app.text("pwd_edit"));
        AppDriver.type(app.activity, "pwd_edit", account[1]);
        AppDriver.click(app.activity, "login_btn");
        assertTrue(app.waitForToast("shsdk_account_login_error"));
        // Clearing the recorded calls makes the loginCallback found next belong to this login.
        AppDriver.web(app.activity).calls.clear();
        AppDriver.type(app.activity, "pwd_edit", "newpwd1");
        AppDriver.click(app.activity, "login_btn");
        assertNotNull(app.pageCall("loginCallback"));
    }

    @Test
    public void realNameAndCustodyOpenTheirPages() throws Exception {
        Activity centre = userCentre(app.activity);
        String realName = page(open(centre, "iv_certification"));
        String prefix = app.server.url() + "sh/h5/realname?param=";
        // The real-name URL must carry a non-empty param after the prefix.
        assertTrue(realName.startsWith(prefix) && realName.length() > prefix.length());
        assertEquals(app.server.url() + "sh/h5/custody?hidetop=1", page(open(centre, "iv_custody")));
    }

    private static String page(Activity activity) {
        return Shadow.<RecordingWebView>extract(AppDriver.find(activity, "wb_user_info")).page;
    }
}
