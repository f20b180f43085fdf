package app.underage;

import android.view.View;

/**
 * Exit button handler: it dismisses the dialog before notifying the listener, so the dialog is
 * already closed when onCancelClick runs.
 */
class CancelClickListener implements View.OnClickListener {
	final UnderAgeDialog owner;

	CancelClickListener(UnderAgeDialog paramUnderAgeDialog) {
		this.owner = paramUnderAgeDialog;
	}

	@Override
	public void onClick(View paramView) {
		this.owner.dismiss();
		if (this.owner.listener != null) {
			this.owner.listener.onCancelClick(this.owner);
			return;
		}
	}
}
