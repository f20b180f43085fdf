package com.quicksdk.apiadapter.chongchong;

import android.app.Activity;

import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.SdkLogoutListener;

/**
 * Handles logout started by the channel: turns off auto-login, hides the floating widget and
 * reports logout.
 */
class UserAdapter$1 implements SdkLogoutListener {
   private final Activity activity;
   final UserAdapter userAdapter;

   UserAdapter$1(UserAdapter adapter, Activity activity) {
      this.userAdapter = adapter;
      this.activity = activity;
   }

   @Override
   public void onLoginOut() {
      this.userAdapter.autoLogin = false;
      CCPaySdk.getInstance().dismissFloating(this.activity);
      this.userAdapter.logoutSuccessed();
   }
}
