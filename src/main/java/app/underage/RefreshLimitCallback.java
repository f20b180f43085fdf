/*
 * Parses the refresh_limit reply and drives UnderAgeManager from it. It writes isBindIdcard,
 * message and loginLimitMessage on the owner, posts dialog codes to its handler, and cancels or
 * schedules alarms.
 */
package app.underage;

import android.app.Activity;
import android.util.Log;

import com.dornebex.util.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the user_health/refresh_limit reply: it either shows a blocking dialog now or schedules
 * later ones; when the check fails, the login goes on.
 */
class RefreshLimitCallback extends JsonResponseCallback {
	final LoginLimitCallback callback;
	
	final boolean needCallback;
	final UnderAgeManager owner;

	RefreshLimitCallback(UnderAgeManager underAgeManager, Activity activity, String tip, LoginLimitCallback callback,
			boolean isNeedLoginCallBack) {
		super(activity, tip);
		this.owner = underAgeManager;
		this.callback = callback;
		this.needCallback = isNeedLoginCallBack;
	}

	@Override
	public void onError(int code, String response) {
		// Also reached from onSuccess when code is not 0; a null callback or needCallback false
		// means the caller wants no answer.
		if (this.callback != null && needCallback) {
			this.callback.isLoginLimit(false);
		}
	}

	@Override
	public void onSuccess(int code, String response) {
		Log.i("SHLog", "onSuccess code=" + code + "---message= " + response);
		// 返回字段: limit, login_limit, bind_idcard, online_time_limit, today_alive, message

		if (code == 0) {
			try {
				JSONObject json = new JSONObject(response);
				String limit = json.optString("limit", "");
				int onlineTimeLimit = json.optInt("online_time_limit");
				int hasAlive = json.optInt("today_alive");
				String message = json.optString("message", "");
				// The substring test only checks that the key text appears somewhere in the reply.
				// bind_idcard is read as a string and parsed again, so an object value works
				// through its string form. When the key is absent, isBindIdcard keeps its earlier
				// value.
				if (response.contains("bind_idcard")) {
					JSONObject js_bind_idcard = new JSONObject(json.optString("bind_idcard", ""));
					this.owner.isBindIdcard = js_bind_idcard.optBoolean("is_bind");
				}
				this.owner.message = message;
				// With limit "true", code 1 (ID bound) or 0 shows the dialog with loginShow true;
				// the login callback is not called on this path.
				if ("true".equals(limit)) {
					if (this.owner.isBindIdcard) {
						this.owner.handler.sendEmptyMessage(1);
					} else {
						this.owner.handler.sendEmptyMessage(0);
					}
				} else {
					if (this.callback != null && needCallback) {
						this.callback.isLoginLimit(false);
					}
					// Dialog, alive and sleep alarms are cleared before any new ones are set, so a
					// repeated refresh does not leave the earlier alarms armed.
					this.owner.cancelAlarms(owner.activity);
					// Example: online_time_limit 3600 with today_alive 3000 arms the dialog alarm
					// 600 s (plus 5 s) ahead.
					if (onlineTimeLimit > 0) {
						this.owner.scheduleUnderAgeDialog(onlineTimeLimit, hasAlive);
					}
				}
				if (response.contains("login_limit")) {
					JSONObject js_login_limit = new JSONObject(json.optString("login_limit", ""));
					// Seconds since the epoch, the unit of max; a missing max defaults to now,
					// giving time 0 and no alarm.
					long timeStampSec = System.currentTimeMillis() / 1000L; // 时间戳
					long max = js_login_limit.optLong("max", timeStampSec);
					this.owner.loginLimitMessage = js_login_limit.optString("message", "");
					long time = max - timeStampSec;
					long time1 = timeStampSec - max;
					Log.i("SHLog", time1 + "还剩" + time + "秒" + "当前时间 = " + timeStampSec + "\\n限制时间=" + max);
					// Example: max 1000 s after now gives time 1000 and a sleep alarm 1000 s
					// ahead; a past max arms nothing.
					if (time > 0L) {
						this.owner.scheduleSleepTime(time);
					}
				}
			} catch (JSONException e) {
				// A parse failure before the limit branch leaves the login callback uncalled.
				e.printStackTrace();
			}
		} else {
			onError(code, response);
		}
	}
}
