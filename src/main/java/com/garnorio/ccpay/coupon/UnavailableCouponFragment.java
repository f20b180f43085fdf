/*
 * Reuses the available-coupon screen but loads through UnavailableCouponCallback. That callback
 * keeps the coupons whose minimum spend the order price falls short of.
 */
package com.garnorio.ccpay.coupon;

import android.content.Context;

import com.garnorio.ccpay.net.request.user.coupon.CouponListRequest;

public class UnavailableCouponFragment extends AvailableCouponFragment {

    @Override
    protected void loadData(Context context) {
        new CouponListRequest(mContext, orderId, new UnavailableCouponCallback(this)).execute();
    }

}
