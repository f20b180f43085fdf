/*
 * Fetches one page of a subject's comments from v3.forum.commentList, sending subject_id, page and
 * page_size. Each entry of the answer's results array becomes a Comment. CommunityRequest then
 * wraps the list in a 200 ApiResult.
 */
package com.garnorio.ccpay.net.request.community;

import android.content.Context;

import com.garnorio.ccpay.bean.Comment;
import com.garnorio.ccpay.net.ApiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** A page of a subject's comments, oldest first. */
public class CommentListRequest extends CommunityRequest {
    private String subjectId;
    private int page;
    private int pageSize;

    public CommentListRequest(Context context, String subjectId, int page, int pageSize, ApiCallback callback) {
        super(context, callback);
        this.subjectId = subjectId;
        this.page = page;
        this.pageSize = pageSize;
        apiMethod = "v3.forum.commentList";
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put("subject_id", subjectId);
        params.put("page", page);
        params.put("page_size", pageSize);
    }

    @Override
    protected Object parseResults(JSONObject answer) {
        // Built even when results is absent, so a success with no array gives an empty list rather
        // than a failure.
        List list = new ArrayList();
        JSONArray comments = answer.optJSONArray("results");
        // The null check sits in the loop condition: a missing array ends at once, and entries
        // keep the array's order, e.g. three entries give a list of three.
        for (int i = 0; comments != null && i < comments.length(); i++) {
            list.add(new Comment(comments.optJSONObject(i)));
        }
        return list;
    }
}
