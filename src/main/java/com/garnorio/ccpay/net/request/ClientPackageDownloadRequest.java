/*
 * Queries download information for one fixed client package name. The results object of a
 * successful reply is wrapped in an AccountBean inside a code 200 ApiResult.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.bean.AccountBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

/** 查询下载包名信息接口 */
public class ClientPackageDownloadRequest extends ApiTask {

	public ClientPackageDownloadRequest(Context context, ApiCallback apiCallback) {
		super(context, apiCallback);
		mApiName = "v3.sdk.clientPackageDownload";
	}

	@Override
	public void putParams(TreeMap params) {
		// The package name is fixed, so every instance sends the same parameter.
		params.put("client_package_name", "com.garnorio.market");
	}

	@Override
	public Object parseResponse(JSONObject response) {
		ApiResult apiResult = null;
		try {
			JSONObject obj = response.getJSONObject(mApiName);
			// Read up front, so a missing msg fails the whole parse even on success.
			String message = obj.getString("msg");
			boolean isSuccess = obj.getBoolean("isSuccess");
			if (isSuccess) {
				JSONObject jobj = obj.getJSONObject("results");
				AccountBean data = new AccountBean(jobj);
				apiResult = new ApiResult(200,data);
			} else {
				apiResult = new ApiResult(-1,message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			apiResult = mErrorResult;
		}
		return apiResult;
	}

}
