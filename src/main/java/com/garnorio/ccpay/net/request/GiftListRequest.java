/*
 * Requests one page of gift bags for a package name and builds a list of GiftBean from the results
 * array. putParams sends the page and, when set, the page size. parseResponse returns the list
 * with 200 on success, -1 with msg on rejection, or defaultError on any parse error.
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

public class GiftListRequest extends ApiTask {
	private String packageName;
	private int page, pageSize;

	public GiftListRequest(Context ctx, String name, int page, int size, ApiCallback cb) {
		super(ctx, cb);
		packageName = name;
		this.page = page;
		pageSize = size;

		apiMethod = "v3.app.giftbagList";
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject object = response.getJSONObject(apiMethod);
			if (object.getBoolean("isSuccess")) {
				List<GiftBean> gifts = new ArrayList<GiftBean>();
				// A success without a results array still returns 200, with an empty list.
				if (object.optJSONArray("results") != null) {
					JSONArray array = object.getJSONArray("results");
					for (int i=0; i < array.length(); i ++) {
						JSONObject giftObject = array.getJSONObject(i);
						GiftBean bean = new GiftBean(giftObject);
						gifts.add(bean);
					}
				}
				return new ApiResult(200, gifts);
			} else {
				String msg = object.getString("msg");
				return new ApiResult(-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultError;
	}

	@Override
	public void putParams(TreeMap<String, Object> params) {
		params.put("for_package", packageName);
		// The exclusion id is always sent as an empty string.
		params.put("exclude_giftbag_id", "");
		params.put("page", page);
		// A page size of 0 leaves page_size out, so the server's own default applies.
		if (pageSize != 0) {
			params.put("page_size", pageSize);
		}
	}
}
