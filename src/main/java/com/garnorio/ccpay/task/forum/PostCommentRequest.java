/*
 * Builds the API call that posts a comment on a forum subject with optional media. The reply
 * becomes an ApiResult: status 200 with a Comment on success, -1 with code and message text
 * otherwise, or the inherited failedResult when the reply cannot be read.
 */
package com.garnorio.ccpay.task.forum;

import android.content.Context;

import com.garnorio.ccpay.bean.Comment;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.task.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

public class PostCommentRequest extends ApiTask {
    private String subjectId;
    private String content;
    private String mediaList;
    
    public PostCommentRequest(Context context, String subjectId, String content, String mediaList, ApiCallback callback) {
        super(context, callback);
        apiMethod = "v3.forum.postSubjectComment";
        
        this.subjectId = subjectId;
        this.content = content;
        this.mediaList = mediaList;
    }

    @Override
    public Object parseResponse(JSONObject json) {
        Object result;
        try {
            // The reply is nested under the API method name.
            JSONObject commentResult = json.getJSONObject(apiMethod);
            boolean isSuccess = commentResult.getBoolean("isSuccess");
            if (isSuccess) {
                Comment comment = new Comment(commentResult.getJSONObject("results"));
                result = new ApiResult(200, comment);
            } else {
                String msg = commentResult.optString("msg");
                String code = commentResult.optString("code");
                if (code == null) {
                    code = "unknown";
                }
                if (msg == null) {
                    msg = "unkown";
                }
                // For example, code 403 with msg denied gives the text "403 : denied".
                result = new ApiResult(-1, code + " : " + msg);
            }
        } catch (Exception e) {
            result = failedResult;
        }
        return result;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        // mediaList is sent as given, for example the comma-joined image ids built by
        // PostCommentTask.
        treeMap.put("subject_id", subjectId);
        treeMap.put("comment_content", content);
        treeMap.put("comment_media_list", mediaList);
    }
}
