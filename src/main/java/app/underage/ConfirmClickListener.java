/*
 * Real-name button handler: dismisses the dialog, then calls onConfirmClick on the listener when
 * one is set.
 */
package app.underage;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final UnderAgeDialog owner;

	ConfirmClickListener(UnderAgeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.dismiss();
		if (this.owner.listener != null) {
			this.owner.listener.onConfirmClick(this.owner);
			return;
		}
	}
}
