/*
 * Holds the SDK's single entry, which the game's bridge calls for init, login, logout, exit and
 * customer service. init waits on the privacy notice. Agreeing loads settings from the config file
 * and manifest, starts logging, requests the server config, checks for a hotfix and then reports
 * success. The entry is also the SDKCallback that login dialogs report to: it adds the floating
 * ball, then forwards to the game's callback stored at init. SDKSettings and FloatingViewState are
 * static state read across the SDK; login fills the player fields and logout clears them.
 */
package com.dornebex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.dornebex.floatingView.FloatingController;
import com.dornebex.floatingView.state.FloatingViewState;
import com.dornebex.login.LoginDialog;
import com.dornebex.sdk.callback.ExitCallback;
import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.sdk.callback.SDKCallback;
import com.dornebex.usercenter.activity.UserCenterActivity;
import com.dornebex.util.HttpUtil;
import com.dornebex.util.JsonResponseCallback;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.ConfirmDialog;
import app.dialog2.DialogViewHelper;
import app.dialog3.DialogManager;
import app.hotfix.HotFixManager;
import app.log.LogManager;
import app.update.UpdateCallback;
import app.update.UpdateInfo;
import app.update.UpdateManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.notice.NoticeDialog;

/** The "sh" SDK's entry: init, and the flows the game asks for; its login paths report through it to the game. */
public class SDKEntry implements SDKCallback {
	private static SDKEntry sdkEntry;
	/**
	 * Set true by LoginDialog once a login finishes and false by logout.
	 */
	public boolean isLogin;
	private Activity activity;
	private SDKCallback gameCallback;

	public static SDKEntry getSdkInstance() {
		synchronized (SDKEntry.class) {
			if (sdkEntry == null) {
				sdkEntry = new SDKEntry();
			}
		}
		return sdkEntry;
	}

	/** Shows the privacy notice; agree goes on with init, disagree ends the app. */
	public void init(final Activity activity, SDKCallback gameCallback, final InitCallback initCallback) {
		// Both are stored before the notice shows, and later flows use this activity.
		this.activity = activity;
		this.gameCallback = gameCallback;
		new NoticeDialog(activity).setOnNoticeDialogClickListener(new NoticeDialog.OnNoticeClickListener() {
			@Override
			public void onConfirmClick(Dialog dialog) {
				// Must run before requestConfig, which sends the package code and channel id that
				// initSettings loads.
				initSettings(activity);
				LogManager.getInstance(activity).start();
				requestConfig();
				new HotFixManager(activity).hotFixRequest();
				// Success is reported once these calls return; the config's reply arrives later
				// through its callback.
				initCallback.onInitCallback(true, "init success");
			}

			@Override
			public void onCancelClick(Dialog dialog) {
				// Disagreeing finishes the activity without ever calling initCallback.
				activity.finish();
			}
		}).show();
	}

	public SDKCallback getCallBack() {
		// Login dialogs report through this, which passes each result on through onLoginCallback.
		return this;
	}

	/** A login shows the floating ball before the game hears of it. */
	@Override
	public void onLoginCallback(boolean isSuccess, String result) {
		if (isSuccess) {
			// A new controller on every login; show replaces any ball an earlier login left. If
			// the config has not answered yet, the ball has no menu items.
			new FloatingController(activity).show();
		}
		gameCallback.onLoginCallback(isSuccess, result);
	}

	@Override
	public void onLogoutCallback(boolean isSuccess, String result) {
		gameCallback.onLogoutCallback(isSuccess, result);
	}

	public void login() {
		DialogManager.getInstance().startDialogView(activity, LoginDialog.class);
	}

	/**
	 * Clears the player and hides the ball before telling the game; logout always reports success.
	 */
	public void logout() {
		isLogin = false;
		SDKSettings.uid = null;
		SDKSettings.token = null;
		SDKSettings.uname = null;
		if (FloatingViewState.getIsOpenFloat()) {
			FloatingViewState.getController().hide();
		}
		onLogoutCallback(true, "logout success");
	}

