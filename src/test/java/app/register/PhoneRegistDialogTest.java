/*
 * Drives phone registration through the SDK's login dialog against the ShApi test server. Before
 * each test, a random 139 number requests a code, abc123 is typed as the password, and the
 * agreement is ticked. The tests then finish with the delivered code, back out, or submit a wrong
 * code.
 */
package app.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.client.sdk.GameClientSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import run.ShApp;
import run.SmsInbox;
import server.ShApi;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegistDialogTest {
    @Rule
    public final ShApp app = new ShApp();
    /**
     * Always 139 followed by eight digits. Math.random stays below 1, so the added part is at most
     * 89999998, and the sum stays between 10000000 and 99999998.
     */
    private final String phone = "139" + (10000000 + (int) (Math.random() * 89999999));

    @Before
    public void start() throws Exception {
        GameClientSDK.getIntance().login();
        AppDriver.click(app.activity, "phone_reg_btn");
        AppDriver.type(app.activity, "reg_phone_edit", phone);
        AppDriver.click(app.activity, "get_regist_code");
        assertTrue(AppDriver.waitFor(() -> ShApi.sms(phone) != null));
        AppDriver.type(app.activity, "reg_pwd_edit", "abc123");
        AppDriver.click(app.activity, "checkbox");
    }

    @Test
    public void phoneAccountLogsOutAndLogsInAgainWithItsPassword() throws Exception {
        SmsInbox.deliver(ShApi.sms(phone));
        // Delivering the SMS must fill the code field with six digits found in the server's
        // message, without any typing.
        assertTrue(ShApi.sms(phone).contains(app.text("reg_code_edit")) && app.text("reg_code_edit").length() == 6);
        AppDriver.click(app.activity, "enter_btn");
        String uid = ShApp.argument(app.pageCall("loginCallback")).getString("uid");

        GameClientSDK.getIntance().logout();
        assertTrue(app.pageCall("logoutCallback").contains("success"));

        GameClientSDK.getIntance().login();
        // Clearing the recorded page calls makes the next loginCallback the one from this second
        // login, not from registration.
        AppDriver.web(app.activity).calls.clear();
        AppDriver.type(app.activity, "user_edit", phone);
        AppDriver.type(app.activity, "pwd_edit", "abc123");
        AppDriver.click(app.activity, "login_btn");
        assertEquals(uid, ShApp.argument(app.pageCall("loginCallback")).getString("uid"));
    }

    @Test
    public void backLeavesNoSmsObserverBehind() {
        AppDriver.click(app.activity, "reg_phone_back_btn");
        assertTrue(shadowOf(app.activity.getContentResolver()).getContentObservers(Uri.parse("content://sms")).isEmpty());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        // Picks a code that cannot match: 111111 if the real message contains 000000, and 000000
        // otherwise.
        AppDriver.type(app.activity, "reg_code_edit", ShApi.sms(phone).contains("000000") ? "111111" : "000000");
        AppDriver.click(app.activity, "enter_btn");
        assertTrue(app.waitForToast("shsdk_input_phone_code_fail"));
    }
}
