package com.quicksdk.apiadapter.chongchong;

import android.app.Activity;
import android.util.Log;

import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * The channel login result. On success it records adult status and age, then continues the login.
 */
class UserAdapter$2 implements SdkLoginListener {
   private final Activity activity;
   final UserAdapter userAdapter;

   UserAdapter$2(UserAdapter adapter, Activity activity) {
      this.userAdapter = adapter;
      this.activity = activity;
   }

   @Override
   public void onLoginSuccess(SdkUser user) {
      this.userAdapter.autoLogin = true;
      CCPaySdk.getInstance().showFloating(this.activity);
      boolean authenticated = user.isAuthenticated();
      String birthday = user.getBirthday();
      Log.d(this.userAdapter.logTag, "authenticated====" + authenticated);
      Log.d(this.userAdapter.logTag, "birthday====" + birthday);

      // A birthday that cannot be parsed, or a null one, gives age 0 instead of failing the login.
      int age;
      try {
         age = AgeUtils.getAgeFromBirthTime(birthday);
      } catch (Exception e) {
         age = 0;
      }

      // Adult and age data are set before loginSuccessed, so they are ready when the login is
      // verified.
      ExtendAdapter.getInstance().setAdultChannel(authenticated);
      ExtendAdapter.getInstance().setAgeChannel(age);
      this.userAdapter.loginSuccessed(this.activity, user.uid, user.userName, user.token);
   }

   @Override
   public void onLoginCancel() {
      this.userAdapter.loginCanceled();
   }

   @Override
   public void onLoginFail(String message) {
      this.userAdapter.loginFailed(message);
   }
}
