/*
 * Callbacks for the phone bind: the code request's result, then the bind's.
 */
package com.dornebex.usercenter;

import com.dornebex.base.BaseView;

public interface BandPhoneView extends BaseView {
	void receiveUserBandPhoneGetCode(int code, String data);

	void receiveUserBandPhone(int code, String data);
}
