/*
 * Sends the end-of-session report to user_health/finish_alive asynchronously, with the same
 * identifying fields as the heartbeat but no duration. UnderAgeManager.showDialog calls it for
 * every dialog code except 4.
 */
package app.underage;

import android.app.Activity;

import com.dornebex.util.HttpUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.Utils;

import java.util.HashMap;

public class FinishAliveRequester {
	
	/**
	 * The activity is only used to look up the tip string.
	 */
	public void finishUnderAgeAlive(Activity activity, String uid) {
		HashMap<String, String> params = new HashMap<>();
		params.put("package_code", SDKSettings.package_code);
		params.put("uid", uid);
		params.put("ifa", SDKSettings.imei);
		params.put("sdk_ver", Utils.toURLEncoded(SDKSettings.SDK_VERSION));
		params.put("system", "android");
		// Returns before the reply arrives; FinishAliveCallback receives a null activity.
		HttpUtil.doPostAsync(2, "user_health/finish_alive", params,
				new FinishAliveCallback(this, null, activity.getString(ResourceUtil.getStringId(activity, "shsdk_underage_limit"))));
	}
}
