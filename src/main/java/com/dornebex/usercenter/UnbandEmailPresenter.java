/*
 * Unbinds the user's email. userUnBandEmail sends userExt/unbind_email with the given token behind
 * a loading tip. The reply reaches the UnbandEmailView only while one is attached.
 */
package com.dornebex.usercenter;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.LoginApiImpl;
import com.dornebex.util.ResourceUtil;

public class UnbandEmailPresenter extends BasePresenter<UnbandEmailView> {
	public void userUnBandEmail(Context context, String token) {
		if (checkConfig(context)) {
			sendRequestWithTip(LoginApiImpl.userRequest("userExt/unbind_email", token, null, null),
					context.getString(ResourceUtil.getStringId(context, "shsdk_loading")));
		}
	}

	@Override
	protected void onRequestResult(String requestId, int code, String data, String msg) {
		// With no view attached, the reply is dropped.
		if (getView() == null) {
			return;
		}
		if (requestId.equals("userExt/unbind_email")) {
			getView().receiveUserUnBandEmail(code, data);
		}
	}
}
