/*
 * Small string helpers: upper-casing the first character, turning the literal text "null" into "",
 * and joining a list with a one-character separator.
 */
package com.garnorio.ccpay.util;

import java.util.List;

public class StringUtils {
    public StringUtils() {
    }

    /**
     * Null or empty input gives "" instead of null. For example "abc" becomes "Abc", and "Abc"
     * comes back unchanged.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            s = "";
        } else {
            char first = s.charAt(0);
            if (!Character.isUpperCase(first)) {
                s = Character.toUpperCase(first) + s.substring(1);
            }
        }

        return s;
    }

    public static String nullStringToEmpty(String str) {
        // Only the exact lowercase text "null" is replaced; a null argument throws
        // NullPointerException.
        if (str.equals("null")) {
            str = "";
        }

        return str;
    }

    /**
     * For example ["a","b","c"] with ',' gives "a,b,c" with no trailing separator, and an empty
     * list gives "". emptyEnd matters only for a null list, which gives "" when it is true and
     * null otherwise.
     */
    public static String join(List<String> array, char separator, boolean emptyEnd) {
        String s = null;
        if (array != null || emptyEnd) {
            if (array == null && emptyEnd) {
                s = "";
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < array.size(); i++) {
                    sb.append(array.get(i));

                    if (i < (array.size() - 1)) {
                        sb.append(separator);
                    }
                }

                s = sb.toString();
            }
        }
        return s;
    }
}
