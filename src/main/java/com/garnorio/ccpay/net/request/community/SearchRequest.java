package com.garnorio.ccpay.net.request.community;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;

import java.util.TreeMap;

/**
 * A page of the subjects (of the category, when one is given) that hold the keyword: a subject list whose plate
 * and type are the category and the keyword.
 */
public class SearchRequest extends SubjectListRequest {

    public SearchRequest(Context context, String categoryId, String keyword, int page, int pageSize, ApiCallback callback) {
        // categoryId and keyword ride in sectionId and type; putParams sends them under their own
        // keys.
        super(context, categoryId, keyword, page, pageSize, callback);
        apiMethod = "v3.forum.searchSubject";
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put("category_id", sectionId);
        params.put("keyword", type);
        params.put("page", page);
        params.put("page_size", pageSize);
    }
}
