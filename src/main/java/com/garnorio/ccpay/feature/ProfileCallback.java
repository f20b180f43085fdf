/*
 * Writes the loaded user profile into GameRebateFragment. The user name goes to the account field,
 * and the phone row is shown with the phone filled in, or hidden when the profile has no phone.
 */
package com.garnorio.ccpay.feature;

import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.bean.UserProfile;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;

class ProfileCallback extends AbstractCallback {
    final GameRebateFragment fragment;

    ProfileCallback(GameRebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        ApiResult apiResult = (ApiResult) result;
        UserProfile mProfile = (UserProfile) apiResult.second;
        // Nothing is changed once the fragment is finishing or when the profile is null.
        if (!fragment.isFinishing()) {
            fragment.loadProfile = true;
            if (mProfile != null) {
                fragment.ccAccountEdit.setText(mProfile.userName);
                if (!TextUtils.isEmpty(mProfile.phone)) {
                    fragment.ccPhoneEdit.setText(mProfile.phone);
                    fragment.ccPhoneLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.ccPhoneLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
