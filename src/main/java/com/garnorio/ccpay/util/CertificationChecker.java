package com.garnorio.ccpay.util;

/** Times of the real-name reminders. */
public class CertificationChecker {
    /** How long after a real-name reminder the play time is not synced again: 30 minutes. */
    private static final long PERIOD = 30 * 60 * 1000L;

    public static boolean isWithinPeriod(long shownAt) {
        return System.currentTimeMillis() - shownAt < PERIOD;
    }
}
