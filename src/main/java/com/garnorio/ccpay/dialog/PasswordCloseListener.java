/*
 * Click handler that dismisses the password dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class PasswordCloseListener implements View.OnClickListener {

	final PasswordDialog owner;

	PasswordCloseListener(PasswordDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dismiss();
	}
}
