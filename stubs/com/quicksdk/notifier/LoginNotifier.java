package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Stand-in (aggregator framework): told how a login ended; success comes through the framework's Connect. */
public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
