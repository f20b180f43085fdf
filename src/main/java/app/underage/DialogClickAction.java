/*
 * Listener that UnderAgeManager.showDialog attaches to the dialog. Exit finishes the activity and
 * ends the process. Confirm opens an ID certification dialog in forced mode. Its success is
 * handled by CertificationCallback, which carries loginShow forward into the next limit request.
 */
package app.underage;

import android.app.Activity;
import android.app.Dialog;

import com.dornebex.certification.IdCertificationDialog;

class DialogClickAction implements UnderAgeDialog.DialogClickListener {
	final Activity activity;
	final boolean loginShow;
	final UnderAgeManager owner;

	DialogClickAction(UnderAgeManager owner, Activity activity, boolean loginShow) {
		this.owner = owner;
		this.activity = activity;
		this.loginShow = loginShow;
	}

	@Override
	public void onCancelClick(Dialog dialog) {
		this.activity.finish();
		System.exit(0);
	}

	@Override
	public void onConfirmClick(Dialog dialog) {
		IdCertificationDialog certificationDialog = new IdCertificationDialog(this.activity);
		certificationDialog.setForceView();
		certificationDialog.setCertificationListener(new CertificationCallback(this));
	}
}
