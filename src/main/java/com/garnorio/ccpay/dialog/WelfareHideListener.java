/*
 * Called after the user confirms hiding in the welfare hide dialog.
 */
package com.garnorio.ccpay.dialog;

public interface WelfareHideListener {
    /** 确认隐藏后回调 */
    void onFWHide();

}
