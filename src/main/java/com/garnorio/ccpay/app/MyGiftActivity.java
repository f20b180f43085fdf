/*
 * After the base initFragments has run, a new MyGiftListFragment is asked to loadData with this
 * activity. It is then added to the frame container in a single committed transaction. The
 * listener and data hooks are left empty.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.feature.MyGiftListFragment;
import com.garnorio.pay.sdk.welfare.R;

/**
 * Hosts a single MyGiftListFragment in the frame layout under the "my gift" title.
 */
public class MyGiftActivity extends BaseTitleFragmentActivity {

    @Override
    public int getLayoutId() {
        return R.layout.lion_layout_framelayout;
    }

    @Override
    protected void initTitle() {
        setTitle(getString(R.string.lion_text_my_gift));
    }

    @Override
    protected void initFragments() {
        super.initFragments();

        MyGiftListFragment fragment = new MyGiftListFragment();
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
