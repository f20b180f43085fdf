package com.quicksdk.apiadapter;

import android.app.Activity;

/** Stand-in (aggregator framework): what a channel plug-in implements for init and exit. */
public interface ISdkAdapter {
    void init(Activity activity);

    void exit(Activity activity);

    void checkUpdate(Activity activity);

    String getSdkSubVersion();

    String getChannelSdkVersion();

    boolean isShowExitDialog();
}
