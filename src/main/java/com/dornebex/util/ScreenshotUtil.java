package com.dornebex.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

/** Saves a picture of a dialog to the gallery, so that a new account's name and password are kept. */
public class ScreenshotUtil {
	public static boolean shotByDialog(Context context, Dialog dialog) {
		View view = dialog.getWindow().getDecorView();
		// A dialog not yet laid out has zero size, and createBitmap rejects a zero size.
		if (view.getWidth() == 0 || view.getHeight() == 0) {
			return false;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			// insertImage gives null when saving fails. The time in the title keeps names apart.
			return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
					"account_" + System.currentTimeMillis(), null) != null;
		} catch (RuntimeException e) {
			SHLog.e("screenshot: " + e);
			return false;
		}
	}
}
