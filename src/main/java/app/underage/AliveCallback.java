package app.underage;

import android.app.Activity;
import android.util.Log;

import com.dornebex.util.JsonResponseCallback;

/**
 * Response handler for the user_health/alive heartbeat; errors are ignored and success is only
 * logged.
 */
class AliveCallback extends JsonResponseCallback {
	final AliveManager owner;

	AliveCallback(AliveManager paramAliveManager, Activity paramActivity, String paramString) {
		super(paramActivity, paramString);
		this.owner = paramAliveManager;
	}

	@Override
	public void onError(int paramInt, String paramString) {
	}

	@Override
	public void onSuccess(int paramInt, String paramString) {
		Log.i("SHLog", "SDK921_USER_HEALTH_ALIVE onSuccess code=" + paramInt + "---message= " + paramString);
	}
}
