package com.quicksdk.notifier;

/** Stand-in (aggregator framework): told when the channel's exit ends. */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
