/*
 * Tests one-tap registration and the checks on the register form. The first test registers, logs
 * out, and logs back in with the generated name and password. That login must give the same uid
 * but a new token. The second test expects one toast for an unticked agreement and another for a
 * five-character password.
 */
package app.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.client.sdk.GameClientSDK;
import com.dornebex.util.SDKSettings;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import run.ShApp;

@RunWith(RobolectricTestRunner.class)
public class RegistDialogTest {
    @Rule
    public final ShApp app = new ShApp();

    @Test
    public void oneTapAccountLogsOutAndLogsInAgainWithItsPassword() throws Exception {
        // account holds the user name, the password and the raw loginCallback argument, in that
        // order, as the indexes below use them.
        String[] account = app.registerOneTap();
        JSONObject login = ShApp.argument(account[2]);
        String uid = login.getString("uid");
        // The token from the login callback must equal the one the SDK keeps in SDKSettings.
        assertEquals(SDKSettings.token, login.getString("token"));

        GameClientSDK.getIntance().logout();
        assertTrue(app.pageCall("logoutCallback").contains("success"));

        GameClientSDK.getIntance().login();
        AppDriver.web(app.activity).calls.clear();
        AppDriver.type(app.activity, "user_edit", account[0]);
        AppDriver.type(app.activity, "pwd_edit", account[1]);
        AppDriver.click(app.activity, "login_btn");
        JSONObject again = ShApp.argument(app.pageCall("loginCallback"));
        assertEquals(uid, again.getString("uid"));
        assertNotEquals(login.getString("token"), again.getString("token"));
    }

    @Test
    public void registrationNeedsTheAgreementAndAGoodPassword() throws Exception {
        GameClientSDK.getIntance().login();
        AppDriver.click(app.activity, "reg_btn");
        // Waits until the form fills in a generated password before submitting. The result of this
        // wait is not asserted.
        AppDriver.waitFor(() -> app.text("reg_pwd_edit").length() > 0);
        AppDriver.click(app.activity, "reg_compete_btn");
        assertTrue(app.waitForToast("shsdk_should_agree_regist_terms"));
        AppDriver.click(app.activity, "checkbox");
        AppDriver.type(app.activity, "reg_pwd_edit", "12345");
        AppDriver.click(app.activity, "reg_compete_btn");
        assertTrue(app.waitForToast("shsdk_regist_pwd_error"));
    }
}
