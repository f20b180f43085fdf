/*
 * A Dialog with view-holder helpers. setDialogView sets the layout and runs the ConvertListener to
 * bind views before returning. showDialogView does the same, then shows the dialog. getView,
 * setOnClickListener and setInVisible act on child views by id.
 */
package com.dornebex.util.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** The SDK's dialog window: sets its layout and binds its views at once, before it is shown. */
public class DialogView extends Dialog {
	public interface ConvertListener {
		void onConvert(Context context, DialogView holder);
	}

	public DialogView(Context context) {
		super(context);
	}

	public DialogView(Context context, int themeResId) {
		super(context, themeResId);
	}

	public Dialog setDialogView(Context context, int layoutId, ConvertListener listener) {
		setContentView(layoutId);
		// Runs after setContentView, so findViewById inside the listener finds the layout's views.
		listener.onConvert(context, this);
		return this;
	}

	public void showDialogView(Context context, int layoutId, ConvertListener listener) {
		setDialogView(context, layoutId, listener);
		show();
	}

	public void dismissDialogView() {
		dismiss();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int id) {
		// The cast is unchecked, so a wrong expected type fails with ClassCastException where the
		// caller uses the result.
		return (T) findViewById(id);
	}

	public void setOnClickListener(int id, View.OnClickListener listener) {
		getView(id).setOnClickListener(listener);
	}

	public void setInVisible(int id) {
		// An id of 0, or a view missing from the layout, is skipped instead of failing.
		View view = id == 0 ? null : getView(id);
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}
}
