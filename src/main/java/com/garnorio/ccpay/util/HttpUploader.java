package com.garnorio.ccpay.util;

import com.garnorio.android.http.RequestParams;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.task.ApiRequest;
import com.garnorio.ccpay.task.ApiRequestManager;
import com.garnorio.ccpay.task.ApiResponseHandler;

import java.io.File;
import java.util.Map;

/**
 * Posts a file (field "file") with its text fields to an upload server through the SDK's transport; the callback
 * hears the whole file sent and the answer's body, or the status and body of a failure, then the finish.
 */
public class HttpUploader {
    public static void upload(String url, Map params, final File file, final AbstractCallback callback) {
        RequestParams form = new RequestParams();
        for (Object key : params.keySet()) {
            // Keys and values go through String.valueOf, so a null value is sent as the text
            // "null".
            form.put(String.valueOf(key), String.valueOf(params.get(key)));
        }
        form.put("file", file);
        ApiRequestManager.getInstance().send(SDK.getInstance().getApplication(), url, form, false, "",
                new ApiResponseHandler() {
                    @Override
                    public void handleResponse(ApiRequest request, Object data) {
                        // No progress is heard while sending. It is reported once, as the whole
                        // length, only after the answer arrives.
                        callback.onProgress((int) file.length(), (int) file.length());
                        callback.onSuccess(data);
                        // onFinish always comes last, after onSuccess here and after onFailure
                        // below.
                        callback.onFinish();
                    }

                    @Override
                    public void onFailure(int statusCode, String body) {
                        // The failure gets the status and body as the transport gives them, and no
                        // onProgress comes before it.
                        callback.onFailure(statusCode, body);
                        callback.onFinish();
                    }
                });
    }
}
