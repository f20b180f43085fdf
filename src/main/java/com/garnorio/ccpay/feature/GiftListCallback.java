/*
 * Rebuilds a GiftListFragment's gift rows from a reply whose ApiResult.second is a list of
 * GiftBean. Old rows are removed and one row is inflated per gift; the screen then shows the empty
 * message or the content, or the error view on failure.
 */
package com.garnorio.ccpay.feature;

import android.view.View;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.util.LayoutUtils;
import com.garnorio.ccpay.widget.GiftInfoItemLayout;
import com.garnorio.pay.sdk.welfare.R;

import java.util.List;

class GiftListCallback extends AbstractCallback {
    final GiftListFragment fragment;

    GiftListCallback(GiftListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        List list = (List) ((ApiResult) result).second;
        // Clearing first keeps a repeated load from doubling the rows.
        fragment.giftContent.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            GiftInfoItemLayout itemLayout = (GiftInfoItemLayout) LayoutUtils.inflate(fragment.activity, R.layout.lion_layout_gift_item);
            // Each row keeps its side padding but loses its top and bottom padding and its
            // background.
            itemLayout.setPadding(itemLayout.getPaddingLeft(), 0,
                    itemLayout.getPaddingRight(), 0);
            itemLayout.setBackgroundResource(0);
            fragment.giftContent.addView(itemLayout);
            GiftBean giftBean = (GiftBean) list.get(i);
            // Every listed gift is marked clickable before its row receives it.
            giftBean.clickable = true;
            itemLayout.setEntityGiftBean(giftBean);
        }
        // With no gifts, both the my-gift entry and the list are hidden and only the empty text
        // shows.
        if (list.isEmpty()) {
            fragment.myGiftBagView.setVisibility(View.GONE);
            fragment.giftContent.setVisibility(View.GONE);
            fragment.showEmpty(fragment.getString(R.string.lion_text_gift_empty));
        } else {
            fragment.myGiftBagView.setVisibility(View.VISIBLE);
            fragment.giftContent.setVisibility(View.VISIBLE);
            fragment.showContent();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        fragment.showError();
    }
}
