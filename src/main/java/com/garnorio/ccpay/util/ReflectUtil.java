package com.garnorio.ccpay.util;

import android.content.Context;

/** Platform constants and services read by name, so that the recorders name no type that SDK 21 lacks. */
public class ReflectUtil {
    public static Object getStaticField(String className, String fieldName) throws Exception {
        // The null target reads a static field. A missing class or public field throws.
        return Class.forName(className).getField(fieldName).get(null);
    }

    /** The system service whose name is the Context constant given, e.g. "MEDIA_PROJECTION_SERVICE". */
    public static Object getSystemService(Context context, String constantName) throws Exception {
        // The cast throws if the constant named is not a String.
        return context.getSystemService((String) getStaticField(Context.class.getName(), constantName));
    }
}
