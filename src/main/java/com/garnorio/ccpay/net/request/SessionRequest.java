/*
 * Refreshes the logged-in session through v3.sdk.refreshSession. On success, the SdkUser built
 * from the answer replaces the SDK's user before it goes back as a 200 ApiResult.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccsdk.SdkUser;

import org.json.JSONObject;

/** Renews the logged-in user's session: the server's fresh view of the user, with a new token, becomes the SDK's user. */
public class SessionRequest extends ApiTask {

    public SessionRequest(Context context, ApiCallback callback) {
        super(context, callback);
        this.methodName = "v3.sdk.refreshSession";
    }

    @Override
    public Object parseResult(JSONObject data) {
        try {
            // The answer sits under the method's own name; a missing key or a non-boolean
            // isSuccess throws and falls to the catch.
            data = data.getJSONObject(methodName);
            if (!data.getBoolean("isSuccess")) {
                return new ApiResult(-1, data.getString("msg"));
            }
            SdkUser user = new SdkUser(data.getJSONObject("results"));
            // Set here, inside parsing, so the SDK already holds the new user when deliver calls
            // onSuccess.
            SDK.getInstance().setSdkUser(user);
            return new ApiResult(200, user);
        } catch (Exception e) {
            e.printStackTrace();
            // The generic -1 result, the same object as defaultError.
            return defaultResult;
        }
    }
}
