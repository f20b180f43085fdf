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

/**
 * Sends the periodic heartbeat for under-age play time and owns the repeating alarm that triggers
 * it.
 */
public class AliveManager {
	private Activity activity;
	private AlarmManager alarmManager;
	private HashMap<String, String> extras;
	private PendingIntent pendingIntent;
	private String uid;

	public AliveManager(Activity paramActivity) {
		this.activity = paramActivity;
		this.extras = new HashMap<>();
	}

	/**
	 * The time and uid arguments are not used; the interval is fixed at 600000 ms, which is 10
	 * minutes.
	 */
	public void aliveTimer(String time, String uid, AlarmBroadcastReceiver.AlarmCallback alarmListener) {
		AlarmBroadcastReceiver receiver = new AlarmBroadcastReceiver();
		receiver.setAlarmCallback(alarmListener);
		Intent intent = new Intent(this.activity, AlarmBroadcastReceiver.class).setAction("underAgeAlive");
		// Request code 222 with action "underAgeAlive" must match cancelAlarms in UnderAgeManager,
		// or that cancel will miss this alarm.
		this.pendingIntent = PendingIntent.getBroadcast(this.activity, 222, intent, PendingIntent.FLAG_IMMUTABLE);
		this.alarmManager = (AlarmManager) this.activity.getSystemService("alarm");
		if (Build.VERSION.SDK_INT >= 19) {
			// From API 19 on, setWindow fires once within a 10-minute window starting 10 minutes
			// from now; AlarmListener sets it again at each heartbeat.
			this.alarmManager.setWindow(0, 600000L + System.currentTimeMillis(), 600000L, this.pendingIntent);
			return;
		}
		this.alarmManager.setRepeating(0, System.currentTimeMillis() + 600000L, 600000L, this.pendingIntent);
	}

	/**
	 * Does nothing if aliveTimer was never called on this instance.
	 */
	public void cancelAlarm() {
		if (this.alarmManager != null) {
			this.alarmManager.cancel(this.pendingIntent);
			return;
		}
	}

	/**
	 * paramString is the reported duration in seconds, and paramString1 is the uid, which is also
	 * stored.
	 */
	public void requestUderAgeAlive(String paramString, String paramString1) {
		this.uid = paramString1;
		String str = SDKSettings.package_code;
		HashMap<String, String> localHashMap = new HashMap<>();
		localHashMap.put("package_code", str);
		localHashMap.put("uid", paramString1);
		localHashMap.put("duration", paramString);
		localHashMap.put("ifa", SDKSettings.imei);
		localHashMap.put("sdk_ver", Utils.toURLEncoded(SDKSettings.SDK_VERSION));
		localHashMap.put("system", "android");
		HttpUtil.doPostAsync(2, "user_health/alive", localHashMap,
				new AliveCallback(this, null, this.activity.getString(ResourceUtil.getStringId(this.activity, "shsdk_underage_limit"))));
	}
}
