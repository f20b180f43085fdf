package com.quicksdk.apiadapter.chongchong;

import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;

/** Checks the role the game hands in, and logs when it left a field the channel needs empty. */
public class CheckGameRoleInfo {
    /**
     * Only logs a warning. The info is never changed, and the caller goes on whether or not a
     * field is empty.
     */
    public static void check(GameRoleInfo info) {
        if (TextUtils.isEmpty(info.getServerID()) || TextUtils.isEmpty(info.getGameRoleID())
                || TextUtils.isEmpty(info.getGameRoleName()) || TextUtils.isEmpty(info.getGameRoleLevel())) {
            Log.w(ActivityAdapter.logTag, "game role info is incomplete");
        }
    }
}
