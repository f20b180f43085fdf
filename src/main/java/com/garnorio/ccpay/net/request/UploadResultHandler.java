/*
 * For each of success, failure, progress and finish, it first runs the base AbstractCallback
 * method and then posts a matching task through HandlerUtil. Those tasks read its package-private
 * callback, key and context fields.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;
import android.os.Handler;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.util.HandlerUtil;

/**
 * 将回调转发到指定 Handler 上执行
 */
final class UploadResultHandler extends AbstractCallback {

	final Handler handler;
	final AbstractCallback callback;
	final String key;
	final Context context;

	UploadResultHandler(Handler handler, AbstractCallback callback, String key, Context context) {
		this.handler = handler;
		this.callback = callback;
		this.key = key;
		this.context = context;
	}

	@Override
	public void onSuccess(Object result) {
		super.onSuccess(result);
		// The success result is not passed on; the posted task reports the stored key instead.
		HandlerUtil.post(handler, new SuccessTask(this));
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		super.onFailure(errorCode, errorMsg);
		HandlerUtil.post(handler, new FailureTask(this, errorCode, errorMsg));
	}

	@Override
	public void onProgress(int progress, int max) {
		super.onProgress(progress, max);
		HandlerUtil.post(handler, new ProgressTask(this, progress, max));
	}

	@Override
	public void onFinish() {
		super.onFinish();
		HandlerUtil.post(handler, new FinishTask(this));
	}
}
