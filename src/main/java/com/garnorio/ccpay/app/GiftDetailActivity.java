/*
 * Shows one gift's details. initFragments creates a GiftDetailFragment, gives it the "gift_id"
 * intent extra, calls its loadData with this activity and adds it to the frame container. The
 * listener and data hooks do nothing.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.feature.GiftDetailFragment;
import com.garnorio.pay.sdk.welfare.R;

public class GiftDetailActivity extends BaseTitleFragmentActivity {

    @Override
    public int getLayoutId() {
        return R.layout.lion_layout_framelayout;
    }

    @Override
    protected void initTitle() {
        setTitle(getString(R.string.lion_text_gift_detail));
    }

    @Override
    protected void initFragments() {
        super.initFragments();
        GiftDetailFragment fragment = new GiftDetailFragment();
        fragment.setGiftId(getIntent().getStringExtra("gift_id"));
        // A missing "gift_id" extra reaches the fragment as null.
        fragment.loadData(this);
        fragmentManager.beginTransaction().add(R.id.lion_layout_framelayout, fragment).commit();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
