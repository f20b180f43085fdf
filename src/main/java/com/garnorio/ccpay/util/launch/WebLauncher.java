package com.garnorio.ccpay.util.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a web page of the SDK, such as the user agreement, in the device's browser. */
public class WebLauncher {
    public static void openWebPage(Context context, String title, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
