/*
 * Each setter replaces both the background drawable and the text colour, so any one call fully
 * overrides whatever style another left. No state is kept, and they can be called in any order.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

/** The gift button's looks: red while it offers an action, grey once booked, framed in red once taken. */
public class ButtonStyleUtil {
    public static void setActiveStyle(TextView button, Context context) {
        button.setBackgroundResource(R.drawable.lion_common_red_round_selector);
        button.setTextColor(context.getResources().getColor(R.color.lion_common_white));
    }

    public static void setBookedStyle(TextView button, Context context) {
        button.setBackgroundResource(R.drawable.lion_common_gray_round_nor);
        button.setTextColor(context.getResources().getColor(R.color.lion_common_white));
    }

    public static void setTakenStyle(TextView button, Context context) {
        button.setBackgroundResource(R.drawable.lion_common_red_frame_round_nor);
        // Taken is the only one of the three styles with red text instead of white.
        button.setTextColor(context.getResources().getColor(R.color.lion_common_basic_red));
    }
}
