package run;

import android.Manifest;
import android.app.Activity;
import android.widget.ImageView;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.sdk.SDK;
import com.quicksdk.Example;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.CcpayPay;
import server.StandInServer;

/**
 * The channel plug-in's start (README): the stand-in server on loopback with the ccpay setting pointed at it, and
 * the stand-in aggregator framework's example calling the chongchong adapters on an Activity under Robolectric,
 * on a device that allows storage and SMS. After init it runs the steps of -Dsteps, separated by ';': the example's
 * calls "login", "role", "pay", "logout", "exit", each followed by what the notifiers heard and the screen, and the
 * screen steps of AppStart, where "{code}" stands for the last SMS code the stand-in sent, on the Activity shown (an
 * Activity the SDK starts is shown until it finishes), and the pay steps "wallet", "coupon" and "cashier". The SMS
 * the device sends reach the stand-in's number.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginStart {
    private final Example example = new Example();
    private int told;
    /** The Activity on the screen: the game's, or one the SDK started on it. */
    private Activity screen;

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        System.out.println("stand-in server at " + server.url());
        AppDriver.setMeta("ccpay_url", server.url() + "ccpay/");
        AppDriver.setMeta("ccpay_upload_url", server.url() + "ccpay/");
        AppDriver.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SEND_SMS);
        // A plain Activity takes the game's place, and the SDK's dialogs and Activities open over
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        screen = activity;
        Map<String, Consumer<Activity>> calls = new LinkedHashMap<>();
        calls.put("login", example::login);
        calls.put("role", this::enterGame);
        calls.put("pay", example::pay);
        calls.put("logout", example::logout);
        calls.put("exit", example::exit);
        call("init", example::init, activity, server);
        // Without -Dsteps every call runs once, in the order they were put in: LinkedHashMap keeps
        // that order.
        for (String step : System.getProperty("steps", String.join(";", calls.keySet())).split(";")) {
            // {code} is replaced before the step is matched, with the last code the server sent.
            step = step.trim().replace("{code}", String.valueOf(server.ccpay.accounts.lastCode));
            String[] words = step.split(" ");
            // Only an exact call name counts as a call, so "login x" goes to the screen steps.
            if (calls.containsKey(step)) {
                call(step, calls.get(step), activity, server);
            } else if (words[0].equals("wallet") || words[0].equals("coupon") || words[0].equals("cashier")) {
                payStep(words, server.ccpay.pay);
            } else {
                // Screen steps work the Activity shown, which can be one the SDK started.
                // Afterwards the SMS the device sent goes to the server.
                screen = AppDriver.runSteps(screen, step);
                AppDriver.deliverSms(server.ccpay.accounts);
                printHeard();
            }
        }
        printHeard();
        server.stop();
    }

    /**
     * "wallet AMOUNT" and "coupon AMOUNT [MINIMUM]": the stand-in gives the logged-in account that balance or a
     * coupon; "cashier CODE": the web cashier page on the screen reports its result (200 paid, 201 failed, 203
     * cancelled) through its bridge, as its script would.
     */
    private void payStep(String[] words, CcpayPay pay) throws Exception {
        System.out.println("> " + String.join(" ", words));
        String uid = SDK.getInstance().getSdkUser().uid;
        if (words[0].equals("wallet")) pay.setBalance(uid, words[1]);
        else if (words[0].equals("coupon")) pay.giveCoupon(uid, words[1], words.length > 2 ? words[2] : "");
        else AppDriver.payPage(screen, Integer.parseInt(words[1]));
        // The looper runs for at least a second of real time, so that the server's answer and the
        // screen it brings arrive before printing.
        long end = System.currentTimeMillis() + 1000;
        AppDriver.waitFor(() -> System.currentTimeMillis() > end);
        printHeard();
        screen = AppDriver.onScreen(screen);
        System.out.print(AppDriver.screen(screen));
    }

    private void enterGame(Activity activity) {
        example.enterGame(activity);
        // The role is read back after enterGame to show what the SDK kept from the example's
        // report.
        PlayUserInfo role = CCPaySdk.getInstance().getPlayUserInfo();
        System.out.println("  ccpay keeps role " + role.roleName + " level " + role.roleLevel + " on server " + role.serverID
                + " " + role.serverName + ", data type " + role.dataType);
    }

    private void call(String name, Consumer<Activity> adapterCall, Activity activity, StandInServer server)
            throws Exception {
        System.out.println("> " + name);
        adapterCall.accept(activity);
        long end = System.currentTimeMillis() + 1000;
        // The wait lasts a second, then also until the exit dialog's advert image arrives. waitFor
        // still caps it at its 400 rounds.
        AppDriver.waitFor(() -> System.currentTimeMillis() > end && !advertLoading(activity));
        printHeard();
        screen = AppDriver.onScreen(screen);
        System.out.print(AppDriver.screen(screen));
    }

    /** The exit dialog is up and its advert has not come yet. */
    private static boolean advertLoading(Activity activity) {
        ImageView advert = (ImageView) AppDriver.find(activity, "lion_dlg_exit_app_img");
        // No such view means no exit dialog, so there is nothing to wait for.
        return advert != null && advert.getDrawable() == null;
    }

    private void printHeard() {
        // told counts the lines already printed, so each heard line is printed once across calls.
        for (; told < example.heard.size(); told++) System.out.println("  heard " + example.heard.get(told));
    }
}
