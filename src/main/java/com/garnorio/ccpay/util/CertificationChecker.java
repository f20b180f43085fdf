package com.garnorio.ccpay.util;

/** Times of the real-name reminders, and amounts as a gift's detail shows them. */
public class CertificationChecker {
    /** How long after a real-name reminder the play time is not synced again: 30 minutes. */
    private static final long PERIOD = 30 * 60 * 1000L;

    /**
     * True while less than PERIOD has passed since shownAt, in epoch milliseconds.
     */
    public static boolean isWithinPeriod(long shownAt) {
        return System.currentTimeMillis() - shownAt < PERIOD;
    }

    /** An amount of yuan without its trailing zeros: 10.0 gives "10", 0.5 "0.5". */
    public static String formatAmount(double amount) {
        // Going through String.valueOf keeps the short decimal form, so 0.1 gives "0.1" and not
        // its long binary expansion.
        return new java.math.BigDecimal(String.valueOf(amount)).stripTrailingZeros().toPlainString();
    }
}
