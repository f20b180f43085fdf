/*
 * Fetches the exit-screen ad without parameters and wraps the results object in a LogOutAdv inside
 * a code 200 ApiResult.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.bean.LogOutAdv;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/** sdk退出游戏页广告*/
public class LogOutAdvRequest extends ApiTask {

	public LogOutAdvRequest(Context context,ApiCallback apiCallback) {
		super(context, apiCallback);
		mApiName = "v3.commonservice.getSdkLogOutAdv";
	}

	@Override
	public void putParams(TreeMap params) {
	}

	@Override
	public Object parseResponse(JSONObject response) {
		ApiResult apiResult = null;
		try {
			JSONObject obj = response.getJSONObject(mApiName);
			boolean isSuccess = obj.getBoolean("isSuccess");
			if (isSuccess) {
				// A missing or non-object results throws and gives the error result instead.
				LogOutAdv logOutAdv = new LogOutAdv(obj.getJSONObject("results"));
				apiResult = new ApiResult(200,logOutAdv);
			} else {
				String msg = obj.getString("msg");
				apiResult = new ApiResult(-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			apiResult = mErrorResult;
		}
		return apiResult;
	}	

}
