package com.quicksdk.apiadapter.chongchong;

import android.app.Application;

import com.garnorio.ccpay.sdk.SDK;

/**
 * The channel plug-in's shared parts: its log tag, and resource ids looked up by name in the app's own
 * resources (com.peldatix.sydl.cc.R), once the SDK's init has kept the application.
 */
public class ActivityAdapter {
    public static String logTag = "chongchong";

    public static int getResId(String name, String type) {
        Application app = SDK.getInstance().getApplication();
        // Returns 0 when no resource of that name and type exists. The SDK must be initialised
        // first.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }
}
