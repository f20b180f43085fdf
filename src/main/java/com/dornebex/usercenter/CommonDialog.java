/*
 * Builds a one-button notice dialog that can't be cancelled. DialogBuilder keeps the context and a
 * positive listener. create() inflates the layout and wires the button to dismiss the dialog, then
 * report BUTTON_POSITIVE.
 */
package com.dornebex.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dornebex.util.ResourceUtil;

/** A notice with one button (sh_bind_tip_dialog), which dismisses it and calls the positive listener. */
public class CommonDialog extends Dialog {
	public CommonDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public static class DialogBuilder {
		private final Context context;
		private DialogInterface.OnClickListener positiveListener;

		public DialogBuilder(Context context) {
			this.context = context;
		}

		public DialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
			positiveListener = listener;
			return this;
		}

		public CommonDialog create() {
			final CommonDialog dialog = new CommonDialog(context, ResourceUtil.getStyleId(context, "sh_dialog"));
			dialog.setContentView(ResourceUtil.getLayoutId(context, "sh_bind_tip_dialog"));
			// The back key and taps outside don't close it, so the button is how it closes.
			dialog.setCancelable(false);
			dialog.findViewById(ResourceUtil.getId(context, "find_pwd_confirm_btn")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The listener is read at tap time, so setPositiveButton must be called before
					// the button is tapped. It runs after the dialog is already dismissed.
					positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			return dialog;
		}
	}
}
