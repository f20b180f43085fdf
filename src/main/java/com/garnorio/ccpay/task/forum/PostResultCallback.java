package com.garnorio.ccpay.task.forum;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

/**
 * Forwards the comment or subject post result or error message to the batch listener.
 */
class PostResultCallback extends AbstractCallback {
    /**
     * The batch that is told each post's result or error.
     */
    final BatchTask task;
    
    PostResultCallback(BatchTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not an ApiResult throws ClassCastException here.
        ApiResult apiResult = (ApiResult)result;
        // On success the second field carries the parsed Comment.
        task.notifyResult(apiResult.second);
    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {
        // The error message is passed where a file path is otherwise expected.
        task.notifyError(errorMsg);
    }
}
