/*
 * Click listener that passes the clicked view to UserCenterActivity.showPopupWindow.
 */
package com.dornebex.usercenter.activity;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    ShowPopupClickListener(UserCenterActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showPopupWindow(v);
    }
}
