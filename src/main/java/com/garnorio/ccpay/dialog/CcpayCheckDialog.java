/*
 * Shows an order's balance, name and price, and sets one button whose label and action depend on
 * whether the balance covers the price.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.pay.sdk.user.R;

public class CcpayCheckDialog extends BaseDialog {
    CcpayCheckListener listener;
    /**
     * 订单对象
     */
    private com.garnorio.ccpay.bean.CcpayOrder order;

    /**
     * order must be non-null, because onInitView reads its fields directly.
     */
    public CcpayCheckDialog(Context context, com.garnorio.ccpay.bean.CcpayOrder order, CcpayCheckListener listener) {
        super(context);
        this.listener = listener;
        this.order = order;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_ccpay_check;
    }

    @Override
    protected void onInitView(View v) {
        TextView balanceView = (TextView) v.findViewById(R.id.lion_dlg_ccpay_check_balance);
        balanceView.setText(String.valueOf(order.balance));
        TextView orderNameView = (TextView) v.findViewById(R.id.lion_dlg_ccpay_check_order_name);
        orderNameView.setText(order.orderName);
        TextView priceView = (TextView) v.findViewById(R.id.lion_dlg_ccpay_check_price);
        priceView.setText(String.valueOf(order.price));
        TextView btnView = (TextView) v.findViewById(R.id.lion_dlg_ccpay_check_btn);
        boolean hasBalance = false;
        // Equal counts as enough. With balance 10 and price 10, hasBalance is true, the button
        // gets the notice_4 label, and a click calls onRecharge. With balance 5 and price 10, the
        // button gets the notice_5 label and a click only dismisses.
        if (order.balance >= order.price) {
            hasBalance = true;
        }
        if (hasBalance) {
            btnView.setText(R.string.lion_dlg_ccpay_check_notice_4);
        } else {
            btnView.setText(R.string.lion_dlg_ccpay_check_notice_5);
        }
        btnView.setOnClickListener(new CcpayCheckClickListener(this, hasBalance));
    }


}
