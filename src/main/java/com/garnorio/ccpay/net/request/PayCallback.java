package com.garnorio.ccpay.net.request;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

class PayCallback extends AbstractCallback {

	final ChannelPayTask task;

	PayCallback(ChannelPayTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Object result) {
		ApiResult apiResult = (ApiResult)result;
        // The result must be an ApiResult; only its second field is passed on as the payment
        // result.
        task.onPaySuccess(apiResult.second);
	}

	@Override
	public void onFailure(int code, String msg) {
		// The error code is dropped and only the message is forwarded.
		task.onPayFailure(msg);
	}
}
