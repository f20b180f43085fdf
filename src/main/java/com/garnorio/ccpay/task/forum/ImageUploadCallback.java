/*
 * Turns the server's reply to one image upload into a success or failure call on its
 * ImageUploadTask. The reply is parsed as JSON keyed by the task's API method name.
 */
package com.garnorio.ccpay.task.forum;

import com.garnorio.ccpay.task.ApiRequest;
import com.garnorio.ccpay.task.ApiResponseHandler;

import org.json.JSONObject;

class ImageUploadCallback extends ApiResponseHandler {
    final ImageUploadTask task;
    
    ImageUploadCallback(ImageUploadTask task) {
        this.task = task;
    }
    
    @Override
    public void handleResponse(ApiRequest request, Object data) {
        // Routes the raw reply to the String overload below, casting it to String.
        handleResponse(request, (String)data);
    }
    
    public void handleResponse(ApiRequest request, String responseString) {
        super.handleResponse(request, responseString);
        
        try {
            String id = null;
            JSONObject response = new JSONObject(responseString);
            JSONObject json = response.getJSONObject(task.apiMethod);
            boolean isSuccess = json.getBoolean("isSuccess");
            if (isSuccess) {
                JSONObject results = json.getJSONObject("results");
                id = results.getString("id");
                task.previewUrl = results.getString("previewUrl");
            }
            // A missing id, which means isSuccess was false, reports failure; any JSON error lands
            // in the catch and fails the upload too.
            if (id != null) {
                task.notifySuccess(id, task.previewUrl);
            } else {
                task.notifyFailure();
            }
        } catch (Exception e) {
            e.printStackTrace();
            task.notifyFailure();
        }
    }
    
    @Override
    public void onFailure(int statusCode, String responseStr) { 
        super.onFailure(statusCode, responseStr);
        // An HTTP-level failure with its status and body also ends in notifyFailure.
        task.notifyFailure();
    }
    
}
