package com.quicksdk.notifier;

/** Stand-in (aggregator framework): told when the channel's init ends. */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
