package com.dornebex.certification;

import com.dornebex.base.BaseView;

/**
 * View for ID-based real-name certification, fed by IdCertificationPresenter.
 */
public interface UserCertificationView extends BaseView {

	/**
	 * 实名认证（用户未完善实名认证的情况）
	 * @param code
	 * @param data
	 */
	void receiveUserReqCertification(int code, String data);
}
