/*
 * Maps each account call to a server path and returns an unsent POST. Its single form field,
 * "param", carries the string the caller built. The path also serves as the request id, so
 * presenters tell replies apart by path, as BandPhonePresenter does. userRequest builds the
 * parameters for calls made while logged in.
 */
package com.dornebex.login;

import com.dornebex.util.CryptoUtil;
import com.dornebex.util.SDKSettings;

import app.http.AsyncHttpRequest;

public class LoginApiImpl implements LoginApi {
	@Override
	public AsyncHttpRequest userGetRegistCode(String params) {
		return request("user/get_pin2", params);
	}

	@Override
	public AsyncHttpRequest userPhoneRegist(String params) {
		return request("user/verify_pin", params);
	}

	@Override
	public AsyncHttpRequest userPhoneSetPwd(String params) {
		return request("user/phone_register", params);
	}

	@Override
	public AsyncHttpRequest userLogin(String params) {
		return request("user/login", params);
	}

	@Override
	public AsyncHttpRequest userGetRandomRegistAccount(String params) {
		return request("userExt/new_uname", params);
	}

	@Override
	public AsyncHttpRequest userRegist(String params) {
		return request("user/register", params);
	}

	@Override
	public AsyncHttpRequest reqCertificationById(String params) {
		return request("userExt/act_realname", params);
	}

	@Override
	public AsyncHttpRequest getCertificationCode(String params) {
		// This path, and so the request id, is the same as BandPhonePresenter's pin request.
		return request("userExt/bind_phone_pin", params);
	}

	@Override
	public AsyncHttpRequest reqCertification(String params) {
		// Shares path and request id with BandPhonePresenter's bind step.
		return request("userExt/act_bind_phone", params);
	}

	/** A request of the logged-in player: the game, the channel and the player's token go first. */
	public static AsyncHttpRequest userRequest(String path, String token, String[] values, String[] extra) {
		// Game and channel ids are read from SDKSettings at call time, so they hold whatever
		// initSettings set.
		return request(path, CryptoUtil.getRegisterAndLoginParams(
				new String[] { SDKSettings.gameId, SDKSettings.channelId, token }, values, extra, true));
	}

	static AsyncHttpRequest request(String path, String params) {
		AsyncHttpRequest request = new AsyncHttpRequest();
		request.setMethod("POST");
		request.setAPIPath(path);
		// The reply is matched in onRequestResult by comparing this id with the path.
		request.setRequestID(path);
		request.addRequestFormParam("param", params);
		return request;
	}
}
