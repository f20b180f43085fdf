/*
 * Builds request parameters for two calls, fetching a random registration account and quick
 * registration, and sends each through LoginApiImpl with a progress tip. Results come back by
 * request id and are forwarded to the attached view. Both calls first pass checkConfig and return
 * silently if it fails.
 */
package app.register;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.LoginApi;
import com.dornebex.login.LoginApiImpl;
import com.dornebex.util.CryptoUtil;
import com.dornebex.util.Md5Util;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

public class RandomRegistPresenter extends BasePresenter<RandomRegistView> {
	
	private LoginApi accountService = new LoginApiImpl();
	
	public void userGetRandomRegistAccount(Context context) {
		if (!checkConfig(context)) {
			return;
		}

		// Five URL-encoded settings are joined with commas. An MD5 of that string with a fixed
		// suffix appended is added as the sixth field, so "g,c,i,s,v" becomes "g,c,i,s,v,<md5>".
		StringBuilder sb = new StringBuilder();
		sb.append(Utils.toURLEncoded(SDKSettings.gameId));
		sb.append(",").append(Utils.toURLEncoded(SDKSettings.channelId));
		sb.append(",").append(Utils.toURLEncoded(SDKSettings.imei));
		sb.append(",").append(Utils.toURLEncoded(SDKSettings.system));
		sb.append(",").append(Utils.toURLEncoded(SDKSettings.version));
		String sbStr = sb.toString();
		String encStr = sbStr + "YOUR_SIGN_SALT";
		String md5Str = Md5Util.getMD5(encStr);
		sbStr = sbStr + "," + md5Str;

		sendRequestWithTip(accountService.userGetRandomRegistAccount(sbStr),
				context.getString(ResourceUtil.getStringId(context, "shsdk_get_regist_account")));
	}

	public void userRegist(Context context, String username, String password) {
		if (!checkConfig(context)) {
			return;
		}
		// The allowed length is 6 to 15 characters inclusive, so 5 is rejected and 15 is accepted.
		if (password.length() <6 || password.length() > 15) {
			ToastUtil.show(context,context.getString(ResourceUtil.getStringId(context, "shsdk_regist_pwd_error")));
			return;
		}

		// The device id is refreshed before it goes into the extra parameters.
		SDKSettings.imei = Utils.getImei(context);
		String codeStr;
		String[] account = { username, password };
		String[] extra = { SDKSettings.gameId, SDKSettings.channelId, SDKSettings.imei, "android", SDKSettings.version};
		codeStr = CryptoUtil.getRegisterAndLoginParams(null, account, extra, true);

		sendRequestWithTip(accountService.userRegist(codeStr),
				context.getString(ResourceUtil.getStringId(context, "shsdk_init_regist_ing")));
	}

	
	@Override
	protected void onRequestResult(String requestId, int code, String response, String message) {
		// Request ids must match those used by the API layer. Results are dropped if no view is
		// attached, and unknown ids are ignored.
		if (requestId.equals("user/register")) {
			if (getView() != null) {
				getView().receiveUserRegist(code, response);
			}
        } else if (requestId.equals("userExt/new_uname")) {
            if (getView() != null) {
                getView().receiveUserGetRandomRegistAccount(code, response);
            }
        }
	}

	
}
