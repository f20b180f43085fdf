/*
 * Runnable posted when the upload finishes; it only dismisses the loading dialog for the handler's
 * context.
 */
package com.garnorio.ccpay.net.request;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

class FinishTask implements Runnable {
	final UploadResultHandler owner;

	FinishTask(UploadResultHandler owner) {
		this.owner = owner;
	}

	public void run() {
		BaseDlgLoadingFragmentActivity.dismissLoading(owner.context);
	}
}
