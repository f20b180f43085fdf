/*
 * Receives the email binding reply's code and data.
 */
package com.dornebex.usercenter;

import com.dornebex.base.BaseView;

public interface BandEmailView extends BaseView {
	void receiveUserBandEmail(int code, String data);
}
