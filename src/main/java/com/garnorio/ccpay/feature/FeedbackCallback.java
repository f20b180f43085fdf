/*
 * Drives the feedback screen through a FeedbackRequest. It shows progress on start and hides it on
 * finish; if the fragment is still alive, it toasts the result and clears both inputs after
 * success.
 */
package com.garnorio.ccpay.feature;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 提交反馈的回调类
 *
 */
class FeedbackCallback extends AbstractCallback {

    /**
     * 归属的界面
     */
    final FeedbackFragment owner;

    FeedbackCallback(FeedbackFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onStart() {
        super.onStart();
        owner.showProgress();
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (!owner.isFinishing()) {
            // The success text is the msg field of the request stored on the fragment, so that
            // field must hold the request that produced this callback.
            ToastUtils.showShort(owner.activity, owner.feedbackRequest.msg);
            owner.contentEdit.getText().clear();
            owner.contactEdit.getText().clear();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        owner.dismissProgress();
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        if (!owner.isFinishing()) {
            ToastUtils.showShort(owner.activity, msg);
        }
    }
}
