/*
 * Reacts to the forced ID certification dialog opened by DialogClickAction: cancel does nothing,
 * while success asks the server for the limit again.
 */
package app.underage;

import com.dornebex.certification.CertificationDialogListener;
import com.dornebex.util.SDKSettings;

class CertificationCallback implements CertificationDialogListener {
	final DialogClickAction owner;

	CertificationCallback(DialogClickAction dialogClickAction) {
		this.owner = dialogClickAction;
	}

	@Override
	public void onCancelClick() {
	}

	@Override
	public void onSuccess() {
		// A new manager is built here, not the singleton, so its handler, dialog and aliveManager
		// are created again through InitTask.
		UnderAgeManager manager = new UnderAgeManager(this.owner.activity);
		// 实名认证成功后重新请求限制，loginShow 决定是否回调登录结果
		manager.requestShowUnderAgeView(SDKSettings.uid, this.owner.owner.loginCallback, this.owner.loginShow);
	}
}