	/** The user centre's customer-service page. */
	public void showCustomerService() {
		Bundle bundle = new Bundle();
		// The same status FloatingController gives its customer-service item.
		bundle.putString("status", "service");
		Utils.startActivity(activity, UserCenterActivity.class, bundle);
	}

	/** Asks whether to leave the game: confirm gives onExit(true), cancel onExit(false). */
	public void exit(final ExitCallback callback) {
		// The builder is final so both button listeners can close the dialog through it.
		final ConfirmDialog.ConfirmDialogBuilder builder = new ConfirmDialog.ConfirmDialogBuilder(activity);
		builder.setPositiveButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is closed before the callback, so it is gone if the game ends.
				builder.dialogDismiss();
				callback.onExit(true);
			}
		}).setNegativeButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				builder.dialogDismiss();
				callback.onExit(false);
			}
		});
		builder.create().show();
	}

	/**
	 * The server's init config: the switches (DialogViewHelper.controlKFSwitch), the gift-bag title, the user centre's
	 * pages (JSON {title, id, url} each) for the floating ball, and an update ({url, md5}) when there is one.
	 */
	private void requestConfig() {
		HashMap<String, String> params = new HashMap<>();
		params.put("package_code", SDKSettings.package_code);
		params.put("channel_code", SDKSettings.channelId);
		HttpUtil.doPostAsync(1, "index/init", params, new JsonResponseCallback(null, "") {
			@Override
			public void onSuccess(int ret, String msg) {
				try {
					JSONObject config = new JSONObject(msg);
					// getInt and getJSONArray require "switch" and "url_list": if either is
					// missing, the rest is skipped, update included. "lb_title" is optional.
					DialogViewHelper.controlKFSwitch(config.getInt("switch"));
					SDKSettings.lb_title = config.optString("lb_title");
					JSONArray pages = config.getJSONArray("url_list");
					List<String> urls = new ArrayList<>();
					for (int i = 0; i < pages.length(); i++) {
						// Each page is kept as its JSON text, for example
						// {"title":"Gift","id":"1",...}, which FloatingController reads back for
						// its id and title.
						urls.add(pages.getJSONObject(i).toString());
					}
					FloatingViewState.setUrlList(urls);
					// The update is optional, but when present both url and md5 are required.
					JSONObject update = config.optJSONObject("update");
					if (update != null) {
						UpdateInfo info = new UpdateInfo();
						info.setUrl(update.getString("url"));
						info.setMd5(update.getString("md5"));
						new UpdateManager(activity, info).updateGame(new UpdateCallback() {
							@Override
							public void callback(boolean success) {
								SHLog.i("update " + success);
							}
						});
					}
				} catch (JSONException e) {
					// Values set before the failing key stay; the body is logged.
					SHLog.e("init config: " + msg);
				}
			}

			@Override
			public void onError(int code, String msg) {
				SHLog.e("init config: " + code + " " + msg);
			}
		});
	}

	private void initSettings(Activity activity) {
		// The game id and package code come from the bundled config file, while channel and URLs
		// come from manifest meta-data.
		SDKSettings.gameId = Utils.getParamCnfValuebyKey(activity, "921sdk.cnf", "GAME_ID");
		SDKSettings.package_code = Utils.getParamCnfValuebyKey(activity, "921sdk.cnf", "PACKAGE_CODE");
		SDKSettings.channelId = Utils.GetApplicationMetaData(activity, "channel_id");
		SDKSettings.apiUrl = Utils.GetApplicationMetaData(activity, "sh_api_url");
		SDKSettings.healthUrl = Utils.GetApplicationMetaData(activity, "sh_health_url");
		SDKSettings.imei = Utils.getImei(activity);
		// Starts empty, so a ball shown before the config arrives has no menu items.
		FloatingViewState.setUrlList(new ArrayList<String>());
		SDKSettings.model = Build.MODEL;
		SDKSettings.version = Build.VERSION.RELEASE;
		try {
			SDKSettings.versionCode = String.valueOf(
					activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// On failure versionCode keeps its earlier value.
			SHLog.e(e.toString());
		}
		SHLog.i("init gameId=" + SDKSettings.gameId + " channelId=" + SDKSettings.channelId);
	}
}
