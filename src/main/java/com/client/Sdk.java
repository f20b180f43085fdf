package com.client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dornebex.sdk.SDKEntry;
import com.dornebex.sdk.callback.ExitCallback;
import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.sdk.callback.SDKCallback;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHLog;

import java.util.HashMap;
import java.util.Iterator;

import app.loading.LoadingDialog;
import org.json.JSONException;
import org.json.JSONObject;
import sdk.pay.PayNotifyHandler;
import third.sdk.ThirdSDK;

/** Between the page's bridge (GameClientSDK) and the "sh" SDK (SDKEntry, sdk.pay), whose results it hands on. */
public class Sdk implements SDKCallback, ThirdSDK.PayCallback {
	private static Sdk sdk;
	private SdkCallback sdkCallback;
	private Activity activity;

	/**
	 * Lazy single instance; the lock covers only its creation.
	 */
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
		this.activity = activity;
		// Registered before SDK init, so ThirdSDK's pay results come to onPayFinishCallback.
		ThirdSDK.getInstance().setPayCallback(this);
		SDKEntry.getSdkInstance().init(activity, this, new InitCallback() {
			@Override
			public void onInitCallback(boolean isSuccess, String msg) {
				// The caller's callback runs before the page's bridge hears of init.
				initCallback.onInitCallback(isSuccess, msg);
				sdkCallback.onSdkInitCallback(isSuccess, msg);
			}
		});
	}

	public void login() {
		SDKEntry.getSdkInstance().login();
	}

	/** The "sh" SDK keeps no role: the page's role info is only logged. */
	public void uploadInfo(String roleInfo) {
		SHLog.i("uploadInfo " + roleInfo);
	}

	/** The order (the page's pay JSON) goes to the SDK's pay notice, which reports through onPayFinishCallback. */
	public void pay(String payInfo) {
		HashMap<String, String> order = new HashMap<>();
		try {
			// Every value is kept as text; malformed JSON answers the page with a failure and
			// sends nothing.
			JSONObject json = new JSONObject(payInfo);
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				order.put(key, json.getString(key));
			}
		} catch (JSONException e) {
			sdkCallback.onSdkPaymentCallback(false, "pay info error");
			return;
		}
		// Overrides any "url" key the page's JSON brought.
		order.put("url", "pay/notify");
		// Stays up until onPayFinishCallback dismisses it, whatever the result.
		LoadingDialog.show(activity, activity.getString(ResourceUtil.getStringId(activity, "shsdk_pay_verify_ing")));
		// The order map travels as the obj of message 1.
		new PayNotifyHandler().obtainMessage(1, order).sendToTarget();
	}

	@Override
	public void onPayFinishCallback(boolean isSuccess, String result) {
		LoadingDialog.dismiss();
		sdkCallback.onSdkPaymentCallback(isSuccess, result);
	}

	/** GameClientSDK answers the page's share itself; the "sh" SDK has no share, so it is only logged. */
	public void share(String shareInfo) {
		SHLog.i("share " + shareInfo);
	}

	public void logout() {
		SDKEntry.getSdkInstance().logout();
	}

	/** The player's confirm ends the game (GameClientSDK's exit callback); cancel goes back to it. */
	public void exit() {
		SDKEntry.getSdkInstance().exit(new ExitCallback() {
			@Override
			public void onExit(boolean isExit) {
				// Cancel sends nothing to the page; the game simply goes on.
				if (isExit) {
					sdkCallback.onSdkExitCallback(true, "exit");
				}
			}
		});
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

	/**
	 * These lifecycle hooks do nothing.
	 */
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

	public void onDestroy(Activity activity) {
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
