/*
 * Builds both coupon tabs as fragments in one container and gives each the same order id, price
 * and chosen code from the launching intent. A tab click then shows one fragment and hides the
 * other.
 */
package com.garnorio.ccpay.app.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garnorio.ccpay.coupon.AvailableCouponFragment;
import com.garnorio.ccpay.coupon.UnavailableCouponFragment;
import com.garnorio.pay.sdk.user.R;

/**
 * The coupons for a trade order (extras "order_id", "order_price" and the chosen "coupon_code"), on two tabs:
 * those the order can use and those it is too small for. The chosen code and its discount come back as the result.
 */
public class GameCouponActivity extends FragmentActivity implements View.OnClickListener {
    private AvailableCouponFragment available;
    private UnavailableCouponFragment unavailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lion_activity_game_coupon);
        available = new AvailableCouponFragment();
        unavailable = new UnavailableCouponFragment();
        // The array is typed as AvailableCouponFragment, so the unavailable fragment goes through
        // the same setters. Both get identical order data, with price 0 when the "order_price"
        // extra is absent.
        for (AvailableCouponFragment fragment : new AvailableCouponFragment[] {available, unavailable}) {
            fragment.setOrderId(getIntent().getStringExtra("order_id"));
            fragment.setOrderPrice(getIntent().getDoubleExtra("order_price", 0));
            fragment.setCouponCode(getIntent().getStringExtra("coupon_code"));
        }
        // Both fragments are added once to the same frame and the second is hidden, so the usable
        // tab shows first, matching the selected state set below.
        getSupportFragmentManager().beginTransaction().add(R.id.lion_layout_framelayout, available)
                .add(R.id.lion_layout_framelayout, unavailable).hide(unavailable).commit();
        findViewById(R.id.lion_tab_coupon_can_use).setOnClickListener(this);
        findViewById(R.id.lion_tab_coupon_out_data).setOnClickListener(this);
        findViewById(R.id.lion_tab_coupon_can_use).setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Any click other than the usable tab counts as the lion_tab_coupon_out_data tab. Swapping
        // show and hide, rather than replacing, keeps both fragments alive with their state.
        boolean canUse = v.getId() == R.id.lion_tab_coupon_can_use;
        findViewById(R.id.lion_tab_coupon_can_use).setSelected(canUse);
        findViewById(R.id.lion_tab_coupon_out_data).setSelected(!canUse);
        getSupportFragmentManager().beginTransaction().show(canUse ? available : unavailable)
                .hide(canUse ? unavailable : available).commit();
    }
}
