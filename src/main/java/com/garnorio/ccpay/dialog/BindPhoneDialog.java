/*
 * Shows a dialog that either binds a new phone number or verifies the number already stored in the
 * SDK. The mode depends on whether SDK.getInstance().getPhone() is empty. setupViews sets the
 * title, notice and button texts for that mode, ties the security-code sender to the phone field,
 * and hands the phone and code fields to BindPhoneSureListener. The listener given to setListener
 * receives the result through onBindPhone. dismiss drops that listener, so it has to be set again
 * before the dialog is reused.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.listener.BindPhoneListener;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.view.SecurityCode;

/**
 * 领取礼包 绑定输入框
 */
public class BindPhoneDialog extends BaseDialog{

	BindPhoneListener listener;

	public BindPhoneDialog(Context context) {
		super(context);
		// Back press cannot close it, so the close view wired at the end of setupViews is the exit
		// shown here.
		setCancelable(false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_bind_phone;
	}

	public void setListener(BindPhoneListener listener) {
		this.listener = listener;
	}

	@Override
	public void setupViews(View root) {
		// 清除FLAG_ALT_FOCUSABLE_IM，使输入框可以弹出软键盘
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		TextView title = (TextView) root.findViewById(R.id.lion_dlg_title);
		TextView notice = (TextView) root.findViewById(R.id.lion_dlg_notice);
		TextView sure = (TextView) root.findViewById(R.id.lion_dlg_sure);
		String phone = SDK.getInstance().getPhone();
        if (TextUtils.isEmpty(phone)) {
			notice.setText(mContext.getString(R.string.lion_text_gift_take_phone));
			title.setText(mContext.getString(R.string.lion_dlg_bind_phone));
			sure.setText(mContext.getString(R.string.lion_dlg_bind));
		} else {
			notice.setText(mContext.getString(R.string.lion_text_gift_take_phone_had));
			title.setText(mContext.getString(R.string.lion_dlg_verify_bind_phone));
			sure.setText(mContext.getString(R.string.lion_dlg_verify));
		}
		EditText et_phone = (EditText) root.findViewById(R.id.lion_dlg_input_phone);
		// When a phone is stored, the field is prefilled, the cursor goes to the end, and the
		// field is locked so the number being verified cannot be edited.
		if (!TextUtils.isEmpty(phone)) {
			et_phone.setText(phone);
			et_phone.setSelection(phone.length());
            et_phone.setEnabled(false);
		}
		EditText et_security = (EditText) root.findViewById(R.id.lion_dlg_input_security);
		SecurityCode code = (SecurityCode) root.findViewById(R.id.lion_dlg_get_security);
		// The code button is tied to the phone field and uses the same send action in both modes.
		code.bindPhoneInput(et_phone).setAction("v3.user.sendUpdatePhoneSms");
		// 添加文本变色监听
		FormUtils.addBlackTextColorWatcher(et_phone);
		FormUtils.addBlackTextColorWatcher(et_security);
		Selection.setSelection(et_phone.getEditableText(), et_phone.length());
		sure.setOnClickListener(new BindPhoneSureListener(this, et_phone, et_security));
		root.findViewById(R.id.lion_dlg_close).setOnClickListener(new BindPhoneCloseListener(this));
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (listener != null) {
			listener = null;
		}
	}

}
