/*
 * Posts a forum subject once its images have uploaded: submit joins the uploaded image ids with
 * commas and sends a PostSubjectRequest, routing the outcome through PostResultCallback to the
 * batch listener.
 */
package com.garnorio.ccpay.task.forum;

import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.StringUtils;

import java.util.List;

public class PostSubjectTask extends BatchTask {
    private String sectionId;
    private String title;
    private String content;
    
    public PostSubjectTask(String sectionId, String title, String content, List filePathList, UploadProgressListener listener) {
        super(filePathList, listener);
        this.sectionId = sectionId;
        this.title = title;
        this.content = content;
    }

    @Override
    public void submit() {
        // Only paths with a stored id contribute, kept in the order they were listed.
        List results = collectResults();
        String images = StringUtils.join(results, ',', true);
        
        PostSubjectRequest request = new PostSubjectRequest(
                SDK.getInstance().getApplication(), sectionId, title, content, images, new PostResultCallback(this));
        request.send();
    }
}
