/*
 * Fills a GiftDetailFragment from a gift detail reply. The GiftBean in ApiResult.second goes to
 * the summary item, which is then disabled, and to the detail texts before the content view is
 * shown; a failure shows the error view.
 */
package com.garnorio.ccpay.feature;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

class GiftDetailCallback extends AbstractCallback {
    final GiftDetailFragment fragment;

    GiftDetailCallback(GiftDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        GiftBean entity = (GiftBean) ((ApiResult) result).second;
        fragment.giftItem.setEntityGiftBean(entity);
        fragment.giftItem.setEnabled(false);
        // 显示信息
        fragment.showGift(entity);
        // 显示信息页
        fragment.showContent();
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        fragment.showError();
    }
}
