/*
 * Validates phone certification input and sends two requests for PhoneCertificationDialog:
 * getCertificationCode asks for a verification code, and reqCertification submits the phone number
 * with that code. Each builds its parameter string with CryptoUtil from the game id, channel id
 * and token plus the user input, then sends it with a progress tip. onRequestResult matches the
 * reply's request id to call the matching view callback.
 */
package com.dornebex.certification;

import android.content.Context;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.LoginApi;
import com.dornebex.login.LoginApiImpl;
import com.dornebex.util.CryptoUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;

public class PhoneCertificationPresenter extends
		BasePresenter<PhoneCertificationView> {

	private LoginApi loginApi;

	public PhoneCertificationPresenter() {
		loginApi = new LoginApiImpl();
	}

	@Override
	protected void onRequestResult(String requestID, int code, String data,
			String msg) {

		// Replies with other ids, or replies that arrive when no view is attached, are ignored.
		if (requestID.equals("userExt/bind_phone_pin") && getView() != null) {
			getView().receiveGetCertificationCode(code, data);
		} else if (requestID.equals("userExt/act_bind_phone")
				&& getView() != null) {
			getView().receiveReqCertification(code, data);
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param phoneNO
	 */
	public void getCertificationCode(Context context, String phoneNO) {
		if (checkConfig(context)) {
			if (phoneNO == null || phoneNO.equals("")) {
				ToastUtil.show(context, context.getString(ResourceUtil
						.getStringId(context, "shsdk_band_need_phone")));
				return;
			}

			// Only the length is checked: a 10- or 12-digit entry stops here, while any 11
			// characters pass.
			if (phoneNO != null && phoneNO.length() != 11) {
				// 手机号不符合规则
				ToastUtil
						.show(context,
								context.getString(ResourceUtil.getStringId(
										context, "shsdk_input_right_pwd_tip")));
				return;
			}

			// The phone goes in the second array, with no third array and true as the last flag;
			// reqCertification instead adds the code as a third array and passes false.
			String url = CryptoUtil
					.getRegisterAndLoginParams(new String[] {
							SDKSettings.gameId, SDKSettings.channelId,
							SDKSettings.token }, new String[] { phoneNO }, null,
							true);
			sendRequestWithTip(loginApi.getCertificationCode(url), context
					.getString(ResourceUtil.getStringId(context,
							"shsdk_get_phone_code")));
		}
	}

	public void reqCertification(Context context, String phoneNO,
			String authCode) {
		if (checkConfig(context)) {
			// Checks run in this order: empty phone, phone length, empty code. Only the first
			// check that fails is reported.
			if (phoneNO == null || phoneNO.equals("")) {
				ToastUtil.show(context, context.getString(ResourceUtil
						.getStringId(context, "shsdk_band_need_phone")));
				return;
			}
			if (phoneNO.length() != 11) {
				// 手机号不符合规则
				ToastUtil
						.show(context,
								context.getString(ResourceUtil.getStringId(
										context, "shsdk_input_right_pwd_tip")));
				return;
			}

			if (authCode == null || authCode.equals("")) {
				ToastUtil.show(context, context.getString(ResourceUtil
						.getStringId(context, "shsdk_band_need_code")));
				return;
			}
			String url = CryptoUtil
					.getRegisterAndLoginParams(new String[] {
							SDKSettings.gameId, SDKSettings.channelId,
							SDKSettings.token }, new String[] { phoneNO },
							new String[] { authCode }, false);
			sendRequestWithTip(loginApi.reqCertification(url), context
					.getString(ResourceUtil.getStringId(context,
							"shsdk_band_phone")));
		}
	}

}
