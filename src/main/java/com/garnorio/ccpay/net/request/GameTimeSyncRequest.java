/*
 * Syncs play time for a package id and parses the reply into a GameTimeInfo. The sync type decides
 * what putParams sends. Type 0 sends only the id, type 2 sends a remaining time of 0, and any
 * other type sends the caller's remaining time.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;

import com.garnorio.ccpay.bean.GameTimeInfo;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;

import java.util.TreeMap;

import org.json.JSONObject;

public class GameTimeSyncRequest extends ApiTask {
	private int syncType;
	private int packageId;
	private int mSurplusTime;

	public GameTimeSyncRequest(Context ctx, int id, int surplusTime,int type, ApiCallback cb) {
		super(ctx, cb);
		apiMethod = "v4.sdkUser.syncGameTime";

		syncType = type;
		packageId = id;
		mSurplusTime = surplusTime;
	}

	@Override
	public Object parseResponse(JSONObject response) {
		try {
			JSONObject object = response.getJSONObject(apiMethod);
			String msg = object.getString("msg");
			if (object.getBoolean("isSuccess")) {
				JSONObject results = object.getJSONObject("results");
				if (results != null) {
					GameTimeInfo info = new GameTimeInfo(results);
					return new ApiResult(200, info);
				}
			} else {
				return new ApiResult(-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defaultError;
	}

	@Override
	public void putParams(TreeMap<String, Object> params) {
		params.put("packageId", packageId);

		if (syncType == 2){
			// This overwrites the stored value, so the field stays 0 after putParams runs for type
			// 2.
			mSurplusTime = 0;
		}
		//类型不为 0 时上报剩余时长
		if (syncType != 0){
			params.put("surplusTime", mSurplusTime);
		}

	}
}
