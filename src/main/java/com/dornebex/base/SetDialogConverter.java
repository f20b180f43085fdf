/*
 * Adapter used by setDiglogView: when DialogView calls onConvert, it passes the DialogView to its
 * owning BaseDialog's bindDialogView.
 */
package com.dornebex.base;

import android.content.Context;

import com.dornebex.util.widget.DialogView;

class SetDialogConverter implements DialogView.ConvertListener{

	final BaseDialog owner;
	
	SetDialogConverter(BaseDialog owner){this.owner=owner;}
	
	@Override
	public void onConvert(Context context, DialogView holder) {
		owner.bindDialogView(holder);
	}

}
