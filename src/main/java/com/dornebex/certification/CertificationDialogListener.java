/*
 * Callback contract a certification dialog uses to report success or cancellation.
 */
package com.dornebex.certification;

public interface CertificationDialogListener{
	public void onSuccess();
	public void onCancelClick();
}
