/*
 * Receives the password change's result code and data from ModifyPwdPresenter.
 */
package com.dornebex.usercenter;

import com.dornebex.base.BaseView;

public interface ModifyPwdView extends BaseView {
	void receiveUserModifyPwd(int code, String data);
}
