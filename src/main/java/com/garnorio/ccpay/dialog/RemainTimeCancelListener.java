/*
 * On cancel, stops countdown updates and tells the dismiss listener. Android also dismisses a
 * cancelled dialog, so RemainTimeDismissListener runs after this as well.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

import com.garnorio.ccpay.listener.CountdownManager;

class RemainTimeCancelListener implements DialogInterface.OnCancelListener {

	final RemainGameTimeDialog owner;

	RemainTimeCancelListener(RemainGameTimeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		CountdownManager.getInstance().removeListener(owner);
		if(owner.listener != null){
			owner.listener.onDialogDismiss();
		}
	}

}
