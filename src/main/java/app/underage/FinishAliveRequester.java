package app.underage;

import android.app.Activity;

import com.dornebex.util.HttpUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.Utils;

import java.util.HashMap;

/**
 * Tells the server that the user's current play session has ended.
 */
public class FinishAliveRequester {
	
	/**
	 * paramString is the uid; the activity is only used to look up the tip string.
	 */
	public void finishUnderAgeAlive(Activity paramActivity, String paramString) {
		String package_code = SDKSettings.package_code;
		HashMap<String, String> localHashMap = new HashMap<>();
		localHashMap.put("package_code", package_code);
		localHashMap.put("uid", paramString);
		localHashMap.put("ifa", SDKSettings.imei);
		localHashMap.put("sdk_ver", Utils.toURLEncoded(SDKSettings.SDK_VERSION));
		localHashMap.put("system", "android");
		HttpUtil.doPostAsync(2, "user_health/finish_alive", localHashMap,
				new FinishAliveCallback(this, null, paramActivity.getString(ResourceUtil.getStringId(paramActivity, "shsdk_underage_limit"))));
	}
}
