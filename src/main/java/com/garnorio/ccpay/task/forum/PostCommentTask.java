/*
 * Posts a comment after its images upload: submit joins the collected image ids with commas and
 * sends a PostCommentRequest whose result goes back through PostResultCallback.
 */
package com.garnorio.ccpay.task.forum;

import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.StringUtils;

import java.util.List;

public class PostCommentTask extends BatchTask {
    private String subjectId;
    private String commentText;
    
    public PostCommentTask(String subjectId, String commentText, List fileNames, UploadProgressListener listener) {
        super(fileNames, listener);
        this.subjectId = subjectId;
        this.commentText = commentText;
    }

    @Override
    public void submit() {
        // Holds ids only for uploaded paths, in items order, and is empty when no files were
        // listed.
        List results = collectResults();
        String images = StringUtils.join(results, ',', true);
        PostCommentRequest request = new PostCommentRequest(
                SDK.getInstance().getApplication(), subjectId, commentText, images, new PostResultCallback(this));
        request.send();
    }
}
