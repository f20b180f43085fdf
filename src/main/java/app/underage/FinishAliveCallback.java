/*
 * Reply handler for user_health/finish_alive: errors are dropped and a success only writes a log
 * line, so the result never feeds back into the limit state.
 */
package app.underage;

import android.app.Activity;
import android.util.Log;

import com.dornebex.util.JsonResponseCallback;

class FinishAliveCallback extends JsonResponseCallback {
	final FinishAliveRequester owner;

	FinishAliveCallback(FinishAliveRequester owner, Activity activity, String tipMessage) {
		super(activity, tipMessage);
		this.owner = owner;
	}

	@Override
	public void onError(int code, String msg) {
	}

	@Override
	public void onSuccess(int code, String msg) {
		Log.i("SHLog", "SDK921_USER_FINISH_ALIVE onSuccess code=" + code + "---message= " + msg);
	}
}
