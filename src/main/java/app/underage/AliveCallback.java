/*
 * Reply handler for the user_health/alive heartbeat: errors are ignored and a success is only
 * logged, so no heartbeat result changes any state.
 */
package app.underage;

import android.app.Activity;
import android.util.Log;

import com.dornebex.util.JsonResponseCallback;

class AliveCallback extends JsonResponseCallback {
	final AliveManager owner;

	AliveCallback(AliveManager owner, Activity activity, String tipMessage) {
		super(activity, tipMessage);
		this.owner = owner;
	}

	@Override
	public void onError(int code, String msg) {
	}

	@Override
	public void onSuccess(int code, String msg) {
		Log.i("SHLog", "SDK921_USER_HEALTH_ALIVE onSuccess code=" + code + "---message= " + msg);
	}
}
