package com.garnorio.ccpay.util;

/** Numbers as the lists show them. */
public class FormatUtil {
    /** The number, or "max+" above max. */
    public static String formatNumber(int number, int max) {
        // Equal to max still shows the number: with max 99, 99 gives "99" and 100 gives "99+".
        return number > max ? max + "+" : String.valueOf(number);
    }
}
