package com.garnorio.ccpay.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dornebex.util.Utils;

/** Copies text to the clipboard; holds the game's package id with ccpay, which the message requests send. */
public class ClipboardUtil {
    public static void copyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and carries only the text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** The manifest meta-data "app_id". */
    public static int getPackageId(Context context) {
        // When the value read is not a whole number, parseInt throws NumberFormatException.
        return Integer.parseInt(Utils.GetApplicationMetaData(context, "app_id"));
    }
}
