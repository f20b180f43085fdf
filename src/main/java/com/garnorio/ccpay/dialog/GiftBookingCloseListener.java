/*
 * Dismisses the gift booking dialog when its close view is clicked.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class GiftBookingCloseListener implements View.OnClickListener {
	final GiftBookingDialog dialog;

	GiftBookingCloseListener(GiftBookingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
