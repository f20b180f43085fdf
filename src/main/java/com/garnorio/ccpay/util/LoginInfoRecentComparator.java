/*
 * Comparator that LoginInfoManager passes to Collections.sort, so the most recent entry ends up at
 * index 0.
 */
package com.garnorio.ccpay.util;

import com.garnorio.ccpay.bean.LoginInfo;

import java.util.Comparator;

/** Newest first, by the time of the login. */
class LoginInfoRecentComparator implements Comparator<LoginInfo>{
    final LoginInfoManager loginInfoManager;

    LoginInfoRecentComparator(LoginInfoManager loginInfoManagerIn) {
        this.loginInfoManager = loginInfoManagerIn;
    }

    public int compare(LoginInfo o1, LoginInfo o2) {
        return this.compareTimestamps(o1, o2);
    }

    public int compareTimestamps(LoginInfo o1, LoginInfo o2) {
        // The long difference is turned into -1, 0 or 1 instead of cast to int, so large gaps keep
        // their sign. For example, o1 at 5000 and o2 at 3000 gives delta -2000, so o1 sorts first.
        long delta = o2.getTimestamp() - o1.getTimestamp();
        return delta > 0 ? 1 : (delta < 0 ? -1 : 0);
    }
}
