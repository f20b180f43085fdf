/*
 * Gets the email unbind request's result code and data.
 */
package com.dornebex.usercenter;

import com.dornebex.base.BaseView;

public interface UnbandEmailView extends BaseView {
	void receiveUserUnBandEmail(int code, String data);
}
