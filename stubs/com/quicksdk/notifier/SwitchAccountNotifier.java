package com.quicksdk.notifier;

/** Stand-in (aggregator framework): told how an account switch ended, as a login is. */
public interface SwitchAccountNotifier extends LoginNotifier {
}
