package com.quicksdk.apiadapter.chongchong;

/**
 * Holder idiom: the class initializer creates the instance once, on the first getInstance call.
 */
class PayAdapter$AdapterHolder {
   static PayAdapter instance = new PayAdapter();

   private PayAdapter$AdapterHolder() {
   }
}
