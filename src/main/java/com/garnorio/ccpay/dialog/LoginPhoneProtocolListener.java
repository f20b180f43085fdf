/*
 * When the login dialog's agreement text is clicked, opens the user service agreement URL through
 * WebLauncher with a title taken from a string resource.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.Urls;
import com.garnorio.ccpay.util.launch.WebLauncher;

/** 用户协议监听 */
class LoginPhoneProtocolListener implements View.OnClickListener {

	final LoginPhoneDialog dialog;

	LoginPhoneProtocolListener(LoginPhoneDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		WebLauncher.openWebPage(dialog.mContext, dialog.getContext().getString(R.string.lion_text_user_service_agreement), Urls.USER_AGREEMENT_URL);
	}

}
