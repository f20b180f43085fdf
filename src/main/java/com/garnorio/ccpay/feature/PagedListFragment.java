package com.garnorio.ccpay.feature;

import android.content.Context;

import com.garnorio.ccpay.adapter.BaseAdapter;
import com.garnorio.ccpay.adapter.PagedAdapter;
import com.garnorio.ccpay.feature.base.BaseListFragment;
import com.garnorio.ccpay.net.request.PagedListRequest;

/**
 * A list that loads pages of 10 items, starting at page 0.
 */
public class PagedListFragment extends BaseListFragment {
	@Override
	protected void initExtras() {
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new PagedAdapter(activity, dataList);
	}

	@Override
	protected void loadData(Context mContext) {
		super.loadData(mContext);
		// The first page here is 0, while PagedListCallback treats page 1 as the first for showing
		// errors.
		loadPage(0);
	}

	private void loadPage(int page) {
		new PagedListRequest(activity, page, 10, new PagedListCallback(this, page)).execute();
	}

	@Override
	protected void onLoadMore() {
		super.onLoadMore();
		// The loading flag stops a second next-page request while one is still running.
		if (!isLoading()) {
			setLoading(true);
			loadNextPage();
		}
	}

	@Override
	protected void loadNextPage() {
		loadPage(getNextPage());
	}

}
