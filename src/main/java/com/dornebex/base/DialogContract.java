/*
 * Extends BaseView with the show, hide and dismiss calls of a dialog plus the progress, toast,
 * loading and error hooks that BaseDialog implements.
 */
package com.dornebex.base;

import android.app.Dialog;

public interface DialogContract extends BaseView {
	
	public Dialog setDiglogView();
	
	public void showDiglogView();
    
    public void hideDiglogView();
    
    public void dismissDiglogView();
    
    public void showProgressDialog();
    
    public void showProgressDialog(String message);
    
    public void dismissProgressDialog();

	public void showToast(String message);
	
	public void showToastRes(String id);
	
	public void showLoadingView();
	
	public void showErrorView();

}
