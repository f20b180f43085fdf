/*
 * Searches subjects by keyword within a category and lists the results, 10 per page. A keyword
 * change clears the rows and calls loadFirstPage, whose SearchFirstPageCallback fills the first
 * page. Refresh and load-more go through onLoadMore, whose SearchNextPageCallback appends later
 * pages. The requested flag, shared with SearchFirstPageCallback, limits loadFirstPage to one
 * request until a new keyword resets it.
 */
package com.garnorio.ccpay.community;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.garnorio.ccpay.adapter.BaseAdapter;
import com.garnorio.ccpay.adapter.SubjectListAdapter;
import com.garnorio.ccpay.feature.base.BaseListFragment;
import com.garnorio.ccpay.net.request.community.SearchRequest;
import com.garnorio.ccpay.util.DensityUtil;
import com.garnorio.ccpay.widget.OnKeywordChangedListener;
import com.garnorio.pay.sdk.community.R;

public class CommunitySearchFragment extends BaseListFragment implements OnKeywordChangedListener {

    private String keyword;
    private String categoryId;
    /**
     * Package-visible so SearchFirstPageCallback can set it when a request fails.
     */
    boolean requested;

    @Override
    protected void setupListView(ListView listView) {
        super.setupListView(listView);
        listView.setDivider(getResources().getDrawable(R.color.lion_common_basic_bg));
        listView.setDividerHeight(DensityUtil.dip2px(mContext, 7.5f));
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new SubjectListAdapter(mContext, getDataList());
    }

    @Override
    protected void onRelease() {
    }

    @Override
    protected void onEmptyRetry() {
        // Retrying from the empty view keeps the empty state with blank text and sends no new
        // search.
        showEmptyText("");
    }

    protected void loadFirstPage(Context context) {
        // Only the first call after a reset sends a request. Later calls return until requested is
        // cleared again.
        if (!requested) {
            requested = true;
            new SearchRequest(context, categoryId, keyword, getCurrentPage(), 10, new SearchFirstPageCallback(this)).execute();
        }
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh starts a request only when none is marked in progress.
        // SearchNextPageCallback.onFinish clears the flag.
        if (!isRefreshing()) {
            setRefreshing(true);
            onLoadMore();
        }
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        new SearchRequest(mContext, categoryId, keyword, getCurrentPage(), 10, new SearchNextPageCallback(this)).execute();
    }

    @Override
    public void onKeywordChanged(String keyword, boolean nextChecked) {
        // keyword must be non-null. An unchanged keyword does nothing, so repeated notifications
        // send no request.
        if (!keyword.equals(this.keyword)) {
            this.keyword = keyword;

            clearData();
            hideLoadMore();
            notifyDataSetChanged();
            // An empty keyword leaves the cleared list showing an empty notice, and no request is
            // sent.
            if (TextUtils.isEmpty(keyword)) {
                showEmptyText("");
            }else {
                showLoading();
                // Cleared so that loadFirstPage will send a request for the new keyword.
                requested = false;
                loadFirstPage(mContext);
            }
        }
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        super.onUserVisibleChanged(isVisibleToUser);
        // Runs only while visible and before any first-page request for the keyword. It reloads
        // through loadData rather than loadFirstPage.
        if (isVisibleToUser && isVisibleToUser() && !requested) {
            if (!TextUtils.isEmpty(keyword)) {
                clearData();
                hideLoadMore();
                notifyDataSetChanged();
                showLoading();
                loadData(mContext);
            }
        }
    }
}
