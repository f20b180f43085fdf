package run;

import android.app.Activity;
import android.widget.TextView;

import com.client.sdk.GameClientSDK;
import com.dornebex.util.SDKSettings;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * A test's rule: the app started with the "sh" SDK's settings pointed at the stand-in server (stopped after the test),
 * and the steps several tests share.
 */
public class ShApp extends ExternalResource {
    public StandInServer server;
    public Activity activity;
    private final Setup setup;

    /** What a test sets up once the server runs, before the app starts. */
    public interface Setup {
        void run() throws Exception;
    }

    public ShApp() {
        // No extra setup.
        this(() -> { });
    }

    public ShApp(Setup setup) {
        this.setup = setup;
    }

    /** Starts the server and the app, agrees to the notice and waits for the server's init config. */
    @Override
    protected void before() throws Exception {
        server = new StandInServer();
        pointSettingsAt(server);
        // Setup runs after the server is up and the settings point at it, but before the app
        // starts. It can therefore fill in server data the app reads at launch.
        setup.run();
        activity = AppDriver.start();
        AppDriver.click(activity, "sh_bt_agree");
        // SDKSettings.isShowUserPro is taken as the sign that the server's init config has
        // arrived.
        AppDriver.waitFor(() -> SDKSettings.isShowUserPro);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Points the "sh" SDK's addresses (manifest meta-data) at the stand-in server. */
    public static void pointSettingsAt(StandInServer server) {
        AppDriver.setMeta("sh_api_url", server.url() + "sh/");
        AppDriver.setMeta("sh_health_url", server.url() + "sh/");
        AppDriver.setMeta("sh_realname_url", server.url() + "sh/h5/realname?param=");
        AppDriver.setMeta("sh_custody_url", server.url() + "sh/h5/custody?hidetop=1");
    }

    public String text(String idName) {
        return ((TextView) AppDriver.find(activity, idName)).getText().toString();
    }

    public boolean waitForToast(String stringName) throws InterruptedException {
        // stringName is a string resource name, so the toast is compared with the app's text for
        // it.
        String text = activity.getString(activity.getResources().getIdentifier(stringName, "string", activity.getPackageName()));
        return AppDriver.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a javascript: call to this function of the page and returns the newest (calls may be cleared before). */
    public String pageCall(String function) throws InterruptedException {
        AppDriver.waitFor(() -> lastCall(function) != null);
        return lastCall(function);
    }

    /** The JSON that a call such as loginCallback({...}) hands the page. */
    public static JSONObject argument(String call) throws JSONException {
        // The argument is the text between the first '(' and the last character, which must be
        // ')'. For example, loginCallback({"a":1}) gives {"a":1}.
        return new JSONObject(call.substring(call.indexOf('(') + 1, call.length() - 1));
    }

    private String lastCall(String function) {
        String last = null;
        // Calls are kept in the order they came, so the last match is the newest.
        for (String call : AppDriver.web(activity).calls) if (call.startsWith(function + "(")) last = call;
        return last;
    }

    /**
     * The page's login, then the login dialog's one-tap registration, which makes and logs in a new account.
     * Returns {name, password, the page's loginCallback}.
     */
    public String[] registerOneTap() throws Exception {
        GameClientSDK.getIntance().login();
        AppDriver.click(activity, "reg_btn");
        // The dialog fills in a generated password, and its arrival shows the registration form is
        // ready.
        AppDriver.waitFor(() -> text("reg_pwd_edit").length() > 0);
        String password = text("reg_pwd_edit");
        AppDriver.click(activity, "checkbox");
        // Earlier page calls are cleared, so pageCall returns this registration's loginCallback
        // and not an earlier one.
        AppDriver.web(activity).calls.clear();
        AppDriver.click(activity, "reg_compete_btn");
        String login = pageCall("loginCallback");
        return new String[] { SDKSettings.uname, password, login };
    }
}
