/*
 * Stores and reads one payment-order string under the key "pay_tn" through PreferenceStore; the
 * getter gives "" when nothing has been saved.
 */
package com.garnorio.ccpay.util;

import android.content.Context;

/**
 * 支付单缓存
 */
public class PayTnPreferences {
	
	/**
	 * 获取支付单
	 */
    public final static String getPayTn(Context context) {
    	return new PreferenceStore(context).getString("pay_tn", "");
    }

	/**
	 * 设置支付单
	 */
	public final static void setPayTn(Context context, final String value) {
		new PreferenceStore(context).putString("pay_tn",value);
    }
}
