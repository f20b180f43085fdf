/*
 * Helpers that show dialogs for the game client.
 */
package com.client.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameClientUtil {
	/**
	 * 单按钮提示框
	 */
	public static void showAlertDialog(Activity activity, String title, String msg, String okText,
			DialogInterface.OnClickListener listener) {
		// Not cancelable, so Back and outside taps do nothing; the single button, which also
		// closes the dialog, is the only way out.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton(okText, listener)
				.setCancelable(false).show();
	}
}
