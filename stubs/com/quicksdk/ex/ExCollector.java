package com.quicksdk.ex;

import android.util.Log;

/** Stand-in (aggregator framework): collects the errors the channel adapter catches; here it logs them. */
public class ExCollector {
    public static void reportError(Throwable error, ExNode node) {
        Log.e("ExCollector", node + ": " + error, error);
    }
}
