/*
 * Builds the welfare screen as a pager of up to three tabs: rebate, gift and community. loadData
 * hides the tab bar and sends an AppDetailRequest for the current app id, passing this activity to
 * its WelfareCallback. Page positions depend on login: with a logged-in account the pages are
 * rebate 0, gift 1 and community 2; otherwise no rebate page exists and gift and community become
 * 0 and 1. initFragments, setSelection and onClick all follow this mapping, and a tab's fragment
 * loads its data when its page is selected.
 */
package com.garnorio.ccpay.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BasePagerFragmentActivity;
import com.garnorio.ccpay.bean.AccountBean;
import com.garnorio.ccpay.feature.GiftListFragment;
import com.garnorio.ccpay.feature.PlateDetailFragment;
import com.garnorio.ccpay.feature.RebateListFragment;
import com.garnorio.ccpay.feature.base.TabFragment;
import com.garnorio.ccpay.net.request.AppDetailRequest;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.pay.sdk.welfare.R;

/**
 * 福利Page的Activity
 */
public class WelfareActivity extends BasePagerFragmentActivity {

    TextView rebateTab;
    private TextView giftTab;
    private TextView communityTab;
    private RebateListFragment rebateFragment;
    private PlateDetailFragment communityFragment;
    private GiftListFragment giftFragment;

    /**
     * 当前应用的id
     */
    private int mAppId;

    /**
     * 标签布局
     */
    ViewGroup tabLayout;

    /**
     * 返利tab下面的分割线
     */
    View rebateLine;

    /**
     * 当前登录的账号信息
     */
    AccountBean userInfo;

    @Override
    protected void bindViews() {
        tabLayout = (ViewGroup) findViewById(R.id.lion_tab_layout);
        rebateTab = (TextView) findViewById(R.id.lion_tab_rebate);
        giftTab = (TextView) findViewById(R.id.lion_tab_gift);
        communityTab = (TextView) findViewById(R.id.lion_tab_community);
        rebateLine = findViewById(R.id.lion_tab_rebate_line);
        rebateTab.setOnClickListener(this);
        giftTab.setOnClickListener(this);
        communityTab.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_welfare;
    }

    @Override
    protected int getContainerId() {
        return R.id.lion_activity_welfare;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // loadData sends this id, so initTitle must have run before the request is built.
        this.mAppId = SDK.getInstance().getAppId();
        setTitle(R.string.lion_text_welfare);
    }

    @Override
    protected void setSelection(int position, boolean isSelected) {
        super.setSelection(position, isSelected);

        // 滑动到当前的TabFragment
        TabFragment tabFragment = null;
        // This branch must match the pages built in initFragments: when logged in, position 0 is
        // the rebate page, and when logged out it is the gift page.
        if (userInfo != null && userInfo.isLogin()) {
            if (position == 0) {
                // 在游戏返利
                tabFragment = rebateFragment;
                rebateTab.setSelected(isSelected);
            } else if (1 == position) {
                // 游戏礼包
                tabFragment = giftFragment;
                giftTab.setSelected(isSelected);
            } else if (2 == position) {
                // 游戏社区
                tabFragment = communityFragment;
                communityTab.setSelected(isSelected);
            }
        } else {
            if (position == 0) {
                // 游戏礼包
                tabFragment = giftFragment;
                giftTab.setSelected(isSelected);
            } else if (1 == position) {
                // 游戏社区
                tabFragment = communityFragment;
                communityTab.setSelected(isSelected);
            }
        }
        // Only a selection triggers loading; a deselection or a null fragment, such as a rebate
        // page that was never built, loads nothing.
        if (tabFragment != null && isSelected) {
            tabFragment.loadData(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks map tabs to pages by the same login rule: the rebate tab always asks for page 0,
        // and when logged out the gift and community tabs ask for pages 0 and 1.
        if (v.equals(rebateTab)) {
            setCurrentItem(0);
        } else if (v.equals(giftTab)) {
            if (userInfo != null && userInfo.isLogin()) {
                setCurrentItem(1);
            } else {
                setCurrentItem(0);
            }
        } else if (v.equals(communityTab)) {
            if (userInfo != null && userInfo.isLogin()) {
                setCurrentItem(2);
            } else {
                setCurrentItem(1);
            }
        }
    }

    @Override
    protected void loadData(Context context) {
        // The tab bar stays hidden while the app details are being requested.
        tabLayout.setVisibility(View.GONE);

        // mAppId is sent as a decimal string; for example, 1024 becomes "1024".
        new AppDetailRequest(context, String.valueOf(mAppId), "", new WelfareCallback(this)).execute();
    }

    void initFragments(AccountBean accountBean) {

        // Only a logged-in account gets the rebate page. It is added first, so it takes position 0
        // and moves gift and community to 1 and 2.
        if (accountBean != null && accountBean.isLogin()) {
            // 在游戏返利
            rebateFragment = new RebateListFragment();
            rebateFragment.setAccount(accountBean);
            addFragment(rebateFragment);
        }
        // 游戏礼包
        giftFragment = new GiftListFragment();
        addFragment(giftFragment);

        // 游戏社区
        communityFragment = new PlateDetailFragment();
        addFragment(communityFragment);

        // 开始显示
        notifyDataSetChanged();
        // Once the adapter has been told about the new pages, selecting page 0 opens the rebate
        // tab when logged in and the gift tab otherwise.
        selectPage(0);
    }

    @Override
    protected void releaseViews() {
        // The fragments and tab views are dropped, and the click listeners are cleared so the tab
        // views no longer hold this activity.
        this.giftFragment = null;
        this.rebateFragment = null;
        this.communityFragment = null;

        if (rebateTab != null) {
            rebateTab.setOnClickListener(null);
            rebateTab = null;
        }
        if (giftTab != null) {
            giftTab.setOnClickListener(null);
            giftTab = null;
        }
        if (communityTab != null) {
            communityTab.setOnClickListener(null);
            communityTab = null;
        }
    }

}
