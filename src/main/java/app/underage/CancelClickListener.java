/*
 * Exit-button handler: it dismisses the dialog first, then hands it to the dialog's listener if
 * one has been set.
 */
package app.underage;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final UnderAgeDialog owner;

	CancelClickListener(UnderAgeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.dismiss();
		if (this.owner.listener != null) {
			this.owner.listener.onCancelClick(this.owner);
			return;
		}
	}
}
