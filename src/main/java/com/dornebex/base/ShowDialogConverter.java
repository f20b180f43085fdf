/*
 * Adapter used by showDiglogView: when DialogView calls onConvert, it passes the DialogView to its
 * owning BaseDialog's bindDialogView.
 */
package com.dornebex.base;

import android.content.Context;

import com.dornebex.util.widget.DialogView;

class ShowDialogConverter implements DialogView.ConvertListener{

	final BaseDialog owner;
	
	ShowDialogConverter(BaseDialog owner){this.owner=owner;}
	
	@Override
	public void onConvert(Context context, DialogView holder) {
		owner.bindDialogView(holder);
	}

}
