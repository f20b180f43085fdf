/*
 * Submits an account deletion application with the reason, registration way, last orders, phones
 * and account image given to the constructor. On a successful reply, parseResponse logs the user
 * out when the context is an Activity and then triggers a global refresh before returning code
 * 200. Parsing therefore has side effects beyond building the result. A rejection keeps the
 * server's own code and msg, and a parse error gives defaultError.
 */
package com.garnorio.ccpay.net.request;

import android.app.Activity;
import android.content.Context;

import com.garnorio.ccpay.listener.RefreshManager;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.sdk.SDK;

import java.util.TreeMap;

import org.json.JSONObject;

public class ApplyDeleteRequest extends ApiTask {
    private String contactPhone;
    private String deleteReason;
    private String registerWay;
    private String lastThreeOrder;
    private String bindPhone;
    private String accountImage;

    public ApplyDeleteRequest(Context ctx, String deleteReason, String registerWay, String lastThreeOrder, String bindPhone, String contactPhone, String accountImage, ApiCallback cb) {
        super(ctx, cb);
        this.deleteReason = deleteReason;
        this.registerWay = registerWay;
        this.lastThreeOrder = lastThreeOrder;
        this.bindPhone = bindPhone;
        this.contactPhone = contactPhone;
        this.accountImage = accountImage;

        apiMethod = "v3.account.applyDelete";
    }

    @Override
    public Object parseResponse(JSONObject response) {
        ApiResult result = null;
        try {
            JSONObject object = response.getJSONObject(apiMethod);
            // Defaults to 0 when the reply has no code.
            int code = object.optInt("code");
            String msg = object.getString("msg");
            if (object.getBoolean("isSuccess")) {
                // Logout needs an Activity, so with any other Context the logout step is skipped
                // while the refresh still runs.
                if (mContext instanceof Activity) {
                    SDK.getInstance().logout((Activity) mContext);
                }
                RefreshManager.getInstance().refresh();
                result = new ApiResult(200, msg);
            } else {
                result = new ApiResult(code, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = defaultError;
        }
        return result;
    }

    @Override
    public void putParams(TreeMap<String, Object> params) {
        params.put("deleteReason", deleteReason);
        params.put("registerWay", registerWay);
        params.put("lastThreeOrder", lastThreeOrder);
        params.put("bindPhone", bindPhone);
        params.put("contactPhone", contactPhone);
        params.put("accountImage", accountImage);
        // A fixed upload flag is sent with every application, alongside the caller's fields.
        params.put("upload_flag", "ccplay");
    }
}
