/*
 * Screen helpers that give the display rotation in degrees and the current local time as a
 * file-name stamp.
 */
package com.garnorio.ccpay.util2;

import android.content.Context;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class ScreenUtil {
    public static int getRotationDegrees(Context context) {
        int degrees = 0;
        // A null context, or a rotation outside the four constants, gives 0.
        if (context == null)
            return 0;

        Display display = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        // 90 and 270 are swapped on purpose
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 270;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 90;
                break;
        }
        return degrees;
    }

    /**
     * 返回指定格式的当前时间戳
     */
    public static String getTimeStamp() {
        java.util.Calendar cld = java.util.Calendar.getInstance();
        cld.setTimeInMillis(System.currentTimeMillis());
        int year = cld.get(java.util.Calendar.YEAR);
        // Calendar months start at 0, hence the month + 1 below.
        int month = cld.get(java.util.Calendar.MONTH);
        int day = cld.get(java.util.Calendar.DAY_OF_MONTH);
        int hour = cld.get(java.util.Calendar.HOUR_OF_DAY);
        int minute = cld.get(java.util.Calendar.MINUTE);
        int second = cld.get(java.util.Calendar.SECOND);
        // Gives a four-digit year, a two-digit month and day, an underscore, then 24-hour hours,
        // minutes and seconds of two digits each, with no separators; ScreenRecordManager appends
        // .mp4.
        return String.format("%4d%02d%02d_%02d%02d%02d", year, month + 1, day, hour, minute, second);
    }
}
