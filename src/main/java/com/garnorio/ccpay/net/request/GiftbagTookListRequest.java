/*
 * Fetches one page of gift bags the user has taken and turns each element of the results array
 * into a GiftBean. page is always sent, and page_size only when it is non-zero.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** 获取已领取的礼包列表 */
public class GiftbagTookListRequest extends ApiTask {
	private int page;
	private int pageSize;
	
	public GiftbagTookListRequest(Context context, int page, int pageSize, ApiCallback apiCallback) {
		super(context, apiCallback);
		this.mApiName = "v3.userGiftbag.tookList";
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public void putParams(TreeMap params) {
		params.put("page", page);
		// A pageSize of 0 means no page_size parameter is sent.
		if(pageSize != 0)
			params.put("page_size", pageSize);
	}

	@Override
	public Object parseResponse(JSONObject response) {
		ApiResult apiResult = null;
		try {
			JSONObject obj = response.getJSONObject(mApiName);
			boolean isSuccess = obj.getBoolean("isSuccess");
			if (isSuccess) {
				List<GiftBean> data = new ArrayList<GiftBean>();
				// optJSONArray returns null when results is missing or not an array. Either case
				// gives a code 200 result with an empty list rather than an error.
				if (obj.optJSONArray("results") != null) {
					JSONArray arr = obj.getJSONArray("results");
					for (int i = 0; i < arr.length(); i++) {
						// An element that is not an object throws and turns the whole page into
						// the error result.
						JSONObject jobj = arr.getJSONObject(i);
						GiftBean giftBean = new GiftBean(jobj);
						data.add(giftBean);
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
