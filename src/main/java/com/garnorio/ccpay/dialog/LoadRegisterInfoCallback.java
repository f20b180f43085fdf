/*
 * Takes the platform info fetched for AutoRegisterDialog. On success it stores the bean in the
 * dialog and continues with sendWithRegisterInfo. On failure it calls startSending with an empty
 * number, default content and no SMS, so polling still runs.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.bean.QuickRegisterInfoBean;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.util.ValueUtil;

class LoadRegisterInfoCallback extends AbstractCallback {

	final AutoRegisterDialog owner;

	LoadRegisterInfoCallback(AutoRegisterDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object obj) {
		super.onSuccess(obj);

		ApiResult result = (ApiResult) obj;
		// result.second must be a non-null QuickRegisterInfoBean, since sendWithRegisterInfo reads
		// its fields at once.
		QuickRegisterInfoBean registerInfoBean = (QuickRegisterInfoBean) result.second;
		owner.mRegisterInfoBean = registerInfoBean;
		owner.sendWithRegisterInfo();
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		super.onFailure(errorCode, errorMessage);
		// 默认信息, 以跳过短信验证
		owner.startSending("", ValueUtil.getDefaultRegisterContent(), false);
	}

}
