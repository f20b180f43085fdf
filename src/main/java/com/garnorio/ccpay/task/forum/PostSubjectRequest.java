/*
 * Builds the signed API call that creates a forum subject in a section with title, content and
 * media. The reply becomes an ApiResult: 200 with the text success, -1 with a code and message, or
 * the inherited failedResult when parsing fails.
 */
package com.garnorio.ccpay.task.forum;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.task.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

public class PostSubjectRequest extends ApiTask {
    private String sectionId;
    private String title;
    private String content;
    private String mediaList;
    
    public PostSubjectRequest(Context context, String sectionId, String title, String content, String mediaList, ApiCallback callback) {
        super(context, callback);
        apiMethod = "v3.forum.postCommonSubject";
        
        this.sectionId = sectionId;
        this.title = title;
        this.content = content;
        this.mediaList = mediaList;
    }

    @Override
    public Object parseResponse(JSONObject json) {
        Object result;
        try {
            // The payload sits under the API method name, so a missing key throws and yields
            // failedResult.
            JSONObject subjectResult = json.getJSONObject(apiMethod);
            boolean isSuccess = subjectResult.getBoolean("isSuccess");
            if (isSuccess) {
                result = new ApiResult(200, "success");
            } else {
                String msg = subjectResult.optString("msg");
                String code = subjectResult.optString("code");
                if (code == null) {
                    code = "unknown";
                }
                if (msg == null) {
                    msg = "unkown";
                }
                // For example, code 500 with msg busy gives the text "500 : busy".
                result = new ApiResult(-1, code + " : " + msg);
            }
        } catch (Exception e) {
            result = failedResult;
        }
        return result;
    }

    @Override
    public void fillParams(TreeMap treeMap) {
        // A TreeMap keeps these keys sorted by name, whatever order they are put in.
        treeMap.put("section_id", sectionId);
        treeMap.put("subject_title", title);
        treeMap.put("subject_content", content);
        treeMap.put("subject_media_list", mediaList);
    }

    @Override
    public boolean shouldSign() {
        return true;
    }
}
