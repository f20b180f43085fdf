/*
 * Loads one subject's detail from v3.forum.subjectDetail by its subject_id. The results object is
 * read as a Comment, the same type the comment list gives for each reply.
 */
package com.garnorio.ccpay.net.request.community;

import android.content.Context;

import com.garnorio.ccpay.bean.Comment;
import com.garnorio.ccpay.net.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/** A subject's own floor: who posted it, its text, its pictures and its video. */
public class SubjectDetailRequest extends CommunityRequest {
    private String subjectId;

    public SubjectDetailRequest(Context context, String subjectId, ApiCallback callback) {
        super(context, callback);
        this.subjectId = subjectId;
        apiMethod = "v3.forum.subjectDetail";
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put("subject_id", subjectId);
    }

    @Override
    protected Object parseResults(JSONObject answer) {
        // optJSONObject returns null when results is absent or not an object, and that null is
        // what Comment receives.
        return new Comment(answer.optJSONObject("results"));
    }
}
