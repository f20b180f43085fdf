/*
 * Tells the user that a phone number is already in use by another account, and offers to close,
 * recover the password or switch accounts. It cannot be cancelled by back or an outside tap, so
 * closing is left to its views or the callback. The find-password and switch-account views only
 * notify the callback and leave dismissal to it.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.listener.OthersUsePhoneCallback;
import com.garnorio.ccpay.sdk.R;

/**
 * @Desc 别人使用此手机号码（注册的账号被别人使用，去用其他的账号 或者 找回密码）对话框
 */
public class OthersUsePhoneDialog extends BaseDialog {

    public OthersUsePhoneDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    private String phone;

    public OthersUsePhoneDialog setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    OthersUsePhoneCallback callback;

    public OthersUsePhoneDialog setCallback(OthersUsePhoneCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_others_use_phone;
    }

    @Override
    protected void setupViews(View view) {
        TextView desView = view.findViewById(R.id.lion_dlg_others_use_phone_notice);
        String text = getContext().getString(R.string.lion_dlg_others_use_phone_notice);
        // The phone is formatted into the notice string before HTML parsing, so markup in that
        // string is rendered.
        String content = String.format(text, phone);
        desView.setText(Html.fromHtml(content));
        // 关闭对话框
        view.findViewById(R.id.lion_dlg_close).setOnClickListener(new CloseDialogListener(this));
        // 找回密码点击
        view.findViewById(R.id.lion_dlg_find_pwd).setOnClickListener(new FindPwdClickListener(this));
        // 切换账号点击
        view.findViewById(R.id.lion_dlg_switch_account).setOnClickListener(new SwitchAccountClickListener(this));
    }
}
