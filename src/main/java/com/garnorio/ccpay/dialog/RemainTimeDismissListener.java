/*
 * Runs on every dismiss of RemainGameTimeDialog, including the zero countdown and cancel; it stops
 * countdown updates and notifies DialogDismissListener.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

import com.garnorio.ccpay.listener.CountdownManager;

class RemainTimeDismissListener implements DialogInterface.OnDismissListener {

	final RemainGameTimeDialog owner;

	RemainTimeDismissListener(RemainGameTimeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		CountdownManager.getInstance().removeListener(owner);
		if(owner.listener != null){
			owner.listener.onDialogDismiss();
		}
	}

}
