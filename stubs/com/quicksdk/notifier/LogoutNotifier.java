package com.quicksdk.notifier;

/** Stand-in (aggregator framework): told when the user has logged out. */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
