package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/** Stand-in (aggregator framework): what a channel plug-in implements for the user. */
public interface IUserAdapter {
    void login(Activity activity);

    void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isEnterGame);

    void logout(Activity activity);

    UserInfo getUserInfo(Activity activity);
}
