/*
 * Checks the SDK's anti-addiction behaviour after logins with different ID numbers. A minor's
 * remaining seconds, set on accounts before login, count down in a RemainGameTimeDialog and a
 * floating entry, ending in a used-up notice and a last report of zero. An adult sees no dialogs,
 * and an account without a real name is asked to certify. Logout and pause stop the count.
 * GameTimeSyncHelper.isCountingDown and accounts.timeReports are the state observed beside the
 * dialogs; PriorityDialogQueue's order is checked directly.
 */
package com.garnorio.ccpay.j.gametime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garnorio.ccpay.dialog.AuthenticationDialog;
import com.garnorio.ccpay.dialog.CommonDialog;
import com.garnorio.ccpay.dialog.RemainGameTimeDialog;
import com.garnorio.ccpay.sdk.SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.AppDriver;
import run.PluginTestBase;

/** The play-time limit and real-name after a login through the adapter, on the stand-in server's rules. */
@RunWith(RobolectricTestRunner.class)
public class GameTimeTest extends PluginTestBase {
    /**
     * The tests depend on this ID number being classed as a minor's.
     */
    private static final String MINOR = "110101201503070018";

    /** A minor logged in with the given seconds left, past the anti-addiction notice. */
    private void minorLoggedIn(int seconds) throws Exception {
        // minorSeconds must be set before logIn, since the remaining time is taken at login.
        accounts.minorSeconds = seconds;
        logIn("minor1", MINOR);
        // The anti-addiction notice comes first and must be confirmed before any countdown shows.
        assertTrue(AppDriver.waitFor(() -> top() instanceof CommonDialog));
        assertEquals("防沉迷提示", text(activity, "lion_dlg_title"));
        AppDriver.click(activity, "lion_dlg_sure");
    }

    @Test
    public void limitedAccountCountsDownAndAtZeroReportsItsExit() throws Exception {
        minorLoggedIn(4);
        assertTrue(AppDriver.waitFor(() -> top() instanceof RemainGameTimeDialog));
        String shown = text(activity, "lion_dlg_content");
        // With 4 seconds left, the text reads somewhere from 00:01 to 00:04, depending on how much
        // time passed before it was read.
        assertTrue(shown, shown.matches("防沉迷提醒： 剩余游戏时间 00:0[1-4]"));
        // Waits for one tick: either the text changes or the countdown dialog is replaced.
        assertTrue(AppDriver.waitFor(() -> !(top() instanceof RemainGameTimeDialog) || !text(activity, "lion_dlg_content").equals(shown)));
        assertTrue(AppDriver.waitFor(() -> top() instanceof CommonDialog));
        assertEquals("今日游戏时间已用完，请注意休息。", text(activity, "lion_dlg_content"));
        // The last time report sent carries surplusTime 0.
        assertEquals(0, accounts.timeReports.get(accounts.timeReports.size() - 1).getInt("surplusTime"));
        assertFalse(GameTimeSyncHelper.getInstance().isCountingDown());
    }

    @Test
    public void unlimitedAccountSeesNoneOfIt() throws Exception {
        logIn("adult1", ADULT);
        // The adult still sends one time report; the extra second gives any dialog time to appear
        // before the check that none did.
        assertTrue(AppDriver.waitFor(() -> accounts.timeReports.size() == 1));
        long end = System.currentTimeMillis() + 1000;
        AppDriver.waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(AppDriver.dialogs().isEmpty());
        assertFalse(GameTimeSyncHelper.getInstance().isCountingDown());
    }

