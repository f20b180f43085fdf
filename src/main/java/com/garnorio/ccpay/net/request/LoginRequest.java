/*
 * Logs in with a user name and password. A successful reply's results object becomes an SdkUser.
 * Only then are the credentials recorded in LoginInfoManager and GeneralPrefs, and the code 200
 * result is returned.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.util.LoginInfoManager;
import com.garnorio.ccpay.j.prefs.GeneralPrefs;
import com.garnorio.ccsdk.SdkUser;

import java.util.TreeMap;

import org.json.JSONObject;

/** 登录 */
public class LoginRequest extends ApiTask {
	private String userName;
	private String password;

	public LoginRequest(Context context, String username, String password,ApiCallback apiCallback) {
		super(context, apiCallback);
		this.userName = username;
		this.password = password;
		mApiName = "v3.user.login";
	}

	@Override
	public void putParams(TreeMap params) {
		params.put("username", userName);
		params.put("password", password);
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
	        JSONObject jsonObject = response.getJSONObject(this.mApiName);
	        boolean isSuccess = jsonObject
	          .getBoolean("isSuccess");
	        if (isSuccess) {
	          JSONObject jobj = jsonObject.getJSONObject("results");
	          if (jobj != null) {
	            // Built before the credentials are saved, so a reply that fails to parse saves
	            // nothing.
	            SdkUser userInfo = new SdkUser(jobj);
	            LoginInfoManager.getInstance().addLoginUser(mContext, this.userName, this.password);
	            GeneralPrefs.getInstance().setAccountPassword(this.userName, this.password);
	            return new ApiResult(200, userInfo);
	          }
	        } else {
	          String msg = jsonObject.getString("msg");
	          // Failure returns the server message with -1.
	          return new ApiResult(-1, msg);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when parsing throws, giving the inherited error result.
		return mErrorResult;
	}

}
