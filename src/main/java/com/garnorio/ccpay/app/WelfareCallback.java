/*
 * Applies the welfare account data to WelfareActivity by writing its package-visible fields
 * directly. The bean is stored and the tab bar shown. The rebate tab and its line are shown only
 * for a logged-in account, and the pages are built from the bean.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.bean.AccountBean;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.util.ToastUtils;

/** The app's welfare for the account: shows the tabs (rebate only when logged in) and makes the pages. */
class WelfareCallback extends AbstractCallback {
    final WelfareActivity activity;

    WelfareCallback(WelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        AccountBean bean = (AccountBean) ((ApiResult) result).second;
        activity.userInfo = bean;
        activity.tabLayout.setVisibility(View.VISIBLE);
        int rebate = bean.isLogin() ? View.VISIBLE : View.GONE;
        activity.rebateTab.setVisibility(rebate);
        activity.rebateLine.setVisibility(rebate);
        activity.initFragments(bean);
    }

    @Override
    public void onFailure(int code, String message) {
        // A failure only toasts, and the tab bar's visibility is left unchanged.
        ToastUtils.showLong(activity, message);
    }
}
