package com.garnorio.ccpay.community;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

import java.util.List;

/**
 * A page of a plate's subjects: the first replaces what the list showed (after the notices and pinned subjects),
 * a later one is added; a full page of 10 announces another.
 */
class SubjectPageCallback extends AbstractCallback {
    final CommunityListFragment fragment;
    final boolean first;

    SubjectPageCallback(CommunityListFragment fragment, boolean first) {
        this.fragment = fragment;
        this.first = first;
    }

    @Override
    public void onSuccess(Object returnData) {
        // The page's subjects are the second part of the result.
        List data = (List) ((ApiResult) returnData).second;
        if (first) {
            // Notices and pinned subjects go back in before the page, so a refresh keeps them.
            fragment.clearData();
            fragment.addData(fragment.notices);
            fragment.addData(fragment.topics);
        }
        fragment.addData(data);
        fragment.notifyDataSetChanged();
        // Shorter than 10, empty included, ends paging.
        if (data.size() == 10) {
            fragment.showLoadMore();
        } else {
            fragment.hideLoadMore();
        }
        fragment.showContent();
    }

    @Override
    public void onFailure(int code, String msg) {
        // A failed later page leaves what is shown.
        if (first) {
            fragment.showError();
        }
    }

    @Override
    public void onFinish() {
        // Only later pages set loading back, as only they run through onLoadMore.
        if (!first) {
            fragment.setLoading(false);
        }
    }
}
