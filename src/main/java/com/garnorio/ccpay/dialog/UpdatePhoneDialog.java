/*
 * Asks for an SMS code for the current phone, whose number is shown read-only in a text view. The
 * security code view is bound to that text view, and the submit listener validates the code before
 * passing it to UpdatePhoneListener. The dialog cannot be cancelled, and dismiss clears the
 * listener, so late clicks report nothing.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.view.SecurityCode;

/**
 * 修改认证手机的短信对话框
 */
public class UpdatePhoneDialog extends BaseDialog {

    private String phoneNumber;

    // 回调监听
    UpdatePhoneListener listener;

    /**
     * phoneNumber may be empty, in which case the text view keeps its layout default.
     */
    public UpdatePhoneDialog(Context context, String phoneNumber) {
        super(context);
        this.phoneNumber = phoneNumber;
        setCancelable(false);
    }

    public void setListener(UpdatePhoneListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_update_phone;
    }

    @Override
    public void onInitView(View v) {
        // Clearing this flag lets the soft keyboard appear for the code input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 提示
        TextView tvNotice = (TextView) findViewById(R.id.lion_dlg_tv_phone_notice);
        tvNotice.setText(R.string.lion_dlg_bind_phone_notice_1);
        // 手机号码
        TextView tvPhoneNumber = (TextView) v.findViewById(R.id.lion_dlg_tv_bind_phonenum);
        if (!TextUtils.isEmpty(phoneNumber)) {
            tvPhoneNumber.setText(phoneNumber);
        }
        // 输入框
        EditText editSecurity = (EditText) v.findViewById(R.id.lion_dlg_input_security);
        // 验证码
        SecurityCode codeView = (SecurityCode) v.findViewById(R.id.lion_dlg_get_security);
        // It is bound to the text view rather than an input, so the request uses whatever number
        // that view shows.
        codeView.bindPhoneInput(tvPhoneNumber).setAction("v3.user.sendSmsToCurrentPhone");
        FormUtils.addBlackTextColorWatcher(editSecurity);
        // 提交
        TextView tvSure = (TextView) v.findViewById(R.id.lion_dlg_sure);
        tvSure.setText(R.string.lion_dlg_bind_phone_notice_2);
        tvSure.setOnClickListener(new UpdatePhoneSubmitListener(this, editSecurity));
        // 关闭
        v.findViewById(R.id.lion_dlg_close).setOnClickListener(new UpdatePhoneCloseListener(this));
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener = null;
        }
    }

}
