/*
 * Central controller of the play-time limit. requestShowUnderAgeView asks the server for the
 * user's limit, and RefreshLimitCallback then posts a dialog code to the handler or arms alarms.
 * Those are scheduleUnderAgeDialog, scheduleSleepTime and the AliveManager heartbeat, keyed by
 * request codes 111, 333 and 222, whose callbacks return through AlarmListener as more handler
 * codes. MessageHandler maps each code to showDialog, which stops the heartbeat, fills and shows
 * the dialog and may report the session's end. InitTask builds handler, dialog and aliveManager on
 * the UI thread, and they stay null until it runs.
 */
package app.underage;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.hotfix.HotFixManager;

import com.dornebex.timeBroadcast.AlarmBroadcastReceiver;
import com.dornebex.util.HttpUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.Utils;

import java.util.HashMap;

public class UnderAgeManager {
	/**
	 * Created lazily; the first activity passed is kept for every later getInstance call.
	 */
	private static UnderAgeManager instance = null;
	LoginLimitCallback loginCallback;
	String message;
	String loginLimitMessage;

	AliveManager aliveManager;
	Activity activity;
	/**
	 * One listener per manager, passed to every alarm this class arms.
	 */
	AlarmBroadcastReceiver.AlarmCallback alarmListener = new AlarmListener(this);
	UnderAgeDialog dialog;
	MessageHandler handler;
	/**
	 * Written by RefreshLimitCallback when the reply contains bind_idcard; false until then.
	 */
	boolean isBindIdcard;
	private FinishAliveRequester finisher;

	public static UnderAgeManager getInstance(Activity activity) {
		if (instance == null) {
			// The second null check inside the lock keeps two threads that both passed the first
			// check from creating two instances.
			synchronized (HotFixManager.class) {
				if (instance == null) {
					instance = new UnderAgeManager(activity);
				}
			}
		}
		return instance;
	}

	public UnderAgeManager(Activity activity) {
		this.activity = activity;
		// runOnUiThread runs InitTask at once when called on the UI thread, otherwise later; code
		// using handler, dialog or aliveManager needs it to have run.
		activity.runOnUiThread(new InitTask(this, activity));
	}

