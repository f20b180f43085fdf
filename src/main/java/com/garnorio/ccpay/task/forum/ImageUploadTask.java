/*
 * Uploads a single image file as a signed request and reports start, success or failure for that
 * path to an UploadStateListener. execute builds the parameters and hands them to
 * ApiRequestManager with an ImageUploadCallback, which parses the reply and calls notifySuccess or
 * notifyFailure.
 */
package com.garnorio.ccpay.task.forum;

import com.dornebex.util.Utils;
import com.garnorio.android.http.RequestParams;
import com.garnorio.ccpay.task.ApiRequestManager;
import com.garnorio.ccpay.task.ApiTask;
import com.garnorio.ccpay.sdk.SDK;

import java.io.File;
import java.util.TreeMap;

import org.json.JSONObject;

public class ImageUploadTask extends ApiTask {
    
    private long fileSize;
    private File file;
    
    private UploadStateListener listener;
    private String filePath;
    
    /**
     * Filled by ImageUploadCallback from the reply before notifySuccess runs.
     */
    String previewUrl;
    
    /** Uploads one image for a forum subject or comment */
    public ImageUploadTask(String filePath, UploadStateListener listener) {
        super(SDK.getInstance().getApplication(), null);
        apiMethod = "v3.file.uploadImage";
        file = new File(filePath);
        this.filePath = filePath;
        // A missing file leaves fileSize at 0.
        if (file.exists()) {
            fileSize = file.length();
        }
        this.listener = listener;
    }
    
    @Override
    public void fillParams(TreeMap treeMap) {
    }

    @Override
    public Object parseResponse(JSONObject json) {
        return null;
    }

    @Override
    public boolean shouldSign() {
        return true;
    }
    
    @Override
    public int getPriority() {
        return 2;
    }
    
    final void notifyFailure() {
        if (listener != null) {
            listener.onFailure(filePath, this);
        }
    }
    
    final void notifySuccess(String imageId, String previewUrl) {
        if (listener != null) {
            listener.onSuccess(filePath, imageId, previewUrl);
        }
    }
    
    private void notifyStart() {
        if (listener != null) {
            listener.onStart(filePath);
        }
    }
    
    @Override
    public boolean execute() {
        try {
            RequestParams requestParams = new RequestParams();
            // The request data goes in the data field and the file itself in the image field.
            requestParams.put("data", getRequestData().toString());
            requestParams.put("image", file);
            
            notifyStart();
            
            // The upload address comes from the application meta-data key ccpay_upload_url.
            ApiRequestManager.getInstance().send(
                    mContext,
                    Utils.GetApplicationMetaData(mContext, "ccpay_upload_url"),
                    requestParams,
                    shouldSign(),
                    getSignKey(),
                    new ImageUploadCallback(this)
            );
        } catch (Exception e) {
            // Any exception while building or sending the request is reported as a failure of this
            // path instead of propagating.
            e.printStackTrace();
            notifyFailure();
        }
        // Returns true even when sending failed; the outcome reaches the caller only through the
        // listener.
        return true;
    }


}
