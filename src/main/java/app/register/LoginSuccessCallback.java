/*
 * Completes a login once the limit check answers: marks the SDK as logged in, persists the
 * credentials, records the account, closes the dialog and reports uid and token to the game's
 * login callback. The same steps run whatever isLimit is.
 */
package app.register;

import android.content.Context;
import android.content.SharedPreferences;

import app.underage.LoginLimitCallback;

import com.dornebex.sdk.SDKEntry;

import org.json.JSONException;
import org.json.JSONObject;

class LoginSuccessCallback implements LoginLimitCallback {
    final PhoneRegistDialog owner;
    final String username;
    final String timeStamp;
    final String uid;
    final String token;

    LoginSuccessCallback(PhoneRegistDialog owner,String username,String timeStamp,String uid,String token){
        this.owner = owner;
        this.username=username;
        this.timeStamp=timeStamp;
        this.uid = uid;
        this.token = token;
    }
    @Override
    public void isLoginLimit(boolean isLimit) {
        SDKEntry.getSdkInstance().isLogin = true;
        // The private "deepsea" preferences hold the last username and password; commit writes
        // synchronously, so they are stored before the dialog closes.
        SharedPreferences deepSharedPreferences = owner.getViewContext().getSharedPreferences("deepsea", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = deepSharedPreferences.edit();
        editor.putString("username", username);
        editor.putString("password", owner.password);
        editor.putString("isPush", "true");
        editor.commit();
        //增加缓存记录
        owner.saveUserRecord(username, owner.password, timeStamp, "1");
        //关闭Dialog
        owner.dismissDiglogView();
        //通知登录成功
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback receives a JSON string with uid and token keys, e.g.
        // {"uid":"1001","token":"t1"}.
        SDKEntry.getSdkInstance().getCallBack().onLoginCallback(true, jsonObject.toString());

    }
}
