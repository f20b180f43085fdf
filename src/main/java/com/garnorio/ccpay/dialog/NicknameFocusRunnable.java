/*
 * Posted by NicknameDialog to show the soft keyboard for the nickname input after the delay, using
 * the dialog's context.
 */
package com.garnorio.ccpay.dialog;

import android.widget.EditText;

import com.garnorio.ccpay.util.KeyboardUtil;

class NicknameFocusRunnable implements Runnable {

	final NicknameDialog owner;
	final EditText input;

	NicknameFocusRunnable(NicknameDialog owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void run() {
		// 弹出输入框的软键盘
		KeyboardUtil.showSoftInput(owner.mContext, input);
	}

}
