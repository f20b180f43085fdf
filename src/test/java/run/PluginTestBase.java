package run;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.garnorio.ccpay.dialog.LoginDialogManager;
import com.garnorio.ccpay.j.gametime.GameTimeSyncHelper;
import com.garnorio.ccpay.sdk.SDK;
import com.quicksdk.Example;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.CcpayAccounts;
import server.StandInServer;

/**
 * Tests of the ccpay SDK through the channel adapters: the stand-in server with the ccpay settings pointed at it, a
 * device that allows storage, an Activity, the stand-in framework's example with init done and nobody logged in,
 * and none of the SDK's dialogs left from an earlier test.
 */
public abstract class PluginTestBase {
    /** An adult's ID number: its real-name record lets an account play without the real-name tip or a time limit. */
    protected static final String ADULT = "110101199003070011";

    protected StandInServer server;
    protected CcpayAccounts accounts;
    protected ActivityController<Activity> controller;
    protected Activity activity;
    protected Example example;

    @Before
    public void startPlugin() throws Exception {
        // The SDK's singletons outlive a test in the same JVM. Its leftover dialogs and logged-in
        // user are cleared below, before init, so each test starts with nobody logged in.
        server = new StandInServer();
        accounts = server.ccpay.accounts;
        AppDriver.setMeta("ccpay_url", server.url() + "ccpay/");
        AppDriver.setMeta("ccpay_upload_url", server.url() + "ccpay/");
        AppDriver.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The controller is kept so that tests can drive the Activity's lifecycle.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        GameTimeSyncHelper.getInstance().dismissTipDialog();
        GameTimeSyncHelper.getInstance().dismissAntiAddictionDialog();
        LoginDialogManager.getInstance().onDestroy();
        SDK.getInstance().logout(activity);
        example = new Example();
        example.init(activity);
        // This is cleared after init, so a test's heard lines begin with its own calls.
        example.heard.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The dialog on top, or null. */
    protected static Dialog top() {
        // The last dialog still showing is taken as the top one.
        return AppDriver.dialogs().isEmpty() ? null : AppDriver.dialogs().get(AppDriver.dialogs().size() - 1);
    }

    protected boolean heard(String line) throws InterruptedException {
        // Returns false if the line is not heard within waitFor's 400 rounds.
        return AppDriver.waitFor(() -> example.heard.contains(line));
    }

    protected static boolean toast(String text) throws InterruptedException {
        return AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The adapter's login, and the login dialog once it is up. */
    protected void openLogin() throws InterruptedException {
        example.login(activity);
        // The login dialog is recognised by its class's simple name, RegisterDialog.
        assertTrue(AppDriver.waitFor(() -> top() != null && top().getClass().getSimpleName().equals("RegisterDialog")));
    }

    /** Account and password typed into the login dialog, and "login". */
    protected void accountLogin(String account, String password) {
        AppDriver.type(activity, "lion_dlg_edit_input_account", account);
        AppDriver.type(activity, "lion_dlg_edit_account_pwd", password);
        AppDriver.click(activity, "lion_dlg_in_game_tv");
    }

    /** A new account, with a real-name record for the ID number when one is given, logged in through the
     *  adapter's login dialog; its uid. */
    protected String logIn(String userName, String idCard) throws InterruptedException {
        return logIn(userName, idCard, null);
    }

    /** The same, the account with the phone bound when one is given; its password is "secret12". */
    protected String logIn(String userName, String idCard, String phone) throws InterruptedException {
        // Every account made here gets the password "secret12", which accountLogin then types.
        String uid = accounts.addAccount(userName, "secret12", phone);
        if (idCard != null) {
            accounts.setRealName(uid, "张三", idCard);
        }
        openLogin();
        accountLogin(userName, "secret12");
        // The assertion fails unless the example reports "login: success UID NAME" within
        // waitFor's time.
        assertTrue(heard("login: success " + uid + " " + userName));
        return uid;
    }

    /** Phone, "get code", the stand-in's code for it, in the dialog that is up. */
    protected void typePhoneAndCode(String phone) throws InterruptedException {
        AppDriver.type(activity, "lion_dlg_input_phone", phone);
        AppDriver.type(activity, "lion_dlg_input_security", sendCode(phone));
    }

    /**
     * "get code" in the dialog that is up; the code that the stand-in sent to the phone, once the dialog heard it was
     * sent and counts down (so that its toast comes before the next step's).
     */
    protected String sendCode(String phone) throws InterruptedException {
        // Any earlier code for this phone is removed, so the wait below sees only the code this
        // tap sent.
        accounts.codes.remove(phone);
        TextView button = (TextView) AppDriver.find(activity, "lion_dlg_get_security");
        // The button text is read before the tap, so a change shows that the countdown has
        // started.
        String idle = button.getText().toString();
        AppDriver.click(activity, "lion_dlg_get_security");
        // The wait needs both the code and the countdown, so the dialog's own toast for the send
        // comes before the next step's.
        assertTrue(AppDriver.waitFor(() -> accounts.codes.containsKey(phone) && !idle.equals(button.getText().toString())));
        return accounts.codes.get(phone);
    }

    /** The text of the view with that id name, in the dialog on top or else the Activity. */
    protected static String text(Activity activity, String idName) {
        return ((TextView) AppDriver.find(activity, idName)).getText().toString();
    }
}
