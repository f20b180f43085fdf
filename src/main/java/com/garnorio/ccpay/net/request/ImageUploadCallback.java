/*
 * Links the upload-token fetch to the image upload. On success it starts the upload with the
 * wrapped callback. On failure it shows the error message, closes the loading dialog and does not
 * pass the failure on to the wrapped callback.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.util.ToastUtils;

final class ImageUploadCallback extends AbstractCallback {

    final Context context;
    final AbstractCallback callback;

    ImageUploadCallback(Context context, AbstractCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        // The token result object is not used here; uploadToQiniu reads the token back through
        // UploadTokenProvider.
        ImageUploader.uploadToQiniu(context, callback);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        ToastUtils.showLong(context, errorMsg);
        BaseDlgLoadingFragmentActivity.dismissLoading(context);
    }
}
