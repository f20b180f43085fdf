package app.underage;

import android.app.Activity;
import android.app.Dialog;

import com.dornebex.certification.IdCertificationDialog;

/**
 * Dialog actions: exit kills the process, and confirm opens forced ID verification.
 */
class DialogClickAction implements UnderAgeDialog.DialogClickListener {
	final Activity activity;
	final boolean loginShow;
	final UnderAgeManager owner;

	DialogClickAction(UnderAgeManager paramUnderAgeRequest, Activity paramActivity, boolean paramBoolean) {
		this.owner = paramUnderAgeRequest;
		this.activity = paramActivity;
		this.loginShow = paramBoolean;
	}

	@Override
	public void onCancelClick(Dialog paramDialog) {
		this.activity.finish();
		// Ends the whole process, not just the activity.
		System.exit(0);
	}

	@Override
	public void onConfirmClick(Dialog paramDialog) {
		IdCertificationDialog localIdCertificationDialog = new IdCertificationDialog(this.activity);
		localIdCertificationDialog.setForceView();
		localIdCertificationDialog.setCertificationListener(new CertificationCallback(this));
	}
}
