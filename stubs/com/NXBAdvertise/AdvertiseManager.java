package com.NXBAdvertise;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Stand-in for the ad/attribution service that is told of each registration: it only logs the event. */
public class AdvertiseManager {
    private static final AdvertiseManager MANAGER = new AdvertiseManager();

    public static AdvertiseManager defaultManager(Context context) {
        return MANAGER;
    }

    public void registration(Activity activity) {
        Log.i("AdvertiseManager", "registration " + activity.getPackageName());
    }
}
