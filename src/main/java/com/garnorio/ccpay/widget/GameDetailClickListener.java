package com.garnorio.ccpay.widget;

import android.view.View;

import com.garnorio.pay.sdk.welfare.R;

/** In a game's detail a tap on the gift does what its button offers. */
class GameDetailClickListener implements View.OnClickListener {
    final GiftInfoItemLayout layout;

    GameDetailClickListener(GiftInfoItemLayout layout) {
        this.layout = layout;
    }

    /**
     * The layout must hold a GiftOperationBtn with this id, or the cast or call fails.
     */
    @Override
    public void onClick(View v) {
        ((GiftOperationBtn) layout.findViewById(R.id.lion_layout_gift_operation)).performOperation();
    }
}
