/*
 * Each call builds one auto-cancelling notification with a stock download-done icon and posts it
 * under a single fixed id. On Android O and later the notification goes to the "lion_record"
 * channel, which carries the app's label as its name.
 */
package com.garnorio.ccpay.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Tells the user in the notification bar: the ticker as it comes, then the title and text that stay there. */
public class NotificationUtil {
    private static final String CHANNEL = "lion_record";

    public static void show(Context context, String ticker, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O every notification needs a channel; creating one that already exists
        // doesn't add a second, so it is done on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setTicker(ticker)
                .setContentTitle(title).setContentText(text).setAutoCancel(true);
        // The id derives from the fixed channel name, so every call replaces the last notification
        // instead of adding another.
        manager.notify(CHANNEL.hashCode(), builder.build());
    }
}
