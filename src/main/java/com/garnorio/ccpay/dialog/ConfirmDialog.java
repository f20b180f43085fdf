/*
 * The phone field is filled at setup, and the code button is bound to that field. Next checks both
 * fields before the account is asked for by phone and code. An anonymous callback either forwards
 * the reply to the listener or toasts the error. Back ends with onCancel, and dismiss drops the
 * listener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.request.UserNameByPhoneRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.view.SecurityCode;

/**
 * A forgotten password, step one: the bound phone and the SMS code sent to it find the account, which goes to the
 * listener with the phone and the code; back cancels.
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    private final String phone;
    private AccountPickListener listener;
    private EditText phoneEdit;
    private EditText codeEdit;

    public ConfirmDialog(Context context, String phone, String presetPhone, AccountPickListener listener) {
        super(context);
        // A non-empty presetPhone wins; with presetPhone empty, the phone argument is shown
        // instead.
        this.phone = TextUtils.isEmpty(presetPhone) ? phone : presetPhone;
        this.listener = listener;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_login_forgot_pwd;
    }

    @Override
    protected void setupViews(View root) {
        // Clearing this flag lets the soft keyboard work with the dialog's edit fields.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        phoneEdit = (EditText) root.findViewById(R.id.lion_dlg_input_phone);
        codeEdit = (EditText) root.findViewById(R.id.lion_dlg_input_security);
        phoneEdit.setText(phone);
        ((SecurityCode) root.findViewById(R.id.lion_dlg_get_security)).setAction("v3.user.sendSmsToCurrentPhone")
                .bindPhoneInput(phoneEdit);
        root.findViewById(R.id.lion_dlg_forget_pwd_next).setOnClickListener(this);
        root.findViewById(R.id.lion_dlg_iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back view is tested by id, so every other click, here just Next, is taken as
        // Next.
        if (view.getId() == R.id.lion_dlg_iv_back) {
            onBackPressed();
        } else if (FormUtils.validatePhoneNumber(phoneEdit) && FormUtils.validateVerificationCode(codeEdit)) {
            final String phone = FormUtils.getTrimmedText(phoneEdit);
            final String code = FormUtils.getTrimmedText(codeEdit);
            new UserNameByPhoneRequest(mContext, phone, code, new AbstractCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (listener != null) {
                        listener.onAccountPicked((String) ((ApiResult) result).second, phone, code);
                    }
                }

                @Override
                public void onFailure(int status, String message) {
                    // A failure only shows a toast, and the dialog stays open for another try.
                    ToastUtils.showLong(mContext, message);
                }
            }).execute();
        }
    }

    @Override
    public void onBackPressed() {
        // onCancel must come first, because super.onBackPressed cancels the dialog, which runs
        // dismiss and nulls the listener.
        if (listener != null) {
            listener.onCancel();
        }
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        listener = null;
    }
}
