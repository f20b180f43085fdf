package com.quicksdk.ex;

/** Stand-in (aggregator framework): where in the channel flow an error was caught. */
public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
