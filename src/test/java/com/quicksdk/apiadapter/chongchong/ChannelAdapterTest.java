/*
 * Calls the chongchong adapters as the aggregator's Example does and checks what reaches the ccpay
 * SDK, the server and the notifiers. Each test starts a fresh StandInServer and points the
 * ccpay_url meta-data at it before building a plain Activity. tearDown stops the server.
 * Example.heard collects each notifier message as "call: result", and tests compare the whole
 * list, so an extra or missing callback fails them. Background work is settled with AppDriver.idle
 * or waitFor, which run the main looper.
 */
package com.quicksdk.apiadapter.chongchong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.Process;
import android.widget.ImageView;

import com.garnorio.ccpay.bean.LegacyLoginInfo;
import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.net.request.ConfigLoadRequest;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.util.LoginInfoManager;
import com.quicksdk.Example;
import com.quicksdk.QuickSDK;
import com.quicksdk.notifier.ExitNotifier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import run.AppDriver;
import server.StandInServer;

/** The chongchong adapters as the stand-in aggregator framework calls them, on the ccpay SDK and its stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {
    private StandInServer server;
    private Activity activity;
    private Example example;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // Set before init runs. The keepPlaying test overrides it the same way before its own
        // init, to make the advert request fail.
        AppDriver.setMeta("ccpay_url", server.url() + "ccpay/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        example = new Example();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void initReportsSuccessAndLoadsTheServiceNumberFromTheServer() throws Exception {
        // Init must report success and, later, make the server's number readable through
        // ConfigLoadRequest.getQq. Because that number arrives after the call returns, the test
        // uses waitFor.
        server.ccpay.serviceQq = "24681357";
        example.init(activity);
        assertEquals(Arrays.asList("init: success"), example.heard);
        assertTrue(AppDriver.waitFor(() -> "24681357".equals(ConfigLoadRequest.getQq(activity))));
    }

    @Test
    public void initThatThrowsReportsTheFailure() {
        // An empty app_id makes init throw a NumberFormatException. The failure callback passes on
        // its message after "init: failed".
        AppDriver.setMeta("app_id", "");
        example.init(activity);
        assertEquals(Arrays.asList("init: failed For input string: \"\""), example.heard);
    }

    @Test
    public void roleInfoReachesTheSdkAsEnterOrUpdate() {
        example.init(activity);
        example.enterGame(activity);
        // enterGame leaves the role in the SDK as PlayUserInfo with dataType 2. Calling
        // setGameRoleInfo directly with false stores dataType 5 for the same role.
        PlayUserInfo role = CCPaySdk.getInstance().getPlayUserInfo();
        assertEquals(2, role.dataType);
        assertEquals(1, role.serverID);
        assertEquals(12, role.roleLevel);
        assertEquals(1700000000L, role.roleCreateTime);
        assertEquals("10086", role.roleID);
        assertEquals("测试角色", role.roleName);
        UserAdapter.getInstance().setGameRoleInfo(activity, Example.role(), false);
        assertEquals(5, CCPaySdk.getInstance().getPlayUserInfo().dataType);
    }

    @Test
    public void logoutReportsThroughTheLogoutNotifier() {
        example.init(activity);
        example.login(activity);
        example.logout(activity);
        assertEquals(Arrays.asList("init: success", "logout: success"), example.heard);
        // Logout clears both the adapter's user and its autoLogin flag.
        assertNull(UserAdapter.getInstance().getUserInfo(activity));
        assertFalse(UserAdapter.getInstance().autoLogin);
    }

    @Test
    public void exitShowsTheDialogWithTheAdvertAndConfirmEndsWithTheExitNotifier() throws Exception {
        example.init(activity);
        example.exit(activity);
        // Lets the exit dialog show before its views are looked up.
        AppDriver.idle();
        ImageView advert = (ImageView) AppDriver.find(activity, "lion_dlg_exit_app_img");
        // The advert image loads in the background, so the test waits until the ImageView has a
        // drawable.
        assertTrue(AppDriver.waitFor(() -> advert.getDrawable() != null));
        AppDriver.click(activity, "lion_dlg_sure");
        // Confirming finishes the Activity and kills the process. ShadowProcess records the kill
        // instead of ending the test JVM.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(Arrays.asList("init: success", "exit: success"), example.heard);
    }

    @Test
    public void exitSuccessIsToldBeforeTheProcessEnds() throws Exception {
        example.init(activity);
        List<Boolean> killedWhenTold = new ArrayList<>();
        // Records, at the moment onSuccess runs, whether the process has already been killed.
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            public void onSuccess() {
                killedWhenTold.add(ShadowProcess.wasKilled(Process.myPid()));
            }

            public void onFailed(String message, String trace) {
            }
        });
        example.exit(activity);
        AppDriver.idle();
        AppDriver.click(activity, "lion_dlg_sure");
        // A single false means success was reported exactly once, and before the kill.
        assertEquals(Arrays.asList(false), killedWhenTold);
    }

    @Test
    public void keepPlayingClosesTheExitDialogAndAnAdvertThatFailsLeavesItBlank() throws Exception {
        // A path the server does not serve, so the advert request fails.
        AppDriver.setMeta("ccpay_url", server.url() + "missing/");
        example.init(activity);
        example.exit(activity);
        AppDriver.idle();
        ImageView advert = (ImageView) AppDriver.find(activity, "lion_dlg_exit_app_img");
        // The condition looks only at the clock, so waitFor runs the looper for about a second and
        // gives the failed load time to settle.
        long end = System.currentTimeMillis() + 1000;
        AppDriver.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(advert.getDrawable());
        // Close dismisses the dialog without finishing the Activity or reaching any exit notifier,
        // so heard holds only the init.
        AppDriver.click(activity, "lion_dlg_close");
        assertTrue(AppDriver.dialogs().isEmpty());
        assertFalse(activity.isFinishing());
        assertEquals(Arrays.asList("init: success"), example.heard);
    }

    @Test
    public void playTimeKeptAtExitIsSentAtTheNextInit() throws Exception {
        example.init(activity);
        // Moves the main looper clock on by 90 seconds, which the SDK counts as play time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        example.exit(activity);
        AppDriver.idle();
        AppDriver.click(activity, "lion_dlg_sure");
        // The next init, on a new Activity, sends the play time kept at exit. The server records
        // one play log, and its play_time is 90, matching the 90 seconds idled.
        example.init(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(AppDriver.waitFor(() -> server.ccpay.playLogs.size() == 1));
        assertEquals(90, server.ccpay.playLogs.get(0).getLong("play_time"));
    }

    @Test
    public void initWithoutStorageKeepsTheOldAccountHistoryUntilAnInitThatCanMoveIt() throws Exception {
        // Sets userName through reflection and writes the object with Java serialization to
        // login_info in the app's files directory.
        LegacyLoginInfo old = new LegacyLoginInfo();
        Field name = LegacyLoginInfo.class.getDeclaredField("userName");
        name.setAccessible(true);
        name.set(old, "player1");
        File oldFile = new File(activity.getFilesDir(), "login_info");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(oldFile))) {
            out.writeObject(old);
        }
        example.init(activity);
        // Without the storage permission, init leaves the old file where it is.
        assertTrue(oldFile.exists());
        // grant also mounts external storage. A second LoginInfoManager.init then moves the
        // history: the file is gone and the first listed account is player1.
        AppDriver.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginInfoManager.getInstance().init(activity);
        assertFalse(oldFile.exists());
        assertEquals("player1", LoginInfoManager.getInstance().getLoginInfoList(activity).get(0).getUserName());
    }

    @Test
    public void payWithoutAnOrderReportsTheFailure() {
        // Empty strings and a null order make pay report failure straight to the notifier, even
        // with no init. The expected text, including its double space, must match exactly.
        PayAdapter.getInstance().pay(activity, "", "", null, Example.role());
        assertEquals(Collections.singletonList("pay: failed  没有订单信息"), example.heard);
    }

    @Test
    public void ageCountsWholeYearsUpToTheBirthday() throws Exception {
        // Counts whole years. A birthday exactly 18 years ago today gives 18, while one a day
        // later gives 17 because that birthday has not yet come this year.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -18);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        assertEquals(18, AgeUtils.getAgeFromBirthTime(format.format(birthday.getTime())));
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(17, AgeUtils.getAgeFromBirthTime(format.format(birthday.getTime())));
    }
}
