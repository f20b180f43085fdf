/*
 * Asks v3.forum.subjectList for one page of a section's subjects of one type.
 * CommunitySubjectBean.list builds them from the results array. SearchRequest reuses this class,
 * its fields and its parsing, only changing the method and the parameter names.
 */
package com.garnorio.ccpay.net.request.community;

import android.content.Context;

import com.garnorio.ccpay.bean.CommunitySubjectBean;
import com.garnorio.ccpay.net.ApiCallback;

import java.util.TreeMap;

import org.json.JSONObject;

/** A page of a plate's subjects of one type ("" all, "v3-video-new" videos, "v3-recommend-new" essence). */
public class SubjectListRequest extends CommunityRequest {
    /**
     * Package-private so SearchRequest can send sectionId as category_id and type as keyword.
     */
    String sectionId;
    String type;
    int page;
    int pageSize;

    public SubjectListRequest(Context context, String sectionId, String type, int page, int pageSize, ApiCallback callback) {
        super(context, callback);
        this.sectionId = sectionId;
        this.type = type;
        this.page = page;
        this.pageSize = pageSize;
        // A subclass sets apiMethod after this constructor returns, so its value wins;
        // CommunityRequest looks the answer up under whatever apiMethod holds.
        apiMethod = "v3.forum.subjectList";
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put("section_id", sectionId);
        params.put("type", type);
        params.put("page", page);
        params.put("page_size", pageSize);
    }

    @Override
    protected Object parseResults(JSONObject answer) {
        return CommunitySubjectBean.list(answer.optJSONArray("results"));
    }
}
