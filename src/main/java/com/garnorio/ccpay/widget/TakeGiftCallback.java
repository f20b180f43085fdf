/*
 * Click listener for the points gift's confirmation; a tap makes the GiftOperationBtn start the
 * v4.giftbag.v4Take action.
 */
package com.garnorio.ccpay.widget;

import android.view.View;

/** The points gift's confirmation: takes the gift. */
public class TakeGiftCallback implements View.OnClickListener {
    final GiftOperationBtn btn;

    TakeGiftCallback(GiftOperationBtn btn) {
        this.btn = btn;
    }

    @Override
    public void onClick(View v) {
        btn.startAction("v4.giftbag.v4Take");
    }
}
