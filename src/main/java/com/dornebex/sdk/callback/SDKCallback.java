package com.dornebex.sdk.callback;

/** What the "sh" SDK reports to the game's side: login (JSON {uid, token}) and logout. */
public interface SDKCallback {
	/**
	 * isSuccess tells whether result can be read as the login JSON.
	 */
	void onLoginCallback(boolean isSuccess, String result);

	void onLogoutCallback(boolean isSuccess, String result);
}
