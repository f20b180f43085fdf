/*
 * Owns the heartbeat alarm and the alive request. aliveTimer arms an alarm that broadcasts action
 * underAgeAlive with request code 222 to AlarmBroadcastReceiver, and cancelAlarm cancels it
 * through the PendingIntent kept from that call. requestUnderAgeAlive posts duration and ids to
 * user_health/alive asynchronously. UnderAgeManager.cancelAlarms builds the same action and code,
 * so it matches this alarm too.
 */
package app.underage;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.dornebex.timeBroadcast.AlarmBroadcastReceiver;
import com.dornebex.util.HttpUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.Utils;

import java.util.HashMap;

public class AliveManager {
	private Activity activity;
	private AlarmManager alarmManager;
	private HashMap<String, String> extras;
	private PendingIntent pendingIntent;
	private String uid;

	public AliveManager(Activity activity) {
		this.activity = activity;
		this.extras = new HashMap<>();
	}

	public void aliveTimer(String time, String uid, AlarmBroadcastReceiver.AlarmCallback alarmListener) {
		// The receiver object is not registered or kept; it is built only to pass alarmListener
		// through setAlarmCallback.
		AlarmBroadcastReceiver receiver = new AlarmBroadcastReceiver();
		receiver.setAlarmCallback(alarmListener);
		Intent intent = new Intent(this.activity, AlarmBroadcastReceiver.class).setAction("underAgeAlive");
		// Action and request code 222 identify this alarm, so each call yields a matching
		// PendingIntent and re-arming replaces the earlier alarm instead of adding one.
		this.pendingIntent = PendingIntent.getBroadcast(this.activity, 222, intent, PendingIntent.FLAG_IMMUTABLE);
		this.alarmManager = (AlarmManager) this.activity.getSystemService("alarm");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// From API 19 on, setWindow fires once within a 10-minute window starting 10 minutes
			// from now; AlarmListener sets it again at each heartbeat.
			this.alarmManager.setWindow(AlarmManager.RTC_WAKEUP, 600000L + System.currentTimeMillis(), 600000L, this.pendingIntent);
			return;
		}
		// Before API 19 the alarm repeats by itself every 600000 ms (10 minutes), first firing 10
		// minutes from now.
		this.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 600000L, 600000L, this.pendingIntent);
	}

	public void cancelAlarm() {
		// alarmManager and pendingIntent are set only by aliveTimer, so before that call this does
		// nothing.
		if (this.alarmManager != null) {
			this.alarmManager.cancel(this.pendingIntent);
			return;
		}
	}

	/**
	 * The duration is in seconds; the uid is also stored.
	 */
	public void requestUnderAgeAlive(String duration, String uid) {
		this.uid = uid;
		HashMap<String, String> params = new HashMap<>();
		params.put("package_code", SDKSettings.package_code);
		params.put("uid", uid);
		params.put("duration", duration);
		params.put("ifa", SDKSettings.imei);
		params.put("sdk_ver", Utils.toURLEncoded(SDKSettings.SDK_VERSION));
		params.put("system", "android");
		// Returns before the reply arrives; AliveCallback gets a null activity and the
		// shsdk_underage_limit string as its tip.
		HttpUtil.doPostAsync(2, "user_health/alive", params,
				new AliveCallback(this, null, this.activity.getString(ResourceUtil.getStringId(this.activity, "shsdk_underage_limit"))));
	}
}
