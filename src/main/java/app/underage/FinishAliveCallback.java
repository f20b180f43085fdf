package app.underage;

import android.app.Activity;
import android.util.Log;

import com.dornebex.util.JsonResponseCallback;

/**
 * Response handler for user_health/finish_alive; errors are ignored and success is only logged.
 */
class FinishAliveCallback extends JsonResponseCallback {
	final FinishAliveRequester owner;

	FinishAliveCallback(FinishAliveRequester paramFinishAliveRequester, Activity paramActivity, String paramString) {
		super(paramActivity, paramString);
		this.owner = paramFinishAliveRequester;
	}

	@Override
	public void onError(int paramInt, String paramString) {
	}

	@Override
	public void onSuccess(int paramInt, String paramString) {
		Log.i("SHLog", "SDK921_USER_FINISH_ALIVE onSuccess code=" + paramInt + "---message= " + paramString);
	}
}
