/*
 * Binds a phone to the logged-in player in two steps: userBandPhoneGetCode asks for a pin, and
 * userBandPhone sends it back with the account, each under its own tip. Replies are routed to the
 * view by request path, so each step lands in its own receive method.
 */
package com.dornebex.usercenter;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.LoginApiImpl;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;

public class BandPhonePresenter extends BasePresenter<BandPhoneView> {
	public void userBandPhoneGetCode(Context context, String uname, String pwd, String phone) {
		if (checkConfig(context)) {
			// The phone goes in values and the account in extra. The bind step below adds the code
			// ahead of uname and pwd.
			sendRequestWithTip(LoginApiImpl.userRequest("userExt/bind_phone_pin", SDKSettings.token, new String[] { phone }, new String[] { uname, pwd }),
					context.getString(ResourceUtil.getStringId(context, "shsdk_get_phone_code")));
		}
	}

	public void userBandPhone(Context context, String uname, String pwd, String phone, String code) {
		if (checkConfig(context)) {
			sendRequestWithTip(LoginApiImpl.userRequest("userExt/act_bind_phone", SDKSettings.token, new String[] { phone }, new String[] { code, uname, pwd }),
					context.getString(ResourceUtil.getStringId(context, "shsdk_band_phone")));
		}
	}

	@Override
	protected void onRequestResult(String requestId, int code, String data, String msg) {
		// A detached view drops the reply; an unknown request id is ignored.
		if (getView() == null) {
			return;
		}
		if (requestId.equals("userExt/bind_phone_pin")) {
			getView().receiveUserBandPhoneGetCode(code, data);
		} else if (requestId.equals("userExt/act_bind_phone")) {
			getView().receiveUserBandPhone(code, data);
		}
	}
}
