/*
 * Creates a purchase order for a custom amount and remembers the server's transaction number. The
 * constructor reads the last saved number and putParams sends it with the order fields. A
 * successful parseResponse then saves the new number, so each order passes its predecessor's
 * number to the server.
 */
package com.garnorio.ccpay.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.BuyOrder;
import com.garnorio.ccpay.net.ApiCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.ApiTask;
import com.garnorio.ccpay.util.PayTnPreferences;
import com.garnorio.ccsdk.SdkOrderInfo;

import java.util.TreeMap;

import org.json.JSONObject;

/** 自定义金额创建交易订单 */
public class CreateBuyOrderRequest extends ApiTask {

	private SdkOrderInfo orderInfo;
	private String previousTransactionNo;
	
	public CreateBuyOrderRequest(Context context,SdkOrderInfo orderInfo, ApiCallback apiCallback) {
		super(context, apiCallback);
		this.orderInfo = orderInfo;
		mApiName = "v3.sdk.createCustomBuyOrder";
		// Read once at construction, so a number saved after this point is not sent by this
		// instance.
		previousTransactionNo = PayTnPreferences.getPayTn(context);
	}

	@Override
	public void putParams(TreeMap params) {
		params.put("partnerTransactionNo", orderInfo.transactionNo);
		// Quantity is always 1; the amount itself goes in custom_amount.
		params.put("quantity", 1);
		// Left out entirely when no earlier number is stored, for example on the first order.
		if (!TextUtils.isEmpty(previousTransactionNo)) {
			params.put("previousTransactionNo", previousTransactionNo);
		}
		params.put("productId", orderInfo.productId);
		params.put("partner_ext", orderInfo.ext);
		params.put("productName", orderInfo.productTitle);
		params.put("custom_amount", orderInfo.orderAmount);
	}

	@Override
	public Object parseResponse(JSONObject response) {
		ApiResult apiResult = null;
		try {
			JSONObject jsonObject = response.getJSONObject(mApiName);
			boolean isSuccess = jsonObject.getBoolean("isSuccess");
			if (isSuccess) {
		        JSONObject jobj = jsonObject.getJSONObject("results");
		        BuyOrder buyOrder = new BuyOrder(jobj);
		        // Saved before the result is built, so the next request picks it up as
		        // previousTransactionNo.
		        PayTnPreferences.setPayTn(mContext, buyOrder.transactionNo);
		    	apiResult = new ApiResult(200,buyOrder);
			} else {
				String msg = jsonObject.getString("msg");
				apiResult = new ApiResult(
						-1, msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			apiResult = mErrorResult;
		}
		return apiResult;
	}

}
