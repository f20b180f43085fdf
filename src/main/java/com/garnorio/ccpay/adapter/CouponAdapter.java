/*
 * Lists coupons. Each row shows the amount off to two decimals, the minimum order if one is set,
 * and a marker on the coupon whose code equals couponCode. Rows read couponCode only when bound,
 * so refresh the list after setCouponCode.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

/** The coupon rows: what each takes off, the order price it needs, and which one is chosen. */
public class CouponAdapter extends BaseAdapter {
    private String couponCode;

    public CouponAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    @Override
    public View newView(Context context, int position, View convertView) {
        return LayoutInflater.from(context).inflate(R.layout.lion_activity_available_coupon_item, null);
    }

    @Override
    public void bindView(Context context, int position, View convertView) {
        // Amount 5 shows as "5.00". String.format uses the default locale, so some locales print
        // "5,00".
        CouponBean bean = (CouponBean) dataList.get(position);
        ((TextView) convertView.findViewById(R.id.lion_activity_user_coupon_item_left))
                .setText(context.getString(R.string.lion_text_game_coupon_3, String.format("%.2f", bean.amount)));
        ((TextView) convertView.findViewById(R.id.lion_activity_user_coupon_item_use_notice)).setText(
                TextUtils.isEmpty(bean.minimumAmount) ? context.getString(R.string.lion_text_can_use)
                        : context.getString(R.string.lion_text_game_coupon_2, bean.minimumAmount));
        // bean.code must not be null. A null couponCode marks no row, because equals(null) is
        // false.
        convertView.findViewById(R.id.lion_activity_user_coupon_item_status)
                .setVisibility(bean.code.equals(couponCode) ? View.VISIBLE : View.GONE);
    }
}
