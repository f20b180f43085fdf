package com.garnorio.ccpay.util;

import android.content.Context;

import com.dornebex.util.Utils;

/** The game's package id with ccpay, which the message requests send. */
public class ClipboardUtil {
    /** The manifest meta-data "app_id". */
    public static int getPackageId(Context context) {
        return Integer.parseInt(Utils.GetApplicationMetaData(context, "app_id"));
    }
}
