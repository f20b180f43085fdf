/*
 * Makes an activity's status bar see-through and measures its height. On Lollipop and later it
 * clears the translucent flag, requests a stable full-screen layout, enables drawing of system bar
 * backgrounds and sets a transparent status bar color. On KitKat it sets the translucent flag
 * instead, and older versions are left as they are. Flag values and setStatusBarColor are found by
 * reflection through ReflectUtil, so a failed lookup is printed and the remaining steps are
 * skipped.
 */
package com.garnorio.ccpay.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    public StatusBarUtils() {
    }

    public static void applyTranslucentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTranslucentStatusBarLollipop(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBarKitKat(activity, true);
        }
    }

    @TargetApi(21)
    public static void setTranslucentStatusBarLollipop(Activity activity) {
        Window window = activity.getWindow();

        try {
            // FLAG_TRANSLUCENT_STATUS must be cleared, or the status bar color set below is not
            // applied.
            int flag = (Integer) ReflectUtil.getStaticField(WindowManager.LayoutParams.class.getName(), "FLAG_TRANSLUCENT_STATUS");
            window.clearFlags(flag);
            int visibility = (Integer) ReflectUtil.getStaticField(View.class.getName(),
                    "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
            int layoutStable = (Integer) ReflectUtil.getStaticField(View.class.getName(),
                    "SYSTEM_UI_FLAG_LAYOUT_STABLE");
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
            // insets steady when bars show or hide.
            window.getDecorView().setSystemUiVisibility(layoutStable
                    | visibility);
            int flagDrawsBars = (Integer) ReflectUtil.getStaticField(
                    WindowManager.LayoutParams.class.getName(),
                    "FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
            // Without this flag the window does not draw the status bar background, so the color
            // set next would have no effect.
            window.addFlags(flagDrawsBars);

            Method setStatusBarColor = Window.class.getDeclaredMethod(
                    "setStatusBarColor", Integer.TYPE);
            setStatusBarColor.invoke(window, Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(19)
    public static void setTranslucentStatusBarKitKat(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();

        try {
            int flag = (Integer) ReflectUtil.getStaticField(WindowManager.LayoutParams.class.getName(), "FLAG_TRANSLUCENT_STATUS");
            // Sets or clears only the translucent-status bit and keeps every other window flag;
            // setAttributes then applies the change.
            if (on) {
                winParams.flags = winParams.flags | flag;
            } else {
                winParams.flags = winParams.flags & (~flag);
            }
            win.setAttributes(winParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection and returns it in
     * pixels. If that fails, it uses the top of an Activity's visible display frame, and otherwise
     * returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimen = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int resourceId = ((Integer)field.get(dimen)).intValue();
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback needs an Activity's window; for any other context the height stays 0.
            if (context instanceof Activity) {
                Rect frame = new Rect();
                ((Activity) context).getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(frame);
                statusBarHeight = frame.top;
            }
        }

        return statusBarHeight;
    }
}
