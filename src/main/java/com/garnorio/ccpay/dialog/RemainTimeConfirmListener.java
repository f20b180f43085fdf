/*
 * Handles the "known" button. Dismissing also runs RemainTimeDismissListener, and this handler
 * does the same unregistering and notification itself.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.listener.CountdownManager;

class RemainTimeConfirmListener implements View.OnClickListener {

	final RemainGameTimeDialog owner;

	RemainTimeConfirmListener(RemainGameTimeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dismiss();
		CountdownManager.getInstance().removeListener(owner);
		if(owner.listener != null){
			owner.listener.onDialogDismiss();
		}
	}

}
