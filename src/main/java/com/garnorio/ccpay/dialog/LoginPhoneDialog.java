/*
 * Shows the enter-game form, where a user registers with a phone number, an SMS code and a
 * password. Callers set the title, phone, notice flag and LoginPhoneListener before showing the
 * dialog, because setupViews reads them once. The in-game button hands the three fields to
 * LoginPhoneLoginListener, which calls requestLogin. The request reports through
 * LoginPhoneCallback, which updates the loading state and passes the new user to the listener.
 * Closing by back press or by the close icon reports onLoginCancel first.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.net.request.RegisterByPhoneRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.view.SecurityCode;

/**
 * 进入游戏弹窗
 */
public class LoginPhoneDialog extends BaseDialog {

	private String title;
	private String mPhone;
	LoginPhoneListener listener;
	RegisterByPhoneRequest loginRequest;
	/**
	 * Defaults to true, so the notice shows unless setShowNotice(false) is called.
	 */
	private boolean showPhoneNotice = true;
	
	public LoginPhoneDialog(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_login_phone;
	}

	@Override
	public void setupViews(View root) {
		// 清除FLAG_ALT_FOCUSABLE_IM，使输入框可以弹出软键盘
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView tvTitle = (TextView) root.findViewById(R.id.lion_dlg_title);
		tvTitle.setText(title);
		TextView notice = (TextView) root.findViewById(R.id.lion_dlg_login_phone_notice);
		// The notice hides only when it is switched off and no phone was preset. A preset phone
		// always shows it.
		if (!showPhoneNotice && TextUtils.isEmpty(mPhone)) {
			notice.setVisibility(View.GONE);
		} else {
			notice.setVisibility(View.VISIBLE);
		}
		// 输入框-------------------------------
		EditText etPhone = (EditText) root.findViewById(R.id.lion_dlg_input_phone);
		EditText etSecurity = (EditText) root.findViewById(R.id.lion_dlg_input_security);
		EditText etPwd = (EditText) root.findViewById(R.id.lion_dlg_edit_account_pwd);
		TextView inGame = (TextView) root.findViewById(R.id.lion_dlg_in_game_tv);
		TextView ccpayProtocol = (TextView) root.findViewById(R.id.lion_dlg_ccpay_protocol_tv);
		ImageView close = (ImageView) root.findViewById(R.id.lion_dlg_close_iv);
		ImageView clearPhone = (ImageView) root.findViewById(R.id.lion_dlg_iv_clear_phone);
		FormUtils.bindEditTextOnClick(root.findViewById(R.id.lion_dlg_input_scan_pwd), etPwd);
		SecurityCode code = (SecurityCode) root.findViewById(R.id.lion_dlg_get_security);
		code.setAction("v3.user.sendRegisterSms");
		code.bindPhoneInput(etPhone);
		// The preset phone is passed through FormUtils.trimToLast11Digits and stored back, so
		// mPhone holds the value that is shown.
		mPhone = FormUtils.trimToLast11Digits(mPhone);
		etPhone.setText(mPhone);
		FormUtils.moveCursorToEnd(etPhone);
		FormUtils.bindClearOnClick(clearPhone, etPhone);
		FormUtils.bindVisibilityToText(clearPhone, etPhone);
		// 添加文字颜色变更监听
		FormUtils.addBlackTextColorWatcher(etPhone);
		FormUtils.addBlackTextColorWatcher(etSecurity);
		FormUtils.addBlackTextColorWatcher(etPwd);
		// 绑定点击事件-------------------------
		inGame.setOnClickListener(new LoginPhoneLoginListener(this, etPhone, etSecurity, etPwd));
		ccpayProtocol.setOnClickListener(new LoginPhoneProtocolListener(this));
		close.setOnClickListener(new LoginPhoneBackListener(this));
	}

	@Override
	public void onBackPressed() {
		// Cancel is reported while the listener is still set, before the base class closes the
		// dialog.
		if (listener != null) {
			listener.onLoginCancel();
		}
		super.onBackPressed();
	}
	
	public void setShowNotice(boolean show) {
		showPhoneNotice = show;
	}

	/**
	 * The request stays in loginRequest until the callback's onFinish clears it.
	 */
	final void requestLogin(String phone, String securityCode, String password) {
		loginRequest = new RegisterByPhoneRequest(mContext, phone, securityCode, password, new LoginPhoneCallback(this));
		loginRequest.execute();
	}

	public void setPhone(String phone) {
		this.mPhone = phone;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setListener(LoginPhoneListener listener) {
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Hides any loading shown by a running request before the listener is dropped.
		if (listener != null) {
			listener.hideLoading();
		}
		listener = null;
	}

}
