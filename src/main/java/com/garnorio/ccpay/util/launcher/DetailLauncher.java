package com.garnorio.ccpay.util.launcher;

import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.app.WelfareActivity;

/** Opens the game's detail in the SDK: the welfare centre, which shows the app's detail (v3.app.detail). */
public class DetailLauncher {
    public static void startDetail(Context context) {
        // Nothing in the intent names the game, so the same screen opens for every caller.
        context.startActivity(new Intent(context, WelfareActivity.class));
    }
}
