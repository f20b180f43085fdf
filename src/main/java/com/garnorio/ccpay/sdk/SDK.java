package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.garnorio.ccpay.bean.EntityAuthBean;
import com.garnorio.ccpay.j.gametime.GameTimeSyncHelper;
import com.garnorio.ccpay.util.AppUtils;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * The ccpay SDK's state that its parts share: the application, the app id, the logged-in user and the Activity
 * the login runs on. It is one object with CCPaySdk, the face the channel adapter calls.
 */
public class SDK {
    /**
     * Package-private so CCPaySdk, in the same package, sets these directly.
     */
    Application mApplication;
    int mAppId;
    SdkUser mSdkUser;
    Activity mActivity;
    private EntityAuthBean mEntityAuthBean = new EntityAuthBean();
    private SdkLogoutListener mLogoutListener;

    /**
     * Package-private: CCPaySdk's single instance is the only SDK object.
     */
    SDK() {
    }

    public static SDK getInstance() {
        // Always the CCPaySdk singleton, so state set through either type is the same.
        return CCPaySdk.getInstance();
    }

    public Application getApplication() {
        return mApplication;
    }

    /** The game's id with ccpay: the manifest meta-data "app_id". */
    public int getAppId() {
        return mAppId;
    }

    /** The package of the game that the SDK runs in, and its version, which feedback is sent with. */
    public String getSdkVersionPkg() {
        // The host game's package name, not one of the SDK's own.
        return mApplication.getPackageName();
    }

    public String getSdkVersionName() {
        return AppUtils.getVersionName(mApplication);
    }

    public int getSdkVersionCode() {
        return AppUtils.getVersionCode(mApplication);
    }

    /** The logged-in user, or null. */
    public SdkUser getSdkUser() {
        return mSdkUser;
    }

    /** The user as the server last gave it (a renewed session). */
    public void setSdkUser(SdkUser user) {
        mSdkUser = user;
    }

    /** The Activity the login ran on, where the SDK shows its dialogs. */
    public Activity getActivity() {
        return mActivity;
    }

    /** The phone bound to the user's account, or null. */
    public String getPhone() {
        return mSdkUser == null ? null : mSdkUser.phone;
    }

    public void updatePhone(String phone) {
        // Call only while a user is logged in, since mSdkUser is dereferenced.
        mSdkUser.phone = phone;
    }

    public boolean isLogin() {
        return mSdkUser != null;
    }

    /** The user's real-name record, as far as the server has told it. */
    public EntityAuthBean getEntityAuthBean() {
        return mEntityAuthBean;
    }

    /**
     * Tells the listener success when the user has granted all the permissions; else asks the user for them, so
     * that a later call can succeed, and tells the listener it failed.
     */
    public void requestPermission(String[] permissions, int requestCode, OnPermissionsListener listener) {
        for (String permission : permissions) {
            // Needs a login first, because mActivity is set only by login.
            if (mActivity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // At the first missing permission, the whole set is requested again, including the
                // granted ones.
                mActivity.requestPermissions(permissions, requestCode);
                // onFail comes at once, before the user answers. The answer goes to the Activity's
                // onRequestPermissionsResult, not to this listener.
                listener.onFail(requestCode);
                return;
            }
        }
        // An empty array counts as all granted.
        listener.onSuccess(requestCode);
    }

    /** The listener told of each logout; a newer one replaces it. */
    public void setOnLoginOutListener(SdkLogoutListener listener) {
        mLogoutListener = listener;
    }

    /** Forgets the user and their real-name record, ends the play-time count and tells the logout listener. */
    public void logout(Activity activity) {
        mSdkUser = null;
        // A fresh record, so the next user does not see the previous user's.
        mEntityAuthBean = new EntityAuthBean();
        GameTimeSyncHelper.getInstance().notifyLogout();
        if (mLogoutListener != null) {
            // Only the last listener set is told, and none is told when nothing was set.
            mLogoutListener.onLoginOut();
        }
    }
}
