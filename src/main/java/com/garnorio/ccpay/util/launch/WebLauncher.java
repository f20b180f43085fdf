package com.garnorio.ccpay.util.launch;

import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.app.WebActivity;

/** Opens a web page of the SDK, such as the user agreement, on its own screen (WebActivity). */
public class WebLauncher {
    public static void openWebPage(Context context, String title, String url) {
        // NEW_TASK lets this start from any Context, such as the application's, not only from an
        // activity.
        context.startActivity(new Intent(context, WebActivity.class).putExtra("title", title).putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
