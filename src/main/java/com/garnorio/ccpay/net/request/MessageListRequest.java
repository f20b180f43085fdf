/*
 * Fetches one page of feedback messages for the current package id and turns each element of the
 * results array into a SystemMsgBean. The package id is looked up once in the constructor and sent
 * with page and page_size.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.bean.SystemMsgBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.util.ClipboardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** 获取信息列表 */
public class MessageListRequest extends ApiTask {

	private int page;
	private int pageSize;
	private int packageId;

	public MessageListRequest(Context context, int page, int pageSize,ApiCallback apiCallback) {
		super(context, apiCallback);
		this.page = page;
		this.pageSize = pageSize;
        // Read once here. All three parameters are sent on every call, page_size included even
        // when it is 0.
        packageId = ClipboardUtil.getPackageId(context);
		mApiName = "v4.sdkUser.getFeedbackMsg";
	}

	@Override
	public void putParams(TreeMap params) {
		params.put("package_id", packageId);
		params.put("page", page);
		params.put("page_size", pageSize);
	}

	@Override
	public Object parseResponse(JSONObject response) {
		ApiResult apiResult = null;
		try {
			JSONObject obj = response.getJSONObject(mApiName);
			boolean isSuccess = obj.getBoolean("isSuccess");
			if (isSuccess) {
				List<SystemMsgBean> data = new ArrayList<SystemMsgBean>();
				// get throws when results is missing, giving the error result. A present non-array
				// value gives an empty list with code 200.
				if (obj.get("results") instanceof JSONArray) {
					JSONArray arr = obj.getJSONArray("results");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject jobj = arr.getJSONObject(i);
						SystemMsgBean message = new SystemMsgBean(jobj);
						data.add(message);
					}
				}
				apiResult = new ApiResult(200,data);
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
