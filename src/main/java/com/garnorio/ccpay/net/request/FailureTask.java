/*
 * Runnable that gives a failure code and message to the handler's callback, when one is set, and
 * then always dismisses the loading dialog for the handler's context.
 */
package com.garnorio.ccpay.net.request;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

class FailureTask implements Runnable {
	final UploadResultHandler owner;
	final String message;
	final int code;
	
	FailureTask(UploadResultHandler owner, int code, String message) {
		this.owner = owner;
		this.code = code;
		this.message = message;
	}
	
    public void run() {
        if (owner.callback != null) {
            owner.callback.onFailure(code, message);
        }
		BaseDlgLoadingFragmentActivity.dismissLoading(owner.context);
    }
}
