package com.garnorio.ccpay.util.check;

import android.graphics.Color;
import android.widget.TextView;

import com.garnorio.ccpay.util.ToastUtils;

import java.util.regex.Pattern;

/** Checks of what the user typed, as FormUtils does: a wrong value turns red and is told in a toast. */
public class InputChecker {
    /** A QQ number: 5 to 11 digits, the first not 0. */
    public static boolean validateQq(TextView tv) {
        // Trimmed first, so spaces around the number pass. 12345 passes; 01234 and 1234 fail.
        if (Pattern.compile("^[1-9]\\d{4,10}$").matcher(tv.getText().toString().trim()).matches()) {
            return true;
        }
        // Only a failure recolours the field, and success leaves the colour as it is.
        tv.setTextColor(Color.RED);
        ToastUtils.showShort(tv.getContext(), "QQ号码输入有误~");
        return false;
    }
}
