/*
 * Gets the results of the unbind pin request and of the unbind itself.
 */
package com.dornebex.usercenter;

import com.dornebex.base.BaseView;

public interface UnbandPhoneView extends BaseView {
	void receiveUserUnBandPhoneGetCode(int code, String data);

	void receiveUserUnBandPhone(int code, String data);
}
