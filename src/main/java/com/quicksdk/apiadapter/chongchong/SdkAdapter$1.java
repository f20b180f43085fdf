package com.quicksdk.apiadapter.chongchong;

import android.app.Activity;

import com.garnorio.ccpay.sdk.CCPaySdk;

/**
 * Runs on the UI thread and shows the channel exit flow with a listener.
 */
class SdkAdapter$1 implements Runnable {
   final SdkAdapter sdkAdapter;
   private final Activity activity;

   SdkAdapter$1(SdkAdapter adapter, Activity activity) {
      this.sdkAdapter = adapter;
      this.activity = activity;
   }

   @Override
   public void run() {
      CCPaySdk.getInstance().exitApp(this.activity, true, new SdkAdapter$1$1(this, this.activity));
   }
}
