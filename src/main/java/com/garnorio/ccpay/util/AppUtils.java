package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/** The game app's own version, and the device's phone number. */
public class AppUtils {
    /**
     * Set only by getAppInfo.
     */
    private String phone;

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Turned into an unchecked exception so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    /** The device's own phone number, or "" when it can't be read. */
    public static String getToken(Context context) {
        try {
            // getLine1Number throws SecurityException without the needed phone permission. Any
            // throw gives "".
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            // getLine1Number may give null, which becomes "".
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device's facts: its phone number. */
    public static AppUtils getAppInfo(Context context) {
        AppUtils info = new AppUtils();
        info.phone = getToken(context);
        return info;
    }

    public String getPhone() {
        return phone;
    }
}
