package com.garnorio.ccpay.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class LayoutUtils {
    /** A new view of the layout, with no parent. */
    public static View inflate(Context context, int layoutId) {
        // With no parent, the root's layout_* attributes are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
