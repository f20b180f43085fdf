/*
 * Handles the first page of messages for MessageListFragment by adding the items and showing
 * either the list or an empty notice; failure shows the error view.
 */
package com.garnorio.ccpay.feature;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.pay.sdk.msg.R;

import java.util.List;

/**
 * 加载消息第一页的回调类
 *
 */
class MessageFirstPageCallback extends AbstractCallback {

    /**
     * 归属的界面
     */
    final MessageListFragment owner;

    MessageFirstPageCallback(MessageListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        ApiResult apiResult = (ApiResult) obj;
        List list = (List) apiResult.second;
        owner.addItems(list);
        owner.notifyDataSetChanged();
        // This compares the fragment's total data count, not the returned page size, against the
        // page size of 10.
        if (10 == owner.getDataCount()) {
            owner.enableLoadMore();
        }
        if (owner.isEmpty()) {
            owner.showEmpty(owner.getString(R.string.lion_text_system_msg_1));
        } else {
            owner.showContent();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        owner.showError();
    }
}
