package run;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.SDK;
import com.quicksdk.Example;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * A test's rule: the ccpay settings pointed at the stand-in server (stopped after the test), the framework stand-in's
 * example inited on a game Activity with storage allowed, and the steps several ccpay tests share.
 */
public class CcpayApp extends ExternalResource {
    public StandInServer server;
    public Activity activity;
    public Example example;

    @Override
    protected void before() throws Exception {
        server = new StandInServer();
        AppDriver.setMeta("ccpay_url", server.url() + "ccpay/");
        AppDriver.setMeta("ccpay_upload_url", server.url() + "ccpay/");
        AppDriver.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        example = new Example();
        example.init(activity);
        SDK.getInstance().setSdkUser(null);
        example.heard.clear();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** A new account, logged in through the adapter with its name and password in the login dialog; its uid. */
    public String login(String userName, String password, String phone) throws InterruptedException {
        String uid = server.ccpay.accounts.addAccount(userName, password, phone);
        logIn(userName, password);
        if (!heard("login: success " + uid + " " + userName)) throw new AssertionError("not logged in: " + example.heard);
        return uid;
    }

    /** Name and password typed into the login dialog that the adapter's login opens. */
    public void logIn(String userName, String password) throws InterruptedException {
        example.login(activity);
        AppDriver.waitFor(() -> AppDriver.find(activity, "lion_dlg_in_game_tv") != null);
        AppDriver.type(activity, "lion_dlg_edit_input_account", userName);
        AppDriver.type(activity, "lion_dlg_edit_account_pwd", password);
        AppDriver.click(activity, "lion_dlg_in_game_tv");
    }

    public boolean heard(String line) throws InterruptedException {
        return AppDriver.waitFor(() -> example.heard.contains(line));
    }

    public static boolean toast(String text) throws InterruptedException {
        return AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static Dialog top() {
        return AppDriver.dialogs().isEmpty() ? null : AppDriver.dialogs().get(AppDriver.dialogs().size() - 1);
    }

    public static String text(Activity activity, String idName) {
        return ((TextView) AppDriver.find(activity, idName)).getText().toString();
    }
}
