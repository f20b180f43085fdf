package com.garnorio.ccpay.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/** What the device is. */
public class DeviceUtils {
    /** The name of the system's build as the maker shows it, never null. */
    public static String getSystemUiName() {
        // Falls back to "unknown" when the build name is null or empty.
        return TextUtils.isEmpty(Build.DISPLAY) ? "unknown" : Build.DISPLAY;
    }

    /** What tells this device apart: its model and Android id, the start of the one-key registration SMS. */
    public static String getDeviceInfo(Context context) {
        // Model and id are joined by an underscore, and concatenation writes a null id as "null".
        return Build.MODEL + "_" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
