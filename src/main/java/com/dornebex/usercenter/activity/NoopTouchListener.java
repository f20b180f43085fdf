/*
 * Touch listener that consumes nothing: returning false lets every touch go on to the view's
 * normal handling.
 */
package com.dornebex.usercenter.activity;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
    final UserCenterActivity activity;

    NoopTouchListener(UserCenterActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
