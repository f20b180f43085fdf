/*
 * Sends the email binding for the logged-in player as a userRequest carrying uname, password and
 * email under a loading tip. When the reply's request id matches, its code and data go to the
 * view.
 */
package com.dornebex.usercenter;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.LoginApiImpl;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;

public class BandEmailPresenter extends BasePresenter<BandEmailView> {
	public void userBandEmail(Context context, String uname, String pwd, String email) {
		// The request is built and sent only when checkConfig passes.
		if (checkConfig(context)) {
			sendRequestWithTip(LoginApiImpl.userRequest("userExt/bind_email", SDKSettings.token, new String[] { uname, pwd, email }, null),
					context.getString(ResourceUtil.getStringId(context, "shsdk_loading")));
		}
	}

	@Override
	protected void onRequestResult(String requestId, int code, String data, String msg) {
		// A detached view drops the reply.
		if (getView() == null) {
			return;
		}
		if (requestId.equals("userExt/bind_email")) {
			getView().receiveUserBandEmail(code, data);
		}
	}
}
