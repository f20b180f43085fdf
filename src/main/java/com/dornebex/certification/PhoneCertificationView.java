package com.dornebex.certification;

import com.dornebex.base.BaseView;

/**
 * View for phone-based certification; one callback per server request.
 */
public interface PhoneCertificationView extends BaseView {

	
	/**
	 * 实名认证（申请验证码）
	 * @param code
	 * @param data
	 */
	void receiveGetCertificationCode(int code, String data);
	
	
	/**
	 * 实名认证请求
	 * @param code
	 * @param data
	 */
	void receiveReqCertification(int code, String data);
}
