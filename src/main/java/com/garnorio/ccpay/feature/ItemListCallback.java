/*
 * Fills HelpListFragment with a page of help items from the request result. It then shows the list
 * or an empty notice; on failure it shows the error view and a toast.
 */
package com.garnorio.ccpay.feature;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.pay.sdk.help.R;

import java.util.List;

/**
 * 请求列表数据的回调类
 *
 */
class ItemListCallback extends AbstractCallback {

    /**
     * 归属的界面
     */
    final HelpListFragment owner;

    ItemListCallback(HelpListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj) {
        ApiResult result = (ApiResult) obj;
        List list = (List) result.second;
        owner.addItems(list);
        owner.notifyDataSetChanged();
        // A full page of 10 items means more may exist, so load-more is turned on; a page of 7
        // leaves it as it was.
        if (10 == list.size()) {
            owner.enableLoadMore();
        }
        if (owner.isEmpty()) {
            owner.showEmpty(owner.getString(R.string.lion_text_help_notice));
        } else {
            owner.showContent();
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.showError();
        ToastUtils.showShort(owner.activity, msg);
    }
}
