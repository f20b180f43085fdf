package com.client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.sdk.callback.SDKCallback;

/** Between the page's bridge (GameClientSDK) and the "sh" SDK (SDKEntry), whose results it hands on. */
public class Sdk implements SDKCallback {
	private static Sdk sdk;
	private SdkCallback sdkCallback;

	public static Sdk getInstance() {
		synchronized (Sdk.class) {
			if (sdk == null) {
				sdk = new Sdk();
			}
		}
		return sdk;
	}

	public void init(Activity activity, SdkCallback callback, final InitCallback initCallback) {
		sdkCallback = callback;
		SDKEntry.getSdkInstance().init(activity, this, new InitCallback() {
			@Override
			public void onInitCallback(boolean isSuccess, String msg) {
				initCallback.onInitCallback(isSuccess, msg);
				sdkCallback.onSdkInitCallback(isSuccess, msg);
			}
		});
	}

	public void login() {
		SDKEntry.getSdkInstance().login();
	}

	public void uploadInfo(String roleInfo) {
	}

	public void pay(String payInfo) {
	}

	public void share(String shareInfo) {
	}

	public void logout() {
		SDKEntry.getSdkInstance().logout();
	}

	public void exit() {
	}

	public void showCustomerService() {
		SDKEntry.getSdkInstance().showCustomerService();
	}

	@Override
	public void onLoginCallback(boolean isSuccess, String result) {
		sdkCallback.onSdkLoginCallback(isSuccess, result);
	}

	@Override
	public void onLogoutCallback(boolean isSuccess, String result) {
		sdkCallback.onSdkLogoutCallback(isSuccess, result);
	}

	public void onResume(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onDesotry(Activity activity) {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults) {
	}
}
