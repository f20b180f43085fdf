/*
 * Reports the outcome of a rebate application sent by GameRebateFragment.apply: a success toast
 * and then finishing the host activity, or a toast with the server's error message.
 */
package com.garnorio.ccpay.feature;

import com.garnorio.ccpay.dialog.LoginDialogManager;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.pay.sdk.welfare.R;

class ApplyCallback extends AbstractCallback {
    final GameRebateFragment fragment;

    ApplyCallback(GameRebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        ToastUtils.showLong(fragment.activity, R.string.lion_toast_game_rebate_apply_success);
        fragment.activity.finish();
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        ToastUtils.showLong(fragment.activity, errorMsg);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Closes the wait dialog that apply opened before sending the request.
        LoginDialogManager.getInstance().dismissWaitDialog();
    }
}
