package com.garnorio.ccpay.util;

import android.content.Context;

public class DensityUtil {
    /** Pixels for a length in dp on this screen. */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
