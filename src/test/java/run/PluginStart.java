package run;

import android.app.Activity;
import android.widget.ImageView;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.quicksdk.Example;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The channel plug-in's start (README): the stand-in server on loopback with the ccpay setting pointed at it, and
 * the stand-in aggregator framework's example calling the chongchong adapters on an Activity under Robolectric:
 * init, login, role info, pay, logout and exit. After each call it prints what the notifiers heard and what the
 * screen shows, then works the screen by the steps of -Dsteps as AppStart does.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginStart {
    private final Example example = new Example();
    private int told;

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        System.out.println("stand-in server at " + server.url());
        AppDriver.setMeta("ccpay_url", server.url() + "ccpay/");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        call("init", example::init, activity);
        call("login", example::login, activity);
        call("role info", example::enterGame, activity);
        PlayUserInfo role = CCPaySdk.getInstance().getPlayUserInfo();
        System.out.println("  ccpay keeps role " + role.roleName + " level " + role.roleLevel + " on server " + role.serverID
                + " " + role.serverName + ", data type " + role.dataType);
        call("pay", example::pay, activity);
        call("logout", example::logout, activity);
        call("exit", example::exit, activity);
        AppDriver.runSteps(activity, System.getProperty("steps", ""));
        printHeard();
        server.stop();
    }

    private void call(String name, Consumer<Activity> adapterCall, Activity activity) throws InterruptedException {
        System.out.println("> " + name);
        adapterCall.accept(activity);
        long end = System.currentTimeMillis() + 1000;
        AppDriver.waitFor(() -> System.currentTimeMillis() > end && !advertLoading(activity));
        printHeard();
        System.out.print(AppDriver.screen(activity));
    }

    /** The exit dialog is up and its advert has not come yet. */
    private static boolean advertLoading(Activity activity) {
        ImageView advert = (ImageView) AppDriver.find(activity, "lion_dlg_exit_app_img");
        return advert != null && advert.getDrawable() == null;
    }

    private void printHeard() {
        for (; told < example.heard.size(); told++) System.out.println("  heard " + example.heard.get(told));
    }
}
