package app.underage;

import android.view.View;

/**
 * Real-name button handler: it dismisses the dialog first, then forwards to onConfirmClick if a
 * listener is set.
 */
class ConfirmClickListener implements View.OnClickListener {
	final UnderAgeDialog owner;

	ConfirmClickListener(UnderAgeDialog paramUnderAgeDialog) {
		this.owner = paramUnderAgeDialog;
	}

	@Override
	public void onClick(View paramView) {
		this.owner.dismiss();
		if (this.owner.listener != null) {
			this.owner.listener.onConfirmClick(this.owner);
			return;
		}
	}
}
