/*
 * Changes the logged-in user's password. userModifyPwd checks the inputs locally, then sends
 * user/modify_pwd with the token behind a progress tip. onRequestResult hands that request's code
 * and data to the ModifyPwdView.
 */
package com.dornebex.usercenter;

import android.content.Context;
import android.text.TextUtils;

import com.dornebex.base.BasePresenter;
import com.dornebex.login.LoginApiImpl;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;

public class ModifyPwdPresenter extends BasePresenter<ModifyPwdView> {
	/** Each password must be given and the new one typed twice alike; the server checks the old one. */
	public void userModifyPwd(Context context, String uname, String oldPwd, String newPwd, String confirmPwd) {
		if (!checkConfig(context)) {
			return;
		}
		// The first failing check wins. For example, old "a", new "" and confirm "b" give the
		// new-password-empty tip, not the mismatch tip.
		String tip = TextUtils.isEmpty(oldPwd) ? "shsdk_modify_pwd_old_null"
				: TextUtils.isEmpty(newPwd) ? "shsdk_modify_pwd_new_null"
				: TextUtils.isEmpty(confirmPwd) ? "shsdk_modify_pwd_confirm_null"
				: !newPwd.equals(confirmPwd) ? "shsdk_modify_pwd_confirm_err" : null;
		if (tip != null) {
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, tip)));
			return;
		}
		// The name, old and new passwords go in this order. The confirm copy is not sent, because
		// it already matched.
		sendRequestWithTip(LoginApiImpl.userRequest("user/modify_pwd", SDKSettings.token, new String[] { uname, oldPwd, newPwd }, null),
				context.getString(ResourceUtil.getStringId(context, "shsdk_modify_pwd_ing")));
	}

	@Override
	protected void onRequestResult(String requestId, int code, String data, String msg) {
		// Results for other request ids, or arriving after the view is gone, are dropped.
		if (requestId.equals("user/modify_pwd") && getView() != null) {
			getView().receiveUserModifyPwd(code, data);
		}
	}
}
