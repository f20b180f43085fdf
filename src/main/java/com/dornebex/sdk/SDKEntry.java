package com.dornebex.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dornebex.sdk.callback.InitCallback;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.Utils;

import sdk.notice.NoticeDialog;

/** The "sh" SDK's entry: init, and the flows the game asks for. */
public class SDKEntry {
	private static SDKEntry sdkEntry;

	public static SDKEntry getSdkInstance() {
		synchronized (SDKEntry.class) {
			if (sdkEntry == null) {
				sdkEntry = new SDKEntry();
			}
		}
		return sdkEntry;
	}

	/** Shows the privacy notice; agree goes on with init, disagree ends the app. */
	public void init(final Activity activity, final InitCallback callback) {
		new NoticeDialog(activity).setOnNoticeDialogClickListener(new NoticeDialog.OnNoticeClickListener() {
			@Override
			public void onConfirmClick(Dialog dialog) {
				initSettings(activity);
				callback.onInitCallback(true, "init success");
			}

			@Override
			public void onCancelClick(Dialog dialog) {
				activity.finish();
			}
		}).show();
	}

	private void initSettings(Activity activity) {
		SDKSettings.gameId = Utils.getParamCnfValuebyKey(activity, "921sdk.cnf", "GAME_ID");
		SDKSettings.package_code = Utils.getParamCnfValuebyKey(activity, "921sdk.cnf", "PACKAGE_CODE");
		SDKSettings.channelId = Utils.GetApplicationMetaData(activity, "channel_id");
		SDKSettings.imei = Utils.getImei(activity);
		SDKSettings.model = Build.MODEL;
		SDKSettings.version = Build.VERSION.RELEASE;
		try {
			SDKSettings.versionCode = String.valueOf(
					activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			SHLog.e(e.toString());
		}
		SHLog.i("init gameId=" + SDKSettings.gameId + " channelId=" + SDKSettings.channelId);
	}
}
