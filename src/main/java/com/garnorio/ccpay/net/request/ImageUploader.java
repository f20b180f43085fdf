/*
 * Uploads the image held by ImageFileManager to Qiniu in two steps. uploadImage shows a loading
 * dialog and requests an upload token. When that succeeds, ImageUploadCallback calls uploadToQiniu
 * to post the file with the key and token. The final outcome reaches the caller's callback through
 * UploadResultHandler.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dornebex.util.Md5Util;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.util.HttpUploader;
import com.garnorio.ccpay.util.ImageFileManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Description：上传图片到七牛服务器
 */
public class ImageUploader {

    public static void uploadImage(Context context, AbstractCallback callback) {

        BaseDlgLoadingFragmentActivity.showLoading(context, "正在上传图片中，请稍后...");

        // The caller's callback is wrapped so that it is only reached once the token step has
        // succeeded.
        AbstractCallback tokenCallback = new ImageUploadCallback(context, callback);
        new UploadTokenProvider(context, tokenCallback).execute();
    }

    static void uploadToQiniu(Context context, AbstractCallback callback) {
        File file = ImageFileManager.getInstance().getUploadFile();
        // The storage key is the upload path prefix followed by the file's MD5, so identical file
        // content always maps to the same key.
        String key = UploadTokenProvider.getUploadPath(context) + Md5Util.getFileMD5s(file);
        String token = UploadTokenProvider.getUploadToken(context);
        // A main-looper Handler is handed to the result handler, giving it access to the UI
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        Map params = new HashMap<>();
        params.put("key", key);
        params.put("token", token);
        HttpUploader.upload("http://upload.qiniu.com", params, file, new UploadResultHandler(handler, callback, key, context));
    }
}
