/*
 * At setup it fills the account and password, adds one row per history account to the "more" list,
 * and routes every click to onClick. onClick sorts clicks by parent first, then by id, and passes
 * each action to the listener without closing the dialog itself.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.bean.LoginInfo;
import com.garnorio.ccpay.bean.QuickRegisterInfoBean;
import com.garnorio.ccpay.j.prefs.GeneralPrefs;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.util.LoginInfoManager;

import java.util.List;

/**
 * The login dialog: account and password (filled from the given ones or the last account of the history, whose
 * other accounts the "more" arrow lists), forgotten password, one-key registration and phone login. The listener's
 * onDismiss is told only when the user closes it, not when the flow moves on.
 */
public class RegisterDialog extends BaseDialog implements View.OnClickListener {
    private final String phone;
    private final String phonePwd;
    private final LoginDialogListener listener;
    private EditText accountEdit;
    private EditText pwdEdit;
    private ViewGroup moreAccounts;

    public RegisterDialog(Context context, String phone, String phonePwd, QuickRegisterInfoBean registerInfo,
            LoginDialogListener listener) {
        super(context);
        this.phone = phone;
        this.phonePwd = phonePwd;
        this.listener = listener;
        // Touching outside cannot close it, so closing goes through onBackPressed, which tells the
        // listener.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_login;
    }

    @Override
    protected void setupViews(View root) {
        // Clearing this flag lets the soft keyboard work with the edit fields.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        accountEdit = (EditText) root.findViewById(R.id.lion_dlg_edit_input_account);
        // The password field is looked up inside its own layout, not from the root.
        pwdEdit = (EditText) root.findViewById(R.id.lion_dlg_login_pwd_layout).findViewById(R.id.lion_dlg_edit_account_pwd);
        moreAccounts = (ViewGroup) root.findViewById(R.id.lion_dlg_more_account_layout);
        List<LoginInfo> history = LoginInfoManager.getInstance().getLoginInfoList(mContext);
        // The given phone wins. If it is empty, the first history entry fills in with its kept
        // password, and with no history both fields stay empty.
        if (!TextUtils.isEmpty(phone)) {
            fill(phone, phonePwd);
        } else if (!history.isEmpty()) {
            fill(history.get(0).getUserName(), null);
        }
        for (LoginInfo info : history) {
            TextView item = new TextView(mContext);
            item.setText(info.getUserName());
            // setPadding takes pixels, so the row height changes with screen density.
            item.setPadding(0, 16, 0, 16);
            item.setOnClickListener(this);
            moreAccounts.addView(item);
        }
        for (int id : new int[]{R.id.lion_dlg_iv_get_more, R.id.lion_dlg_in_game_tv, R.id.lion_dlg_forgot_pwd,
                R.id.lion_dlg_register_fast, R.id.lion_dlg_goto_regiest, R.id.lion_dlg_login_close}) {
            root.findViewById(id).setOnClickListener(this);
        }
    }

    /** Puts the account in, with the given password or else the one kept for it. */
    private void fill(String account, String password) {
        accountEdit.setText(account);
        // An empty or null password falls back to the one GeneralPrefs keeps for this account, as
        // when a history row calls fill(name, null).
        pwdEdit.setText(TextUtils.isEmpty(password) ? GeneralPrefs.getInstance().getAccountPassword(account) : password);
        FormUtils.moveCursorToEnd(accountEdit);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // History rows are created without ids, so they are recognised by their parent before any
        // id test.
        if (view.getParent() == moreAccounts) {
            fill(((TextView) view).getText().toString(), null);
            moreAccounts.setVisibility(View.GONE);
        } else if (id == R.id.lion_dlg_iv_get_more) {
            moreAccounts.setVisibility(moreAccounts.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.lion_dlg_in_game_tv) {
            // The listener gets trimmed values, and the dialog stays open, so closing it is up to
            // the listener.
            if (FormUtils.validateAccount(accountEdit) && FormUtils.validatePassword(pwdEdit)) {
                listener.onAccountLogin(FormUtils.getTrimmedText(accountEdit), FormUtils.getTrimmedText(pwdEdit));
            }
        } else if (id == R.id.lion_dlg_forgot_pwd) {
            listener.onForgotPassword();
        } else if (id == R.id.lion_dlg_register_fast) {
            listener.onQuickRegister();
        } else if (id == R.id.lion_dlg_goto_regiest) {
            listener.onPhoneRegister();
        } else if (id == R.id.lion_dlg_login_close) {
            // The close view takes the same path as the system back key.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDismiss is called directly, not registered with setOnDismissListener, so a dismiss
        // from code never reaches it.
        listener.onDismiss(this);
    }
}
