package com.quicksdk.apiadapter.chongchong;

import android.util.Log;

import com.garnorio.ccsdk.SdkPayListener;

/**
 * Maps channel pay result codes to notifier calls.
 */
class PayAdapter$1 implements SdkPayListener {
   final PayAdapter payAdapter;

   PayAdapter$1(PayAdapter adapter) {
      this.payAdapter = adapter;
   }

   @Override
   public void onPayResult(int resultCode, String message, String orderId) {
      switch(resultCode) {
      case 200:
         this.payAdapter.paySuccessed();
         break;
      case 201:
         this.payAdapter.payFailed("");
         break;
      // An unknown result only logs, and the notifier is never called.
      case 202:
         Log.e(this.payAdapter.logTag, "支付结果未知");
         break;
      case 203:
         this.payAdapter.payCanceled();
         break;
      // Other codes are ignored without any callback.
      default:
         break;
      }

   }
}
