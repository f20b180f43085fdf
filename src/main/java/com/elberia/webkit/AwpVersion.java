/*
 * Static version queries: two fixed values, and a core version read by reflection that is null
 * when it cannot be read.
 */
package com.elberia.webkit;

import java.lang.reflect.Field;

public final class AwpVersion {
    private AwpVersion() {
    }

    public static int getAwpVersion() {
        return 2;
    }

    public static String getAwpBuildVersion() {
        return "3.2.0.2880";
    }

    public static String getAwpCoreVersion() {
        try {
            // Reads the static VERSION field of the named BuildConfig class with a null receiver;
            // setAccessible permits a non-public field, and any failure, including the cast,
            // returns null.
            Field field = Class.forName("com.sogou.org.chromium.base.BuildConfig").getDeclaredField("VERSION");
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (Throwable th) {
            return null;
        }
    }
}
