/*
 * Fetches the logged-in user's info. getUserInfo sends userExt/user_info with SDKSettings.token
 * and shows no tip. The reply goes to receiveGetUserInfo while a view is attached.
 */
package com.dornebex.usercenter;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.LoginApiImpl;
import com.dornebex.util.SDKSettings;

public class UserCenterPresenter extends BasePresenter<UserCenterView> {
	public void getUserInfo(Context context) {
		if (checkConfig(context)) {
			sendRequest(LoginApiImpl.userRequest("userExt/user_info", SDKSettings.token, null, null));
		}
	}

	@Override
	protected void onRequestResult(String requestId, int code, String data, String msg) {
		if (getView() == null) {
			return;
		}
		if (requestId.equals("userExt/user_info")) {
			getView().receiveGetUserInfo(code, data);
		}
	}
}
