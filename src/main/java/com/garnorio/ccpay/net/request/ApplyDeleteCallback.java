package com.garnorio.ccpay.net.request;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

/**
 * Passes the deletion request's outcome back to the ApplyDeleteTask that sent it, as its result or
 * its error.
 */
class ApplyDeleteCallback extends AbstractCallback {

	final ApplyDeleteTask task;

	ApplyDeleteCallback(ApplyDeleteTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Object result) {
        // The result must be an ApiResult; only its second field is passed on as the deletion
        // request's result.
        task.onApplySuccess(((ApiResult) result).second);
	}

	@Override
	public void onFailure(int code, String msg) {
		// The error code is dropped and only the message is forwarded.
		task.onApplyFailure(msg);
	}
}
