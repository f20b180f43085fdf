/*
 * Message list screen. On first visibility it starts loading through loadMoreData. Both load paths
 * send a MessageListRequest with page size 10, and the results go to the first-page or the
 * more-page callback.
 */
package com.garnorio.ccpay.feature;

import android.content.Context;

import com.garnorio.ccpay.adapter.BaseAdapter;
import com.garnorio.ccpay.adapter.SystemMsgAdapter;
import com.garnorio.ccpay.feature.base.BaseListFragment;
import com.garnorio.ccpay.net.request.MessageListRequest;

/**
 * 消息列表界面
 *
 */
public class MessageListFragment extends BaseListFragment {

    @Override
    protected BaseAdapter createAdapter() {
        return new SystemMsgAdapter(activity, getListData());
    }

    @Override
    protected void setupEmptyView() {
    }

    @Override
    protected void onPageVisible() {
        super.onPageVisible();
        // Only a list not yet loaded sends a request, so returning to the page does not refetch.
        if (!isLoaded()) {
            setLoading(true);
            loadMoreData();
        }
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        // loadData always asks for page 1, while loadMoreData uses the base class's current page.
        new MessageListRequest(activity, 1,
                10,
                new MessageFirstPageCallback(this)).execute();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
        new MessageListRequest(activity, getPage(), 10, new MessageMorePageCallback(this)).execute();
    }
}
