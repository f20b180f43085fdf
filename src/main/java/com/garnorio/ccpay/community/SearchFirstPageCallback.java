/*
 * Handles the first search page by adding its results and offering load-more when the page is
 * full. It then chooses the empty state or the content state from the total rows held.
 */
package com.garnorio.ccpay.community;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

import java.util.List;

class SearchFirstPageCallback extends AbstractCallback {
    final CommunitySearchFragment fragment;

    SearchFirstPageCallback(CommunitySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int errCode, String errDesc) {
        fragment.showError();
        // requested stays true after a failure. loadFirstPage and the visibility reload therefore
        // send nothing until the keyword changes.
        fragment.requested = true;
    }

    @Override
    public void onSuccess(Object returnData) {
        ApiResult result = (ApiResult) returnData;
        List data = (List) result.second;

        fragment.addData(data);
        fragment.notifyDataSetChanged();

        // Exactly 10 results, the page size, means more may follow. With 9 or fewer, load-more
        // stays hidden as onKeywordChanged left it.
        if (10 == data.size()) {
            fragment.showLoadMore();
        }

        if (fragment.isEmpty()) {
            fragment.showEmptyText("");
        } else {
            fragment.showContent();
        }
    }
}
