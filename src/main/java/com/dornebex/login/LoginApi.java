package com.dornebex.login;

import app.http.AsyncHttpRequest;

/** The account API: each call is a POST of one "param" value (see CryptoUtil), routed back by its path. */
public interface LoginApi {
	/**
	 * Each method only builds the request; sending it and reading its answer are the caller's.
	 */
	AsyncHttpRequest userGetRegistCode(String params);

	AsyncHttpRequest userPhoneRegist(String params);

	AsyncHttpRequest userPhoneSetPwd(String params);

	AsyncHttpRequest userLogin(String params);

	AsyncHttpRequest userGetRandomRegistAccount(String params);

	AsyncHttpRequest userRegist(String params);

	AsyncHttpRequest reqCertificationById(String params);

	AsyncHttpRequest getCertificationCode(String params);

	AsyncHttpRequest reqCertification(String params);
}
