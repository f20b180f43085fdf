/*
 * Opens the user's own gift list from the gift list screen by passing the host activity to
 * IntentUtil.openMyGift.
 */
package com.garnorio.ccpay.feature;

import android.view.View;

import com.garnorio.ccpay.util.IntentUtil;

class GiftBagClickListener implements View.OnClickListener {
    final GiftListFragment fragment;

    GiftBagClickListener(GiftListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.openMyGift(fragment.activity);
    }
}
