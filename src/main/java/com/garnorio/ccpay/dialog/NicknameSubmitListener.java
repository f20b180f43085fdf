/*
 * Checks the trimmed nickname on click. A name longer than 15 or shorter than 2 characters, or one
 * equal to the current trimmed nickname, shows a toast and recolours the text. Otherwise it hides
 * the keyboard and reports the name, without dismissing.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.KeyboardUtil;
import com.garnorio.ccpay.util.ToastUtils;

class NicknameSubmitListener implements View.OnClickListener {

	final NicknameDialog owner;
	final EditText input;

	NicknameSubmitListener(NicknameDialog owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(View view) {
		String name = input.getText().toString().trim();
		// Lengths count after trimming: "  ab  " has 2 characters and passes, "a" fails. Checks
		// run in order, so a 16-character name reports too long even if unchanged.
		if (name.length() > 15) {
			ToastUtils.showLong(owner.mContext,
					owner.mContext.getString(R.string.lion_toast_nick_name_too_long));
			// 标红提示
			input.setTextColor(0xFFD33D3E);
		} else if (name.length() < 2) {
			ToastUtils.showLong(owner.mContext,
					owner.mContext.getString(R.string.lion_toast_nick_name_too_small));
			// 标红提示
			input.setTextColor(0xFFD33D3E);
		} else if (name.equals(owner.nickname.trim())) {
			ToastUtils.showLong(owner.mContext,
					owner.mContext.getString(R.string.lion_toast_nick_name_no_update));
			// 标红提示
			input.setTextColor(0xFFD33D3E);
		} else {
			KeyboardUtil.hideSoftInput(owner.mContext, input);
			if (owner.listener != null) {
				owner.listener.onNicknameChanged(name);
			}
		}
	}

}
