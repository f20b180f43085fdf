package com.garnorio.ccpay.widget;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.dialog.BindPhoneDialog;
import com.garnorio.ccpay.listener.BindPhoneListener;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.pay.sdk.welfare.R;

/**
 * The answer to a gift action: the gift goes to the button. 3506 asks for the account's phone first: the button's
 * phone dialog takes the phone and its SMS code, and the gift is taken again with the code. 1204: no code is left.
 */
class GiftRequestCallback extends AbstractCallback {
    final GiftOperationBtn btn;

    GiftRequestCallback(GiftOperationBtn btn) {
        this.btn = btn;
    }

    @Override
    public void onSuccess(Object result) {
        // second is a GiftBean, a code, or anything else.
        Object second = ((ApiResult) result).second;
        if (second instanceof GiftBean) {
            btn.handleRequestResult((GiftBean) second);
        } else if (Integer.valueOf(3506).equals(second)) {
            // The dialog is kept on the button so dismissDialog can close it.
            btn.dialog = new BindPhoneDialog(btn.getContext());
            btn.dialog.setListener(new BindPhoneListener() {
                @Override
                public void onBindPhone(String phone, String code) {
                    // The take is tried again, this time with the SMS code.
                    btn.requestGift("v4.giftbag.v4Take", code);
                    btn.dismissDialog();
                }
            });
            btn.dialog.show();
        } else {
            // Any other second, null included, counts as a failed take.
            ToastUtils.showLong(btn.getContext(), R.string.lion_text_gift_take_fail);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        ToastUtils.showLong(btn.getContext(), message);
    }
}
