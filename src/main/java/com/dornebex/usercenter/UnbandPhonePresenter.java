/*
 * Unbinds the user's phone in two steps. userUnBandPhoneGetCode asks for a pin, then
 * userUnBandPhone sends that pin with the token. onRequestResult routes each reply by its request
 * id to the matching view method.
 */
package com.dornebex.usercenter;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.LoginApiImpl;
import com.dornebex.util.ResourceUtil;

public class UnbandPhonePresenter extends BasePresenter<UnbandPhoneView> {
	public void userUnBandPhoneGetCode(Context context, String token) {
		if (checkConfig(context)) {
			sendRequestWithTip(LoginApiImpl.userRequest("userExt/unbind_phone_pin", token, null, null),
					context.getString(ResourceUtil.getStringId(context, "shsdk_get_phone_code")));
		}
	}

	public void userUnBandPhone(Context context, String token, String code) {
		if (checkConfig(context)) {
			// The pin goes as the fourth argument, and the third is null here.
			sendRequestWithTip(LoginApiImpl.userRequest("userExt/unbind_phone", token, null, new String[] { code }),
					context.getString(ResourceUtil.getStringId(context, "shsdk_loading")));
		}
	}

	@Override
	protected void onRequestResult(String requestId, int code, String data, String msg) {
		if (getView() == null) {
			return;
		}
		// Replies for ids other than the two sent here are ignored.
		if (requestId.equals("userExt/unbind_phone_pin")) {
			getView().receiveUserUnBandPhoneGetCode(code, data);
		} else if (requestId.equals("userExt/unbind_phone")) {
			getView().receiveUserUnBandPhone(code, data);
		}
	}
}
