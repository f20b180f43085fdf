/*
 * Validates and sends the identity certification request for IdCertificationDialog and routes the
 * server's answer back to it. reqCertificationById builds a parameter string through CryptoUtil
 * from the SDK settings plus the name and ID. onRequestResult forwards only the
 * userExt/act_realname reply to the attached view.
 */
package com.dornebex.certification;

import android.content.Context;
import android.util.Log;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.LoginApi;
import com.dornebex.login.LoginApiImpl;
import com.dornebex.util.CryptoUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;

public class IdCertificationPresenter extends
		BasePresenter<UserCertificationView> {

	private LoginApi loginApi;

	public IdCertificationPresenter() {
		loginApi = new LoginApiImpl();
	}

	@Override
	protected void onRequestResult(String requestID, int code, String data,
			String msg) {

		// Replies for other request ids, or replies that arrive after the view is detached, are
		// dropped.
		if (requestID.equals("userExt/act_realname") && getView() != null) {
			getView().receiveUserReqCertification(code, data);
		}
	}

	/**
	 * 
	 * 身份认证
	 * 
	 * @param name
	 * @param id
	 */
	public void reqCertificationById(Context context, String name, String id) {
		// Nothing happens, not even a toast, when checkConfig rejects the context; an empty name
		// or an empty ID each stops with its own tip.
		if (checkConfig(context)) {
			if (name == null || name.equals("")) {
				ToastUtil.show(context, context.getString(ResourceUtil
						.getStringId(context, "sh_input_realname")));
				return;
			}

			if (id == null || id.equals("")) {
				ToastUtil
						.show(context, context.getString(ResourceUtil
								.getStringId(context,
										"sh_id_certification_fail_tip")));
				return;
			}

			String url = CryptoUtil
					.getRegisterAndLoginParams(new String[] {
							SDKSettings.gameId, SDKSettings.channelId,
							SDKSettings.token, name, id }, new String[] {},
							null, true);
			// Logs the request path only: its parameters hold the token, name and ID number.
			Log.i("SHLog", "url = userExt/act_realname");
			sendRequestWithTip(loginApi.reqCertificationById(url), context
					.getString(ResourceUtil.getStringId(context,
							"sh_id_certification_ing")));
		}
	}
}
