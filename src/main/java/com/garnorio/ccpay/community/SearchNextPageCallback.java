/*
 * Appends a later search page. It also clears the refreshing flag that onRefresh set, once the
 * request finishes.
 */
package com.garnorio.ccpay.community;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

import java.util.List;

class SearchNextPageCallback extends AbstractCallback {
    final CommunitySearchFragment fragment;

    SearchNextPageCallback(CommunitySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object returnData) {
        ApiResult result = (ApiResult) returnData;
        List data = (List) result.second;
        fragment.addData(data);
        fragment.notifyDataSetChanged();

        // A short page ends paging. For example, 4 of 10 results hides load-more.
        if (10 != data.size()) {
            fragment.hideLoadMore();
        }
    }

    @Override
    public void onFinish() {
        fragment.setRefreshing(false);
    }
}
