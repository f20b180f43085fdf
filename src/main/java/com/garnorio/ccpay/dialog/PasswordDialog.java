/*
 * Change-password form with a notice line that highlights the initial password and three password
 * inputs, each paired with an icon through FormUtils.bindEditTextOnClick. PasswordSubmitListener
 * validates the inputs and calls PasswordChangeListener, and the close view dismisses. Unlike
 * NicknameDialog, dismiss keeps the listener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;

/**
 * 修改密码
 * 
 * @example 
 * new PasswordDialog(mContext).setListener(new PasswordChangeListener() {
 * 	public void onPasswordChanged(String oldPassword, String newPassword) {
 * 
 * 	}
 * }).show();
 */
public class PasswordDialog extends BaseDialog {

	PasswordChangeListener listener;

	public PasswordDialog(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_update_password;
	}

	public PasswordDialog setListener(PasswordChangeListener listener) {
		this.listener = listener;
		return this;
	}

	@Override
	public void onBindView(View rootView) {
		// Clearing the flag lets the soft keyboard attach to the password inputs.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// 说明
		TextView noticeText = (TextView) rootView.findViewById(R.id.lion_dlg_input_notice);
		SpannableStringBuilder notice = new SpannableStringBuilder();
		// Offsets come from the same literals appended next, so the span covers exactly "123456":
		// start 12, end 18.
		int start = "一键注册的账号初始密码为".length();
		int end = start + "123456".length();
		notice.append("一键注册的账号初始密码为");
		notice.append("123456");
		// SPAN_INCLUSIVE_EXCLUSIVE does not extend over text appended at the end, so the following
		// sentence keeps the default colour.
		notice.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lion_common_basic_red)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		notice.append("，未修改的用户请及时修改。");
		noticeText.setText(notice);

		// 旧密码输入框
		EditText oldPwd = (EditText) rootView.findViewById(R.id.lion_dlg_input_old_pwd);
		ImageView oldScan = (ImageView) rootView.findViewById(R.id.lion_dlg_input_scan_old_pwd);
		FormUtils.bindEditTextOnClick(oldScan, oldPwd);
		// 设置输入框文字颜色监听
		FormUtils.addBlackTextColorWatcher(oldPwd);

		// 新密码输入框
		EditText newPwd = (EditText) rootView.findViewById(R.id.lion_dlg_input_new_pwd);
		ImageView newScan = (ImageView) rootView.findViewById(R.id.lion_dlg_input_scan_new_pwd);
		FormUtils.bindEditTextOnClick(newScan, newPwd);
		// 设置输入框文字颜色监听
		FormUtils.addBlackTextColorWatcher(newPwd);

		// 确认新密码输入框
		EditText secPwd = (EditText) rootView.findViewById(R.id.lion_dlg_input_second_pwd);
		ImageView secScan = (ImageView) rootView.findViewById(R.id.lion_dlg_input_scan_second);
		FormUtils.bindEditTextOnClick(secScan, secPwd);
		// 设置输入框文字颜色监听
		FormUtils.addBlackTextColorWatcher(secPwd);

		// 点击按钮
		TextView subBtn = (TextView) rootView.findViewById(R.id.lion_dlg_sure);
		// 绑定确认按钮的点击监听，主要是输入检查
		subBtn.setOnClickListener(new PasswordSubmitListener(this, oldPwd, newPwd, secPwd));

		// 关闭对话框按钮
		rootView.findViewById(R.id.lion_dlg_close).setOnClickListener(new PasswordCloseListener(this));
	}
}
