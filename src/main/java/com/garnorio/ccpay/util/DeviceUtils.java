package com.garnorio.ccpay.util;

import android.os.Build;
import android.text.TextUtils;

/** What the device is. */
public class DeviceUtils {
    /** The name of the system's build as the maker shows it, never null. */
    public static String getSystemUiName() {
        return TextUtils.isEmpty(Build.DISPLAY) ? "unknown" : Build.DISPLAY;
    }
}
