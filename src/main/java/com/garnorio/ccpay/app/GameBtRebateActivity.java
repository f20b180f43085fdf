/*
 * Hosts a GameRebateFragment in the frame layout under the rebate application title. initFragments
 * passes the intent extras "id", "name" and "need_user_id" (default 0) to the fragment, calls its
 * loadData with this activity, and then adds it to the container in one committed transaction. The
 * listener and data hooks are empty.
 */
package com.garnorio.ccpay.app;

import android.support.v4.app.FragmentTransaction;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.feature.GameRebateFragment;
import com.garnorio.pay.sdk.welfare.R;

public class GameBtRebateActivity extends BaseTitleFragmentActivity {


    @Override
    protected void initTitle() {
        setTitle(R.string.lion_text_game_bt_rebate_apply);
    }

    @Override
    protected void initFragments() {
        super.initFragments();
        GameRebateFragment fragment = new GameRebateFragment();
        fragment.setGameName(getIntent().getStringExtra("id"));
        fragment.setGameTitle(getIntent().getStringExtra("name"));
        fragment.setUserIdFlag(getIntent().getIntExtra("need_user_id", 0));
        // loadData is called before the fragment is attached, with this activity passed as the
        // context.
        fragment.loadData(this);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.lion_layout_framelayout, fragment);
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_framelayout;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
