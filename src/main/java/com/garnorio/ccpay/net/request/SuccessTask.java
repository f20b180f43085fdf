package com.garnorio.ccpay.net.request;

import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.util.FileUtils;
import com.garnorio.ccpay.util.ImageFileManager;

class SuccessTask implements Runnable {
	final UploadResultHandler owner;

	SuccessTask(UploadResultHandler owner) {
		this.owner = owner;
	}
	
	public void run() {
		// The picture is up, so its file goes.
		FileUtils.deleteFile(ImageFileManager.getInstance().getUploadFile().getAbsolutePath());
		if (owner.callback != null) {
			// Success always reports code 200 with the picture's key, whatever result the
			// upload produced.
			ApiResult result = new ApiResult(200, owner.key);

			owner.callback.onSuccess(result);

		}
	}
}
