package com.quicksdk.apiadapter.chongchong;

/**
 * Holder idiom: the class initializer creates the single instance once.
 */
class UserAdapter$AdapterHolder {
   static UserAdapter instance = new UserAdapter();

   private UserAdapter$AdapterHolder() {
   }
}
