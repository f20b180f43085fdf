/*
 * Builds one row per rebate level from the account's rebates JSON array, showing each level's
 * name, point and time strings. The apply button opens GameBtRebateActivity with the account's
 * package id, title and need-user-id flag. setAccount must be called before the views are made,
 * because initView and onClick read the account directly.
 */
package com.garnorio.ccpay.feature;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.app.GameBtRebateActivity;
import com.garnorio.ccpay.bean.AccountBean;
import com.garnorio.ccpay.feature.base.BaseFragment;
import com.garnorio.ccpay.util.LayoutUtils;
import com.garnorio.pay.sdk.welfare.R;

import org.json.JSONObject;

/** The rebate page of the welfare centre: the game's rebate levels, and the button that opens the application. */
public class RebateListFragment extends BaseFragment implements View.OnClickListener {
    private AccountBean account;

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_rebate;
    }

    @Override
    protected void initView(View view) {
        ViewGroup levels = (ViewGroup) view.findViewById(R.id.lion_fragment_rebate_beta);
        for (int i = 0; i < account.rebates.length(); i++) {
            JSONObject level = account.rebates.optJSONObject(i);
            // Each row is inflated fresh and appended to the levels container, so rows appear in
            // array order; an empty array leaves the container empty.
            View item = LayoutUtils.inflate(activity, R.layout.lion_fragment_reabte_beta_item);
            ((TextView) item.findViewById(R.id.lion_fragment_reabte_beta_item_name)).setText(level.optString("name"));
            ((TextView) item.findViewById(R.id.lion_fragment_reabte_beta_item_point)).setText(level.optString("point"));
            ((TextView) item.findViewById(R.id.lion_fragment_reabte_beta_item_time)).setText(level.optString("time"));
            levels.addView(item);
        }
        view.findViewById(R.id.lion_fragment_rebate_apply_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The extras are read from the account at click time, so a later setAccount changes what
        // the next click sends.
        startActivity(new Intent(activity, GameBtRebateActivity.class).putExtra("id", account.packageId)
                .putExtra("name", account.title).putExtra("need_user_id", account.needUserId));
    }

    /**
     * Nothing is held beyond the views, so there is nothing to let go here.
     */
    @Override
    protected void releaseResources() {
    }
}
