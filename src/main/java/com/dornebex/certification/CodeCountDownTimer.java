package com.dornebex.certification;

import android.os.CountDownTimer;

import com.dornebex.util.ResourceUtil;

/**
 * Drives the get-code countdown for PhoneCertificationDialog. Each tick rewrites the shared static
 * getCodeText label with the seconds left. Finishing re-enables the label and restores its
 * caption, and owner supplies only the Context for string lookups.
 */
class CodeCountDownTimer extends CountDownTimer{
	final PhoneCertificationDialog owner;

	CodeCountDownTimer(PhoneCertificationDialog dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		owner = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		try {
			if (PhoneCertificationDialog.getCodeText != null) {
				// Integer division floors the seconds: with 59400 ms left, the label shows the
				// sh_get_code text followed by 59s.
				PhoneCertificationDialog.getCodeText
						.setText(new StringBuilder()
								.append(owner.getViewContext()
										.getString(ResourceUtil.getStringId(owner
												.getViewContext(), "sh_get_code")))
										.append(millisUntilFinished / 1000).append("s").toString());
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		try {
			if (PhoneCertificationDialog.getCodeText != null) {
				// Clears the label, then sets its caption from the resource id, so it reverts to
				// the plain sh_get_code text.
				PhoneCertificationDialog.getCodeText.setEnabled(true);
				PhoneCertificationDialog.getCodeText.setText("");
				PhoneCertificationDialog.getCodeText.setText(ResourceUtil.getStringId(owner.getViewContext(), "sh_get_code"));
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}


}
