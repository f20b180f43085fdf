/*
 * Lists the gifts the user has taken, one page per request, with MyGiftPageCallback appending each
 * page and deciding whether more remain.
 */
package com.garnorio.ccpay.feature;

import android.content.Context;

import com.garnorio.ccpay.adapter.BaseAdapter;
import com.garnorio.ccpay.adapter.MyGiftAdapter;
import com.garnorio.ccpay.feature.base.BaseListFragment;
import com.garnorio.ccpay.net.request.GiftbagTookListRequest;

/**
 * A list that loads pages of 10 items, starting at page 1.
 */
public class MyGiftListFragment extends BaseListFragment {
	@Override
	protected void initExtras() {
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new MyGiftAdapter(activity, dataList);
	}

	@Override
	public void loadData(Context mContext) {
		super.loadData(mContext);
		loadPage(1);
	}

	private void loadPage(int page) {
		new GiftbagTookListRequest(activity, page, 10, new MyGiftPageCallback(this, page)).execute();
	}

	@Override
	protected void onLoadMore() {
		super.onLoadMore();
		// The loading flag blocks a second page request while one is in flight; MyGiftPageCallback
		// clears it when a later page finishes.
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
