/*
 * Collects a new phone number and an SMS code to bind. The security code view is tied to the phone
 * input and set to the update-phone SMS action. The submit listener validates both fields before
 * handing them to the BindPhoneListener. The dialog cannot be cancelled and is closed through its
 * close button or a dismiss call, and dismiss clears the listener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Selection;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.view.SecurityCode;

public class BindNewPhoneDialog extends BaseDialog {
    /**
     * 回调监听
     */
    com.garnorio.ccpay.listener.BindPhoneListener listener;

    public BindNewPhoneDialog(Context context) {
        super(context);
        // Back press cannot close this dialog, so the close button is the way out.
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_bind_phone;
    }

    public void setListener(com.garnorio.ccpay.listener.BindPhoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInitView(View v) {

        // Clearing this flag lets the soft keyboard appear for the inputs.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // 提交
        TextView tvSure = (TextView) v.findViewById(R.id.lion_dlg_sure);
        tvSure.setText(mContext.getString(R.string.lion_dlg_bind));
        // 输入框 输入手机号
        EditText editPhoneNumber = (EditText) v.findViewById(R.id.lion_dlg_input_phone);
        // 输入框 输入验证码
        EditText editSecurity = (EditText) v.findViewById(R.id.lion_dlg_input_security);
        // 验证码
        SecurityCode codeView = (SecurityCode) v.findViewById(R.id.lion_dlg_get_security);
        codeView.bindPhoneInput(editPhoneNumber).setAction("v3.user.sendUpdatePhoneSms");
        FormUtils.addBlackTextColorWatcher(editPhoneNumber);
        FormUtils.addBlackTextColorWatcher(editSecurity);
        // Places the cursor at the end of any text already in the phone field.
        Selection.setSelection(editPhoneNumber.getEditableText(), editPhoneNumber.length());
        tvSure.setOnClickListener(new BindNewPhoneSubmitListener(this, editPhoneNumber, editSecurity));
        // 关闭
        v.findViewById(R.id.lion_dlg_close).setOnClickListener(new BindNewPhoneCloseListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener = null;
        }
    }


}
