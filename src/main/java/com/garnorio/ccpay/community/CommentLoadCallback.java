/*
 * Handles one page of replies from CommentListRequest by appending the rows to the fragment. It
 * clears the refreshing flag once the request finishes.
 */
package com.garnorio.ccpay.community;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

import java.util.List;

class CommentLoadCallback extends AbstractCallback {
    final CommunityCommentFragment fragment;

    CommentLoadCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object returnData) {
        ApiResult result = (ApiResult) returnData;
        fragment.addData((List) result.second);
        fragment.notifyDataSetChanged();

        // The page size requested is 10, so a shorter page ends paging. For example, 7 rows hides
        // the load-more footer.
        if (10 != ((List) result.second).size()) {
            fragment.hideLoadMore();
        }
    }

    @Override
    public void onFinish() {
        fragment.setRefreshing(false);
    }
}
