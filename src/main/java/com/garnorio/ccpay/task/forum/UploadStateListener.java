/*
 * Per-file upload outcome callbacks that ImageUploadTask reports for one path.
 */
package com.garnorio.ccpay.task.forum;

public interface UploadStateListener {
    void onStart(String filePath);
    void onFailure(String filePath, Object task);
    void onSuccess(String filePath, String imageId, String previewUrl);
}
