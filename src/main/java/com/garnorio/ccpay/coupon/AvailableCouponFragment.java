/*
 * Lets the user pick one coupon for an order and returns the choice to GameCouponActivity. The
 * host sets the order id, order price and current coupon code before the list is built. loadData
 * fetches coupons, and AvailableCouponCallback keeps the ones the price qualifies for.
 * CouponItemClickListener toggles the selection held in couponCode and discountAmount, and a click
 * on the confirm button sends both back through returnSelectedCoupon.
 */
package com.garnorio.ccpay.coupon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.BaseAdapter;
import com.garnorio.ccpay.adapter.CouponAdapter;
import com.garnorio.ccpay.app.user.GameCouponActivity;
import com.garnorio.ccpay.feature.base.BaseListFragment;
import com.garnorio.ccpay.net.request.user.coupon.CouponListRequest;
import com.garnorio.ccpay.util.DensityUtil;
import com.garnorio.pay.sdk.user.R;

public class AvailableCouponFragment extends BaseListFragment {

    protected String orderId;
    protected double orderPrice;
    /**
     * Code of the selected coupon, set to "" when a selection is cleared. The adapter uses it to
     * mark the chosen row.
     */
    protected String couponCode;
    /**
     * Amount taken off the order. CouponItemClickListener caps it at orderPrice.
     */
    protected double discountAmount;
    protected CouponAdapter couponAdapter;
    protected TextView confirmButton;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        confirmButton = (TextView) rootView.findViewById(R.id.lion_activity_available_coupon_use_sure);
        // The fragment is the click listener, so confirm taps arrive in onClick.
        confirmButton.setOnClickListener(this);
        listView.setDivider(getResources().getDrawable(R.color.lion_common_transparent));
        listView.setDividerHeight(DensityUtil.dip2px(mContext, 7.5f));
        listView.setOnItemClickListener(new CouponItemClickListener(this));
    }

    @Override
    protected void onRelease() {
    }

    @Override
    protected BaseAdapter createAdapter() {
        couponAdapter = new CouponAdapter(mContext, getDataList());
        // couponCode must be set before createAdapter runs, so the incoming selection is marked
        // from the start.
        couponAdapter.setCouponCode(couponCode);
        return couponAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_available_coupon;
    }

    @Override
    protected int getContentId() {
        return R.id.lion_activity_available_coupon;
    }

    @Override
    protected void loadData(Context context) {
        // The same request serves both coupon screens. Only the callback decides which coupons are
        // kept.
        new CouponListRequest(mContext, orderId, new AvailableCouponCallback(this)).execute();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click reaching onClick returns the current selection, and the confirm button is
        // the only view registered here.
        returnSelectedCoupon();
    }

    private void returnSelectedCoupon() {
        // Outside GameCouponActivity, nothing is returned and the screen stays open.
        if (mContext instanceof GameCouponActivity) {
            GameCouponActivity activity = (GameCouponActivity) mContext;
            // The activity's launch intent is reused as the result, so its original extras travel
            // back along with the two added here.
            Intent intent = activity.getIntent();
            intent.putExtra("coupon_code", couponCode);
            // The order_price extra carries discountAmount, the deduction, not the order total.
            intent.putExtra("order_price", discountAmount);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
