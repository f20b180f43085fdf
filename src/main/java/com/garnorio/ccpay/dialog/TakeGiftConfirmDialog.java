/*
 * Fills the gift-exchange layout with the signed-in user's name, the gift's name, and its points
 * followed by 积分. It sends both the sure and close buttons to one click handler. The caller's
 * TakeGiftCallback hears only the sure click, so the exchange itself stays with the caller.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.widget.TakeGiftCallback;
import com.garnorio.pay.sdk.welfare.R;

/** Asks before a points gift is taken: the account, the gift and its points; "sure" takes it. */
public class TakeGiftConfirmDialog extends BaseDialog implements View.OnClickListener {
    private final GiftBean gift;
    private final TakeGiftCallback callback;

    public TakeGiftConfirmDialog(Context context, GiftBean gift, TakeGiftCallback callback) {
        super(context);
        this.gift = gift;
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_gift_exchange;
    }

    @Override
    protected void setupViews(View root) {
        ((TextView) root.findViewById(R.id.lion_dlg_gift_exchange_account)).setText(SDK.getInstance().getSdkUser().userName);
        ((TextView) root.findViewById(R.id.lion_dlg_gift_exchange_gift_name)).setText(gift.name);
        ((TextView) root.findViewById(R.id.lion_dlg_gift_exchange_gift_point)).setText(gift.points + "积分");
        root.findViewById(R.id.lion_dlg_sure).setOnClickListener(this);
        root.findViewById(R.id.lion_dlg_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Either button dismisses the dialog first, so it is already gone when the callback runs.
        // Close does nothing more.
        dismiss();
        if (v.getId() == R.id.lion_dlg_sure) {
            callback.onClick(v);
        }
    }
}
