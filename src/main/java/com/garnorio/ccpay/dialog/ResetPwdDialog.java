/*
 * Second step of password recovery: the phone and SMS code arrive through the constructor, and the
 * user enters a new password twice. setupViews shows the account, a support-contact notice, and
 * two password rows built from the same included layout. ResetPwdConfirmListener checks the
 * entries and calls resetPassword. ResetPwdCallback then reports success to the ResetPwdListener.
 * Back press and the back icon both report onCancel, and dismiss drops the listener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.net.request.ConfigLoadRequest;
import com.garnorio.ccpay.net.request.ResetPasswordByPhoneRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;

public class ResetPwdDialog extends BaseDialog {

	private String account;	// 显示的账号
	String mPhone;
	ResetPwdListener listener;
	String securityCode; 	// 修改密码时验证码
	
	public ResetPwdDialog(Context context, String account, String phone, String securityCode, ResetPwdListener listener) {
		super(context);
		this.account = account;
		this.mPhone = phone;
		this.listener = listener;
		this.securityCode = securityCode;
		// Outside touches are ignored, but back press still closes the dialog through
		// onBackPressed.
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_login_forgot_pwd_2;
	}

	@Override
	public void onBackPressed() {
		if (listener != null) {
			listener.onCancel();
		}
		super.onBackPressed();
	}

	@Override
	protected void setupViews(View root) {
		// 清除FLAG_ALT_FOCUSABLE_IM，使输入框可以弹出软键盘
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView tvAccount = (TextView) findViewById(R.id.lion_dlg_pwd_account);
		// With an empty account, the account text keeps its layout default.
		if (!TextUtils.isEmpty(account)) {
			tvAccount.setText(String.format(getContext().getString(R.string.lion_dlg_account), account));
		}
		// Both password rows reuse one layout, so each field is looked up inside its own row
		// container. Searching the whole dialog would return only the first row's views.
		EditText pwd1 = (EditText) findViewById(R.id.lion_dlg_pwd_input_one_layout).findViewById(R.id.lion_dlg_edit_account_pwd);
		EditText pwd2 = (EditText) findViewById(R.id.lion_dlg_pwd_input_again_layout).findViewById(R.id.lion_dlg_edit_account_pwd);

		TextView btChange = (TextView) findViewById(R.id.lion_dlg_tv_forget_pwd_commit);
		ImageView back = (ImageView) findViewById(R.id.lion_dlg_iv_back);
		ImageView clear1 = (ImageView) findViewById(R.id.lion_dlg_pwd_input_one_layout).findViewById(R.id.lion_dlg_iv_clear_pwd);
		ImageView clear2 = (ImageView) findViewById(R.id.lion_dlg_pwd_input_again_layout).findViewById(R.id.lion_dlg_iv_clear_pwd);
		// 更新提示语--------------------------
		TextView notice = (TextView) findViewById(R.id.lion_dlg_forget_pwd_unbind_phone_tips);
		String serviceNumber = ConfigLoadRequest.getQq(mContext);
		// A fixed fallback is shown when the loaded config has no contact value.
		if (TextUtils.isEmpty(serviceNumber)) {
			serviceNumber = "1234567890";
		}
		notice.setText(String.format(mContext.getString(R.string.lion_dlg_forgot_pwd_notice), serviceNumber));
		// 绑定事件----------------------------
		pwd2.setHint(R.string.lion_hint_pwd_second);
		FormUtils.bindClearOnClick(clear1, pwd1);
		FormUtils.bindVisibilityToText(clear1, pwd1);
		FormUtils.bindClearOnClick(clear2, pwd2);
		FormUtils.bindVisibilityToText(clear2, pwd2);
		// 添加文字颜色监听
		FormUtils.addTextColorWatcher(pwd1, Color.BLACK);
		FormUtils.addTextColorWatcher(pwd2, Color.BLACK);
		// 点击事件----------------------------
		btChange.setOnClickListener(new ResetPwdConfirmListener(this, pwd1, pwd2));
		back.setOnClickListener(new ResetPwdBackListener(this));
	}
	
	/** 重设密码 */
	final void resetPassword(String phone, String securityCode, String password) {
		ResetPasswordByPhoneRequest request = new ResetPasswordByPhoneRequest(mContext, phone, securityCode, password, new ResetPwdCallback(this));
		request.execute();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		listener = null;
	}

}
