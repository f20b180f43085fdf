package com.client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.InitCallback;

/** Between the page's bridge (GameClientSDK) and the "sh" SDK (SDKEntry). */
public class Sdk {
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
		SDKEntry.getSdkInstance().init(activity, new InitCallback() {
			@Override
			public void onInitCallback(boolean isSuccess, String msg) {
				initCallback.onInitCallback(isSuccess, msg);
				sdkCallback.onSdkInitCallback(isSuccess, msg);
			}
		});
	}

	public void login() {
	}

	public void uploadInfo(String roleInfo) {
	}

	public void pay(String payInfo) {
	}

	public void share(String shareInfo) {
	}

	public void logout() {
	}

	public void exit() {
	}

	public void showCustomerService() {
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
