/*
 * Handles the server's hot-fix reply. It parses the JSON message, copies fix_ver, mix_ver and
 * hot_update_url into the HotFixManager fields, then calls judge. Missing version keys default to
 * "1.0.0" and a missing URL to an empty string, which makes judge do nothing. Malformed JSON is
 * only printed.
 */
package app.hotfix;

import android.app.Activity;

import com.dornebex.util.JsonResponseCallback;
import com.dornebex.util.SHLog;

import org.json.JSONException;
import org.json.JSONObject;

class HotFixRequestListener extends JsonResponseCallback {
	final HotFixManager manager;

	HotFixRequestListener(HotFixManager manager, Activity activity, String message) {
		super(activity, message);
		this.manager = manager;
	}

	@Override
	public void onSuccess(int code, String message) {
		SHLog.i("onSuccess code=" + code + " message=" + message);
		JSONObject jo_msg;
		try {
			jo_msg = new JSONObject(message);
			manager.fixVersion = jo_msg.optString("fix_ver", "1.0.0");
			manager.mixVersion = jo_msg.optString("mix_ver", "1.0.0");
			manager.downloadUrl = jo_msg.optString("hot_update_url");
			// judge reads the three fields, so it must run after they are set.
			manager.judge();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onError(int code, String msg) {
		SHLog.i("onError code=" + code + "message=" + msg);
	}

}
