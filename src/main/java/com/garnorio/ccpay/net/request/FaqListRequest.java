/*
 * Fetches the FAQ list and folds its flat array of entries into groups. Each array element yields
 * both a FaqGroup and a FaqItem. The first element with a given group id supplies the group, and
 * every element's item is appended to it.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.bean.FaqGroup;
import com.garnorio.ccpay.bean.FaqItem;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** 常见问题列表 */
public class FaqListRequest extends ApiTask {

	public FaqListRequest(Context context,ApiCallback apiCallback) {
		super(context, apiCallback);
		mApiName = "v3.sdk.faqList";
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
				ArrayList<FaqGroup> data = new ArrayList<FaqGroup>();
				// When results is not an array, the success result carries an empty list. A
				// missing results key throws and gives the error result.
				if (obj.get("results") instanceof JSONArray) {
					JSONArray arr = obj.getJSONArray("results");
					// 按分组归并问题条目
					HashMap<String, FaqGroup> cache = new HashMap<String, FaqGroup>();
					for (int i = 0; i < arr.length(); i++) {
						JSONObject jobj = arr.getJSONObject(i);
						FaqGroup faqGroup = new FaqGroup(jobj);
						FaqItem faqItem = new FaqItem(jobj);
						// Example: elements with group ids A, B, A give two groups in the order A,
						// B, with A holding two items. The group built from the third element is
						// dropped.
						FaqGroup faqGroupEntry = cache.get(faqGroup.groupId);
						if (faqGroupEntry == null) {
							cache.put(faqGroup.groupId, faqGroup);
							// data keeps first-seen order while cache gives lookup by id.
							data.add(faqGroup);
							faqGroupEntry = faqGroup;
						}
						faqGroupEntry.items.add(faqItem);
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
