/*
 * Batch callbacks that BatchTask fires: start, progress against the total, uploads finished, then
 * a result or an error.
 */
package com.garnorio.ccpay.task.forum;

public interface UploadProgressListener {
    public void onProgress(int finishedCount, int totalCount);
    public void onResult(Object result);
    public void onError(String filePath);
    public void onStart();
    public void onFinish();
}
