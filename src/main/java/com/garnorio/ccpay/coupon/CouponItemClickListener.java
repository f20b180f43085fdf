/*
 * Toggles the coupon selection on row taps. It refuses coupons whose minimum spend exceeds the
 * order price, and computes the discount for the coupon chosen.
 */
package com.garnorio.ccpay.coupon;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.pay.sdk.user.R;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final AvailableCouponFragment fragment;

    CouponItemClickListener(AvailableCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dataList directly, so rows and list entries must line up one to one.
        CouponBean bean = (CouponBean) fragment.dataList.get(position);
        double minAmount = 0;
        boolean isLess = false;// 订单总价低于低消

        if (!TextUtils.isEmpty(bean.minimumAmount)) {
            minAmount = Double.parseDouble(bean.minimumAmount);// 最低消费金额
        } else {
            minAmount = 0;
        }

        // Below the minimum only; a price equal to the minimum is allowed, matching
        // AvailableCouponCallback.
        if (fragment.orderPrice < minAmount) {
            isLess = true;
        }

        if (isLess) {
            if (!fragment.isFinishing()) {
                ToastUtils.showShort(fragment.mContext, R.string.lion_toast_not_less_than_minimum_amount_error);
            }
        } else {
            // Tapping the selected coupon again clears both the selection and the discount.
            // couponCode must be non-null here.
            if (fragment.couponCode.equals(bean.code)) {
                fragment.couponCode = "";
                fragment.discountAmount = 0;
            } else {
                fragment.couponCode = bean.code;
                // The discount is the coupon amount capped at the order price. For example, price
                // 30 with a 50 coupon gives 30, and price 80 gives 50.
                if (fragment.orderPrice < ((CouponBean) fragment.dataList.get(position)).amount) {
                    fragment.discountAmount = fragment.orderPrice;
                } else {
                    fragment.discountAmount = ((CouponBean) fragment.dataList.get(position)).amount;
                }
            }
            // The adapter re-marks the selected row from the updated code.
            fragment.couponAdapter.setCouponCode(fragment.couponCode);
            fragment.couponAdapter.notifyDataSetChanged();
        }
    }
}
