package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.app.Application;

import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * The ccpay SDK's state that its parts share: the application, the app id, the logged-in user. It is one object
 * with CCPaySdk, the face the channel adapter calls.
 */
public class SDK {
    Application mApplication;
    int mAppId;
    SdkUser mSdkUser;
    private SdkLogoutListener mLogoutListener;

    SDK() {
    }

    public static SDK getInstance() {
        return CCPaySdk.getInstance();
    }

    public Application getApplication() {
        return mApplication;
    }

    /** The game's id with ccpay: the manifest meta-data "app_id". */
    public int getAppId() {
        return mAppId;
    }

    /** The logged-in user, or null. */
    public SdkUser getSdkUser() {
        return mSdkUser;
    }

    /** The listener told of each logout; a newer one replaces it. */
    public void setOnLoginOutListener(SdkLogoutListener listener) {
        mLogoutListener = listener;
    }

    /** Forgets the user and tells the logout listener. */
    public void logout(Activity activity) {
        mSdkUser = null;
        if (mLogoutListener != null) {
            mLogoutListener.onLoginOut();
        }
    }
}