    @Test
    public void accountWithoutRealNameGetsTheTipAndCertifyingPassesOnlyAGoodIdNumber() throws Exception {
        logIn("player1", null);
        assertTrue(AppDriver.waitFor(() -> top() instanceof CommonDialog));
        // Closing the real-name tip leads to AuthenticationDialog instead of dismissing
        // everything.
        AppDriver.click(activity, "lion_dlg_close");
        assertTrue(top() instanceof AuthenticationDialog);
        AppDriver.type(activity, "lion_layout_user_anti_addict_system_content_name", "张三");
        // Fourteen digits fail the local 18-digit check.
        AppDriver.type(activity, "lion_layout_user_anti_addict_system_content_card", "11010119900307");
        AppDriver.click(activity, "lion_layout_user_anti_addict_system_content_submit");
        assertTrue(toast("请输入正确的18位身份证号码"));
        // Eighteen digits pass locally, but this number is rejected as wrong and the dialog stays
        // open.
        AppDriver.type(activity, "lion_layout_user_anti_addict_system_content_card", "110101199003070012");
        AppDriver.click(activity, "lion_layout_user_anti_addict_system_content_submit");
        assertTrue(toast("姓名或身份证号码有误，请核对后重试"));
        assertTrue(top() instanceof AuthenticationDialog);
        // ADULT is accepted: all dialogs close, and the SDK user becomes authenticated with the
        // birthday 1990-03-07.
        AppDriver.type(activity, "lion_layout_user_anti_addict_system_content_card", ADULT);
        AppDriver.click(activity, "lion_layout_user_anti_addict_system_content_submit");
        assertTrue(AppDriver.waitFor(() -> AppDriver.dialogs().isEmpty()));
        assertTrue(SDK.getInstance().getSdkUser().isAuthenticated());
        assertEquals("1990-03-07", SDK.getInstance().getSdkUser().getBirthday());
    }

    @Test
    public void logoutClearsTheQueuedDialogsAndStopsTheCountBesideTheFloatingEntry() throws Exception {
        accounts.minorSeconds = 600;
        logIn("minor1", MINOR);
        assertTrue(AppDriver.waitFor(() -> GameTimeSyncHelper.getInstance().isCountingDown()));
        View floating = AppDriver.find(activity, "lion_layout_floating_remain_game_time");
        // For 600 seconds the floating entry starts at 09:5x, and the next wait proves that it
        // ticks.
        assertTrue(AppDriver.waitFor(() -> floating.isShown() && text(activity, "lion_layout_floating_remain_game_time").startsWith("剩余游戏时间 09:5")));
        String shown = text(activity, "lion_layout_floating_remain_game_time");
        assertTrue(AppDriver.waitFor(() -> !text(activity, "lion_layout_floating_remain_game_time").equals(shown)));
        // Logout stops the count and hides the entry at once; the one dialog left closes with its
        // sure button and leaves nothing queued behind it.
        example.logout(activity);
        assertFalse(GameTimeSyncHelper.getInstance().isCountingDown());
        assertFalse(floating.isShown());
        AppDriver.click(activity, "lion_dlg_sure");
        assertTrue(AppDriver.dialogs().isEmpty());
    }

    @Test
    public void theQueueGivesItsHighestPriorityDialogFirst() throws Exception {
        logIn("adult1", ADULT);
        PriorityDialogQueue.getInstance().enqueue(new PrioritizedDialog(2, null));
        PriorityDialogQueue.getInstance().enqueue(new PrioritizedDialog(4, null));
        // Enqueued as 2 then 4, the queue gives 4 first, so a higher number means a higher
        // priority.
        assertEquals(4, PriorityDialogQueue.getInstance().getFirst().priority);
        // The queue comes from getInstance and outlives the test, so the test empties it.
        PriorityDialogQueue.getInstance().clear();
    }

    @Test
    public void pausingTheGameStopsTheCountAndResumingSyncsIt() throws Exception {
        minorLoggedIn(600);
        assertTrue(AppDriver.waitFor(() -> GameTimeSyncHelper.getInstance().isCountingDown()));
        // Pause stops the count and hides the floating entry.
        controller.pause();
        assertFalse(GameTimeSyncHelper.getInstance().isCountingDown());
        assertFalse(AppDriver.find(activity, "lion_layout_floating_remain_game_time").isShown());
        int reports = accounts.timeReports.size();
        controller.resume();
        // Resume sends exactly one more report before counting starts again.
        assertTrue(AppDriver.waitFor(() -> accounts.timeReports.size() == reports + 1
                && GameTimeSyncHelper.getInstance().isCountingDown()));
    }
}
