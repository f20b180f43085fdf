/*
 * True only for eleven digits whose first is 1 and second 3 to 9.
 */
package com.garnorio.ccpay.util;

import java.util.regex.Pattern;

public class PhoneUtils {
    public static boolean isPhoneNumber(String phone) {
        return Pattern.compile("^(1[3-9])\\d{9}$").matcher(phone).matches();
    }
}
