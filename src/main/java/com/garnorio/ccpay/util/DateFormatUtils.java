/*
 * Formats millisecond timestamps as text in the device's default time zone, either as a date with
 * hours and minutes or as a date only.
 */
package com.garnorio.ccpay.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
    public DateFormatUtils() {
    }

    public static String formatDateTime(long timeStamp) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(new Date(timeStamp));
    }

    public static String formatDate(long timeStamp, boolean dash) {
        Date date = new Date(timeStamp);
        // dash selects "-" as the separator and false selects "."; both give a four-digit year.
        SimpleDateFormat sdf = dash ? new SimpleDateFormat("yyyy-MM-dd") : new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(date);
    }
}
