/*
 * Shows a form to confirm a phone binding: the phone number, a verification-code input, and a
 * SecurityCode button tied to the phone text and the "v3.user.sendUpdatePhoneSms" action. Callers
 * set the account info, phone and CodeSubmitListener through chained setters before showing.
 * onBindView reads accountInfo directly, so it must be set. ChangePhoneSubmitListener validates
 * the code and hands phone, user id and code to the listener, and the two close views dismiss the
 * dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.bean.UserAccountInfo;
import com.garnorio.ccpay.callback.CodeSubmitListener;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.view.SecurityCode;

/**
 * 确认绑定手机号
 */
public class ChangePhoneDialog extends BaseDialog {

    /** 当前已登陆用户信息 */
    UserAccountInfo accountInfo;
    /** 验证完成提交按钮监听 */
    CodeSubmitListener submitListener;
    /** 手机号 */
    String phone;
    /** 已充值提示 */
    private TextView alreadyRechargeText;

    public ChangePhoneDialog(Context context) {
        super(context);
        // The back key does not close it; the two close views dismiss it.
        setCancelable(false);
    }

    public ChangePhoneDialog setAccountInfo(UserAccountInfo accountInfo) {
        this.accountInfo = accountInfo;
        return this;
    }

    public ChangePhoneDialog setSubmitListener(CodeSubmitListener listener) {
        this.submitListener = listener;
        return this;
    }

    public ChangePhoneDialog setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_switch_account;
    }

    @Override
    protected void onBindView(View rootView) {
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard serve the dialog's input field.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 已经充值过
        alreadyRechargeText = (TextView) rootView.findViewById(R.id.lion_dlg_account_already_recharge);
        // The notice appears only when the account is recharged and has a non-empty user name,
        // which is formatted into the string.
        if (accountInfo.isRecharged() && !TextUtils.isEmpty(accountInfo.userName)){
            // 显示
            alreadyRechargeText.setVisibility(View.VISIBLE);
            // 显示用户名
            String content = String.format(getContext().getString(R.string.lion_dlg_switch_account_already_recharge), accountInfo.userName);
            alreadyRechargeText.setText(content);
        } else {
            // 其他情况都不显示
            alreadyRechargeText.setVisibility(View.GONE);
        }
        // 手机号
        TextView phoneText = (TextView) rootView.findViewById(R.id.lion_dlg_phone);
        // An empty phone leaves the layout's default text in place.
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(phone);
        }
        // 验证码
        EditText input = (EditText) rootView.findViewById(R.id.lion_dlg_input_security);
        // 获取验证码按钮
        SecurityCode securityCode = (SecurityCode) rootView.findViewById(R.id.lion_dlg_get_security);
        // 绑定手机号
        securityCode.bindPhoneInput(phoneText).setAction("v3.user.sendUpdatePhoneSms");

        // 设置输入框文字颜色监听
        FormUtils.addBlackTextColorWatcher(input);
        // 确认按钮
        TextView sureText = (TextView) rootView.findViewById(R.id.lion_dlg_sure);
        // Replaces the layout's default label on the shared confirm button.
        sureText.setText(R.string.lion_dlg_sure_bind);
        // The listener reads phone, accountInfo and submitListener from the dialog at click time,
        // so setters called after binding still take effect.
        sureText.setOnClickListener(new ChangePhoneSubmitListener(this, input));
        rootView.findViewById(R.id.lion_dlg_switch_account_close).setOnClickListener(new ChangePhoneCloseListener(this));
        rootView.findViewById(R.id.lion_dlg_close).setOnClickListener(new ChangePhoneCancelListener(this));
    }

}
