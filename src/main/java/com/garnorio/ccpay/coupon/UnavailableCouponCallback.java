/*
 * Keeps only the fetched coupons whose minimum spend is above the order price, writing them into
 * the fragment's dataList. It then shows either the list or an empty notice. The confirm button is
 * enabled only when at least one coupon is listed.
 */
package com.garnorio.ccpay.coupon;

import android.text.TextUtils;

import com.garnorio.ccpay.bean.CouponBean;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

class UnavailableCouponCallback extends AbstractCallback {
    final UnavailableCouponFragment fragment;

    UnavailableCouponCallback(UnavailableCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object returnData) {
        super.onSuccess(returnData);
        ApiResult apiResult = (ApiResult) returnData;
        List<CouponBean> list = (List<CouponBean>) apiResult.second;
        if (list != null && !list.isEmpty()) {
            for (CouponBean bean : list) {
                // an empty minimum amount counts as no minimum
                if (Double.compare(fragment.orderPrice, Double.valueOf(TextUtils.isEmpty(bean.minimumAmount) ? "0" : bean.minimumAmount)) < 0) {
                    fragment.dataList.add(bean);
                }
            }
        }
        // The button is enabled whenever any coupon is listed, using the same rule as the
        // available list.
        fragment.confirmButton.setEnabled(!fragment.dataList.isEmpty());
        if (fragment.dataList.isEmpty()) {
            fragment.showEmptyText(fragment.getString(R.string.lion_text_available_coupon_no_data_notice));
        } else {
            fragment.showContent();
            fragment.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int errCode, String errDesc) {
        super.onFailure(errCode, errDesc);
        if (!fragment.isFinishing()) {
            // The error state is shown only while the fragment is not finishing.
            fragment.showError();
        }
    }
}
