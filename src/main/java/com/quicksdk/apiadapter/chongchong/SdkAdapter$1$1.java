package com.quicksdk.apiadapter.chongchong;

import android.app.Activity;

import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.SdkExitAppListener;

/**
 * Called once the user confirms exit in the channel flow.
 */
class SdkAdapter$1$1 implements SdkExitAppListener {
   private final Activity activity;
   final SdkAdapter$1 outerTask;

   SdkAdapter$1$1(SdkAdapter$1 task, Activity activity) {
      this.outerTask = task;
      this.activity = activity;
   }

   @Override
   public void onExitApp() {
      // The notifier is told exit succeeded before killApp ends the process.
      this.outerTask.sdkAdapter.exitSuccessed();
      CCPaySdk.getInstance().killApp(this.activity);
   }
}