	final void scheduleUnderAgeDialog(int onlineTimeLimit, int hasAlive) {

		// Requires InitTask to have run; starts the 10-minute heartbeat alongside the dialog
		// alarm.
		this.aliveManager.aliveTimer("600", SDKSettings.uid, this.alarmListener);
		// Seconds of play left today; for example a limit of 7200 with today_alive 6600 gives 600.
		int lastTime = onlineTimeLimit - hasAlive;
		Log.i("SHLog", "实名框剩余" + lastTime + "秒");
		AlarmBroadcastReceiver receiver = new AlarmBroadcastReceiver();
		receiver.setAlarmCallback(this.alarmListener);
		Intent intent = new Intent(this.activity, AlarmBroadcastReceiver.class).setAction("underAgeDialog");
		// Request code 111 with action underAgeDialog matches what cancelAlarms builds, and arming
		// again replaces the earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this.activity, 111, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) this.activity.getSystemService("alarm");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// With 600 s left this fires 605000 ms ahead; lastTime * 1000 is computed in int, so
			// it stays exact only up to 2147483 seconds.
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + lastTime * 1000 + 5000L, pendingIntent);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + lastTime * 1000 + 5000L, pendingIntent);
		}
	}

	public void requestShowUnderAgeView(String uid, LoginLimitCallback callback, boolean isNeedLoginCallBack) {
		// Kept so that CertificationCallback can pass the same callback to the next request after
		// certification.
		this.loginCallback = callback;
		HashMap<String, String> params = new HashMap<>();
		params.put("package_code", SDKSettings.package_code);
		params.put("channel_code", SDKSettings.channelId);
		params.put("uid", uid);
		params.put("sdk_ver", Utils.toURLEncoded(SDKSettings.SDK_VERSION));
		params.put("system", "android");
		// The reply reaches RefreshLimitCallback, which posts to handler, so InitTask must have
		// run by then.
		HttpUtil.doPostAsync(2, "user_health/refresh_limit", params,
				new RefreshLimitCallback(this, null, this.activity.getString(ResourceUtil.getStringId(this.activity, "shsdk_underage_limit")),
						callback, isNeedLoginCallBack));
	}

	public void showDialog(boolean isRealName, Activity activity, boolean loginShow, boolean finishAlive,
			String message) {
		if (this.aliveManager != null) {
			// Stops this aliveManager's heartbeat alarm, if it has armed one, so no alive reports
			// follow while the dialog is up.
			this.aliveManager.cancelAlarm();
		}
		if (isRealName) {
			this.dialog.setRealDialogView(activity);
		}
		this.dialog.setMessage(message);
		// Showing is skipped for a finishing activity, but the listener and the finish_alive
		// request below still run.
		if (!activity.isFinishing()) {
			this.dialog.show();
		}
		// Set after show; it replaces any earlier DialogClickAction and carries loginShow to
		// certification.
		this.dialog.setOnMyDialogClickListener(new DialogClickAction(this, activity, loginShow));
		if (finishAlive) {
			this.finisher = new FinishAliveRequester();
			this.finisher.finishUnderAgeAlive(activity, SDKSettings.uid);
		}
	}

	/**
	 * Rebuilds the three PendingIntents with the same actions and request codes as the scheduling
	 * code, so they match the armed alarms and cancel them.
	 */
	void cancelAlarms(Activity activity) {
		AlarmManager alarmMgr = (AlarmManager) activity.getSystemService("alarm");
		Intent underAgeDialogIntent = new Intent(activity, AlarmBroadcastReceiver.class).setAction("underAgeDialog");
		PendingIntent pendingIntent1 = PendingIntent.getBroadcast(activity, 111, underAgeDialogIntent, PendingIntent.FLAG_IMMUTABLE);
		Intent underAgeAliveIntent = new Intent(activity, AlarmBroadcastReceiver.class).setAction("underAgeAlive");
		PendingIntent pendingIntent2 = PendingIntent.getBroadcast(activity, 222, underAgeAliveIntent, PendingIntent.FLAG_IMMUTABLE);
		Intent underAgeSleepTimeIntent = new Intent(activity, AlarmBroadcastReceiver.class).setAction("underAgeSleepTime");
		PendingIntent pendingIntent3 = PendingIntent.getBroadcast(activity, 333, underAgeSleepTimeIntent, PendingIntent.FLAG_IMMUTABLE);
		// getBroadcast returns null only with FLAG_NO_CREATE, which is not set here, so each
		// cancel is attempted.
		if (pendingIntent1 != null) {
			Log.i("SHLog", "cancel underAgeDialog alarm");
			alarmMgr.cancel(pendingIntent1);
		}
		if (pendingIntent2 != null) {
			Log.i("SHLog", "cancel underAgeAlive alarm");
			alarmMgr.cancel(pendingIntent2);
		}
		if (pendingIntent3 != null) {
			Log.i("SHLog", "cancel underAgeSleepTime alarm");
			alarmMgr.cancel(pendingIntent3);
		}
	}

	/**
	 * time is in seconds, from login_limit max minus now.
	 */
	void scheduleSleepTime(long time) {
		AlarmBroadcastReceiver receiver = new AlarmBroadcastReceiver();
		receiver.setAlarmCallback(this.alarmListener);
		Intent intent = new Intent(this.activity, AlarmBroadcastReceiver.class).setAction("underAgeSleepTime");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this.activity, 333, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmMgr = (AlarmManager) this.activity.getSystemService("alarm");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Example: time 1800 arms the underAgeSleepTime alarm 1800000 ms ahead, exact from API
			// 19, with no 5-second margin.
			alarmMgr.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time * 1000L, pendingIntent);
		} else {
			alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time * 1000L, pendingIntent);
		}
	}

	/**
	 * Created on the UI thread by InitTask, so messages are handled there, reading the manager's
	 * fields as they are at handling time.
	 */
	class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (activity != null) {
				// Codes 0 and 1 come from a limited refresh with loginShow true; 2 and 3 come from
				// AlarmListener.showUnderAgeDialog with loginShow false. Codes 1 and 2 use the
				// real-name look, and each code but 4 sends finish_alive.
				switch (msg.what) {
				case 0:
					showDialog(false, activity, true, true, message);
					break;
				case 1:
					showDialog(true, activity, true, true, message);
					break;
				case 2:
					showDialog(true, activity, false, true, message);
					break;
				case 3:
					showDialog(false, activity, false, true, message);
					break;
				case 4:
					// Code 4 comes from AlarmListener.showSleepDialog and shows loginLimitMessage
					// instead of message.
					showDialog(true, activity, false, false, loginLimitMessage);
					break;
				}
			}

		}
	}
}
