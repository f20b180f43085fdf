/*
 * Applies one page of taken gifts to MyGiftListFragment and keeps the page number to decide error
 * and loading handling.
 */
package com.garnorio.ccpay.feature;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

import java.util.List;

class MyGiftPageCallback extends AbstractCallback {
    final MyGiftListFragment fragment;
    final int page;

    MyGiftPageCallback(MyGiftListFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onSuccess(Object result) {
        if (!fragment.isFinishing()) {
            List list = (List) ((ApiResult) result).second;
            fragment.appendData(list);
            fragment.notifyDataSetChanged();
            // A full page of 10 means more may follow; a page of 7, for example, marks the end.
            if (10 == list.size()) {
                fragment.setHasMoreData();
            } else {
                fragment.setNoMoreData();
            }
            // This checks the whole list, so a short later page still shows content.
            if (fragment.isEmpty()) {
                fragment.showEmpty("");
            } else {
                fragment.showContent();
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Only a failed first page replaces the screen with the error view; later pages fail
        // without a change on screen.
        if (page == 1) {
            fragment.showError();
        }
    }

    @Override
    public void onFinish() {
        // loadData never sets the loading flag for page 1, so only later pages clear it.
        if (page > 1) {
            fragment.setLoading(false);
        }
    }

}
