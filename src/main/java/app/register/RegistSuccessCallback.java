/*
 * Finishes quick registration once the under-age check reports back. It marks the SDK logged in
 * and saves the name and the owner's submitted password to preferences and the local user table.
 * It then dismisses the dialog, registers with the advertising manager and passes a uid and token
 * JSON to the SDK login callback. Finally it tries a screenshot of the dialog view and picks the
 * success toast based on that result.
 */
package app.register;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.NXBAdvertise.AdvertiseManager;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ScreenshotUtil;
import com.dornebex.util.ToastUtil;

import app.underage.LoginLimitCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RegistSuccessCallback implements LoginLimitCallback {
    final RegistDialog owner;
    final String username;
    final String timeStamp;
    final String uid;
    final String token;

    RegistSuccessCallback(RegistDialog owner, String username, String timeStamp, String uid, String token) {
        this.owner = owner;
        this.username = username;
        this.timeStamp = timeStamp;
        this.uid = uid;
        this.token = token;
    }

    @Override
    public void isLoginLimit(boolean isLimit) {
        SDKEntry.getSdkInstance().isLogin = true;
        SharedPreferences sp = owner.getViewContext().getSharedPreferences("deepsea", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("username", username);
        // This is the password RegistDialog captured from its field at submit time.
        editor.putString("password", owner.password);
        editor.putString("isPush", "true");
        editor.commit();
        // "1" is stored in the realname column, and the row replaces any earlier row with the same
        // name.
        owner.saveUserRecord(username, owner.password, timeStamp, "1");
        owner.dismissDiglogView();
        AdvertiseManager manager = AdvertiseManager.defaultManager(owner.getViewContext());
        manager.registration((Activity) owner.getViewContext());
        JSONObject obj = new JSONObject();
        // If a put throws, the callback still receives whatever fields were added before the
        // failure.
        try {
            obj.put("uid", uid);
            obj.put("token", token);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        SDKEntry.getSdkInstance().getCallBack().onLoginCallback(true, obj.toString());
        // The screenshot uses the owner's dialog view after the first dismiss, and a success picks
        // the toast that mentions the screenshot.
        if (ScreenshotUtil.shotByDialog(owner.getViewContext(), owner.getDialogView())) {
            ToastUtil.show(owner.getViewContext(), owner.getViewContext().getString(ResourceUtil.getStringId(owner.getViewContext(), "shsdk_regist_suc_screen")));
        } else {
            ToastUtil.show(owner.getViewContext(), owner.getViewContext().getString(ResourceUtil.getStringId(owner.getViewContext(), "shsdk_regist_suc")));
        }
        owner.dismissDiglogView();
    }
}
