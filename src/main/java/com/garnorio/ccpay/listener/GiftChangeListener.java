package com.garnorio.ccpay.listener;

import com.garnorio.ccpay.bean.GiftBean;

/** Told of a gift whose status or code changed. */
public interface GiftChangeListener {
    void onGiftChanged(GiftBean bean);
}
