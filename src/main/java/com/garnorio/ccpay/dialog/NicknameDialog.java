/*
 * Edit-nickname form. onBindView fills the input with the current nickname, wires a clear button
 * whose visibility follows the text, and shows the keyboard 500 ms later through
 * NicknameFocusRunnable. NicknameSubmitListener checks the entry against length limits and the
 * current nickname before calling NicknameChangeListener. dismiss drops the listener, so no
 * callback follows closing.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;

/**
 * 修改昵称
 * 
 * @example
 * new NicknameDialog(mContext).setListener(new NicknameChangeListener() {
 * 	public void onNicknameChanged(String newName) {
 * 
 * 	}
 * }).show();
 */
public class NicknameDialog extends BaseDialog {

	String nickname = "";
	NicknameChangeListener listener;

	public NicknameDialog(Context context) {
		super(context);
	}

	public NicknameDialog setNickname(String nickname) {
		// null becomes "", as when no nickname is set.
		this.nickname = TextUtils.isEmpty(nickname) ? "" : nickname;
		return this;
	}

	public NicknameDialog setListener(NicknameChangeListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_update_nickname;
	}

	@Override
	public void onBindView(View rootView) {
		// Clearing the flag lets the soft keyboard attach to the nickname input.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// 输入控件
		EditText input = (EditText) rootView.findViewById(R.id.lion_dlg_input_nickname);
		// 输入框中的清空按钮
		ImageView clear = (ImageView) rootView.findViewById(R.id.lion_dlg_input_clear);
		FormUtils.bindClearOnClick(clear, input);
		// The clear button shows or hides as the input gains or loses text.
		FormUtils.bindVisibilityToText(clear, input);
		// 设置输入框文字颜色监听
		FormUtils.addBlackTextColorWatcher(input);
		// 输入框中填写原始数据
		if (!TextUtils.isEmpty(nickname)){
			// Filled only when a nickname exists; the selection then puts the cursor after its
			// last character.
			input.setText(nickname);
			// 选中到字符串最后
			input.setSelection(nickname.length(), nickname.length());
		}
		// 弹出软键盘
		postDelayed(new NicknameFocusRunnable(this, input), 500L);

		// 点击按钮
		TextView subBtn = (TextView) rootView.findViewById(R.id.lion_dlg_sure);
		// 绑定确认按钮的点击监听
		subBtn.setOnClickListener(new NicknameSubmitListener(this, input));

		// 关闭对话框按钮
		TextView close = (TextView) rootView.findViewById(R.id.lion_dlg_close);
		close.setOnClickListener(new NicknameCloseListener(this));
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// With listener null, a later submit in NicknameSubmitListener skips the callback.
		if (listener != null) {
			listener = null;
		}
	}

}
