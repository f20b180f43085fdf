/*
 * Validates phone-registration and login input, turns it into request parameters with CryptoUtil,
 * and sends each request through BasePresenter with a progress tip. Each public entry does nothing
 * unless checkConfig passes, and invalid input stops with a toast before any request. Responses
 * return through onRequestResult, which routes them to the RegistLoginView by action path. Setting
 * a password needs a JSON token string, so the flow runs code request, code verification, password
 * setup, then login.
 */
package app.register;

import android.content.Context;
import android.text.TextUtils;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.LoginApi;
import com.dornebex.login.LoginApiImpl;
import com.dornebex.util.CryptoUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistPresenter extends BasePresenter<RegistLoginView> {
    /**
     * One API instance built in the constructor and reused for every request.
     */
    private LoginApi accountApi;

    public RegistPresenter() {
        accountApi = new LoginApiImpl();
    }

    public void userGetRegistCode(Context context, String phone) {
        if (super.checkConfig(context)) {
            if (!Utils.isPhoneNumber(phone)) {
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "sh_input_your_number")));
                return;
            }
            // Carries game and channel ids, the phone and the fixed "register" marker with the
            // final flag false, unlike login, which passes true.
            String params = CryptoUtil.getRegisterAndLoginParams(
                    new String[]{SDKSettings.gameId, SDKSettings.channelId},
                    new String[]{phone}, new String[]{"register"}, false);
            sendRequestWithTip(accountApi.userGetRegistCode(params), context.getString(ResourceUtil.getStringId(context, "shsdk_get_phone_code")));
        }
    }

    public void userPhoneRegist(Context context, String phone, String pin2) {
        if (super.checkConfig(context)) {
            if (!Utils.isPhoneNumber(phone)) {
                ToastUtil.show(context, "请输入11位手机号码");
                return;
            }
            // pin2 must be non-null; an empty or whitespace-only code such as "  " trims to length
            // 0 and is rejected.
            if (pin2.equals("") || pin2.trim().length() == 0) {
                ToastUtil.show(context, "请输入验证码");
                return;
            }
            // No ids are passed here; the code travels next to the "register" marker.
            String params = CryptoUtil.getRegisterAndLoginParams(null,
                    new String[]{phone},
                    new String[]{"register", pin2}, false);
            sendRequestWithTip(accountApi.userPhoneRegist(params), context.getString(ResourceUtil.getStringId(context, "shsdk_get_phone_code")));
        }
    }
    public void userPhoneFinishRegist(Context context, String phone, String password, String jsonToken) {
        if (super.checkConfig(context)) {
            if (!Utils.isPhoneNumber(phone)) {
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_phone_miss")));
                return;
            }
            // Password must be 6 to 15 characters and pass Utils.isLetterOrDigit: "abc12" has 5
            // characters and is rejected, while "abc123" goes on to the token check.
            if (password == null || password.equals("") || password.length() < 6 ||
                    password.length() > 15 || !Utils.isLetterOrDigit(password)) {
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_regist_pwd_error")));
                return;
            }
            if (TextUtils.isEmpty(jsonToken)) {
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_phone_miss_token")));
                return;
            }
            String token = null;
            // If jsonToken isn't valid JSON or lacks a "token" key, the exception is printed,
            // token stays null and the request is still sent.
            try {
                JSONObject json = new JSONObject(jsonToken);
                token = json.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Phone and password come first, then game, channel, device id, platform and version,
            // followed by the parsed token.
            String params = CryptoUtil.getPhoneRegistParams(new String[]{phone, password},
                    new String[]{SDKSettings.gameId, SDKSettings.channelId, SDKSettings.imei,
                            "android", SDKSettings.version},
                    token, false);
            sendRequestWithTip(accountApi.userPhoneSetPwd(params), context.getString(ResourceUtil.getStringId(context,
                    "shsdk_init_regist_ing")));

        }
    }
    public void receiveUserLogin(Context context, String userName, String pwd) {
        if (super.checkConfig(context)) {
            // Either field null or empty toasts and sends nothing.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
                ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "shsdk_account_pwd_login_null")));
                return;
            }
            // Uses the same device fields as password setup, but passes them as the third array
            // with the final flag true.
            String params = CryptoUtil.getRegisterAndLoginParams(null, new String[]{userName, pwd},
                    new String[]{SDKSettings.gameId, SDKSettings.channelId,
                            SDKSettings.imei, "android", SDKSettings.version}, true);
            sendRequestWithTip(accountApi.userLogin(params), context.getString(ResourceUtil.getStringId(context,
                    "shsdk_login_ing")));
        }
    }

    @Override
    protected void onRequestResult(String action, int result, String jsonString, String msg) {
        if (action.equals("user/get_pin2")) {
            if (getView() != null) {
                getView().receiveUserGetRegistCode(result, jsonString);
            }
        }
        else if(action.equals("user/verify_pin")){
            if (getView() != null) {
                getView().receiveUserPhoneRegist(result, jsonString);
            }
        }
        else if (action.equals("user/phone_register")) {
            if (getView() != null) {
                getView().receiveUserPhoneSetPwd(result, jsonString);
            }
        }
        else if (action.equals("user/login")) {
            if (getView() != null) {
                getView().receiveUserLogin(result, jsonString);
            }
        }
    }
}
