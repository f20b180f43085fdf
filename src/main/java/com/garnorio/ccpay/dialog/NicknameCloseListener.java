/*
 * Close-button handler; dismissing NicknameDialog also clears its listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class NicknameCloseListener implements View.OnClickListener {

	final NicknameDialog owner;

	NicknameCloseListener(NicknameDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dismiss();
	}

}
