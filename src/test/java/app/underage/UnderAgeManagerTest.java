/*
 * Tests the minor-protection flow after login against the ShApi server. An adult gets three
 * alarms, keyed by intent action, and no real-name prompt. The underAgeAlive heartbeat must report
 * play time and be scheduled again after it fires. A minor is held by a dialog that cannot be
 * cancelled until an ID passes. The name and ID number must not reach the device log, and a
 * failing limit check must not block login.
 */
package app.underage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.client.sdk.GameClientSDK;
import com.dornebex.util.SDKSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import run.AppDriver;
import run.ShApp;
import server.ShApi;

@RunWith(RobolectricTestRunner.class)
public class UnderAgeManagerTest {
    @Rule
    public final ShApp app = new ShApp();

    /** Logs a new account out, marks it as a minor's if asked, and back in through the login dialog. */
    private void loginAgain(boolean underAge) throws Exception {
        String[] account = app.registerOneTap();
        // The account is marked as a minor on the server before it logs in again, so the check at
        // that login sees a minor.
        if (underAge) ShApi.setUnderAge(account[0]);
        GameClientSDK.getIntance().logout();
        GameClientSDK.getIntance().login();
        // Dropping the calls recorded during registration leaves later pageCall lookups with only
        // this login's callbacks.
        AppDriver.web(app.activity).calls.clear();
        // Submits without typing anything, relying on the dialog to hold the account just
        // registered.
        AppDriver.click(app.activity, "login_btn");
    }

    private Map<String, ShadowAlarmManager.ScheduledAlarm> alarms() {
        Map<String, ShadowAlarmManager.ScheduledAlarm> byAction = new HashMap<>();
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager.getScheduledAlarms()) {
            // Keyed by each alarm's intent action, so two alarms with the same action would keep
            // only the last one.
            byAction.put(shadowOf(alarm.operation).getSavedIntent().getAction(), alarm);
        }
        return byAction;
    }

    @Test
    public void adultPlaysOnWithTheThreeAlarmsSet() throws Exception {
        loginAgain(false);
        assertNotNull(app.pageCall("loginCallback"));
        assertNull(AppDriver.find(app.activity, "sh_tv_fill_real_name"));
        assertEquals(3, alarms().size());
        assertTrue(alarms().keySet().containsAll(Arrays.asList("underAgeDialog", "underAgeAlive", "underAgeSleepTime")));
    }

    @Test
    public void heartbeatAlarmReportsPlayTime() throws Exception {
        loginAgain(false);
        app.pageCall("loginCallback");
        alarms().get("underAgeAlive").operation.send();
        // A single heartbeat must bring today's recorded play for the current uid to 600.
        assertTrue(AppDriver.waitFor(() -> ShApi.playedToday(SDKSettings.uid) == 600));
    }

    @Test
    public void heartbeatAlarmIsSetAgainWhenItFires() throws Exception {
        loginAgain(false);
        app.pageCall("loginCallback");
        // fireAlarm runs the alarm through the shadow alarm manager, unlike send above, so the
        // test can check that the heartbeat is scheduled again.
        shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarms().get("underAgeAlive"));
        assertTrue(AppDriver.waitFor(() -> ShApi.playedToday(SDKSettings.uid) == 600));
        assertNotNull(alarms().get("underAgeAlive"));
    }

    @Test
    public void loginGoesOnWhenTheLimitCheckFails() throws Exception {
        // Adding down/ to healthUrl makes the limit check fail, yet registration must still give a
        // login callback.
        SDKSettings.healthUrl += "down/";
        assertNotNull(app.registerOneTap()[2]);
    }

    @Test
    public void minorIsBlockedUntilAGoodRealName() throws Exception {
        loginAgain(true);
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(app.activity, "sh_tv_fill_real_name") != null));
        // The last dialog shown is the real-name prompt, and it must not be cancellable, so back
        // cannot skip it.
        assertFalse(shadowOf(AppDriver.dialogs().get(AppDriver.dialogs().size() - 1)).isCancelable());
        AppDriver.click(app.activity, "sh_tv_fill_real_name");

        // Three submits follow: both fields empty, a name with no ID, then an ID that must be
        // refused.
        AppDriver.click(app.activity, "bt_cer");
        assertTrue(app.waitForToast("sh_input_realname_tip"));
        AppDriver.type(app.activity, "et_name_input", "张三");
        AppDriver.click(app.activity, "bt_cer");
        assertTrue(app.waitForToast("sh_id_certification_fail_tip"));
        AppDriver.type(app.activity, "et_id_input", "110101199001011230");
        AppDriver.click(app.activity, "bt_cer");
        // The refused ID must bring a toast other than the missing-ID one, but not the success
        // toast, and no page callback may fire.
        assertTrue(AppDriver.waitFor(() -> !app.activity.getString(com.syhx.hlhd.R.string.sh_id_certification_fail_tip).equals(ShadowToast.getTextOfLatestToast())));
        assertNotEquals(app.activity.getString(com.syhx.hlhd.R.string.sh_id_certification_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.web(app.activity).calls.isEmpty());

        // With this ID the check succeeds, and the blocked login then completes with its callback.
        AppDriver.type(app.activity, "et_id_input", "110101199001011237");
        AppDriver.click(app.activity, "bt_cer");
        assertTrue(app.waitForToast("sh_id_certification_suc"));
        assertNotNull(app.pageCall("loginCallback"));
    }

    @Test
    public void realNameAndIdNumberStayOutOfTheDeviceLog() throws Exception {
        loginAgain(true);
        assertTrue(AppDriver.waitFor(() -> AppDriver.find(app.activity, "sh_tv_fill_real_name") != null));
        AppDriver.click(app.activity, "sh_tv_fill_real_name");
        AppDriver.type(app.activity, "et_name_input", "张三");
        AppDriver.type(app.activity, "et_id_input", "110101199001011237");
        AppDriver.click(app.activity, "bt_cer");
        assertTrue(app.waitForToast("sh_id_certification_suc"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Neither the ID number nor the second string tested may appear in any logged message.
            assertFalse(item.msg, item.msg.contains("110101199001011237") || item.msg.contains("%E5%BC%A0%E4%B8%89"));
        }
    }
}
