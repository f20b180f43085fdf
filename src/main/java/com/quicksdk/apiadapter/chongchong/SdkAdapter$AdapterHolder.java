package com.quicksdk.apiadapter.chongchong;

/**
 * Holder idiom: the class initializer creates the single instance once.
 */
class SdkAdapter$AdapterHolder {
   static SdkAdapter instance = new SdkAdapter();

   private SdkAdapter$AdapterHolder() {
   }
}
