/*
 * Appends a further page of messages to MessageListFragment and clears its loading flag when the
 * request ends.
 */
package com.garnorio.ccpay.feature;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

import java.util.List;

/**
 * 加载更多消息的回调类
 *
 */
class MessageMorePageCallback extends AbstractCallback {

    /**
     * 归属的界面
     */
    final MessageListFragment owner;

    MessageMorePageCallback(MessageListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        if (!owner.isFinishing()) {
            ApiResult apiResult = (ApiResult) obj;
            List list = (List) apiResult.second;
            owner.addItems(list);
            owner.notifyDataSetChanged();
            // A short page, say 4 items, means the end is reached, so load-more is switched off.
            if (10 != list.size()) {
                owner.disableLoadMore();
            }
        }
    }

    @Override
    public void onFinish() {
        // Resetting the flag here rather than in onSuccess clears it even when the fragment is
        // finishing.
        owner.setLoading(false);
    }
}
