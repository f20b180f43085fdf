/*
 * Shows the given message. Once login is called, it sends a LoginRequest whose reply goes to the
 * listener set by that call. The button asks the listener to retry with another account, and
 * dismiss clears the listener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.request.LoginRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccsdk.SdkUser;

/**
 * "Logging in as ..." while a login with account and password runs; its button leaves it for another account.
 * A refusal shows the server's message. Once dismissed, the listener hears nothing more.
 */
public class LoadingDialog extends BaseDialog implements View.OnClickListener {
    private final String message;
    private PhoneLoginListener listener;

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
        // Back cannot close it, so it ends only through the button's listener or a dismiss from
        // outside.
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_login_ing;
    }

    @Override
    protected void setupViews(View root) {
        ((TextView) root.findViewById(R.id.lion_dlg_tv_loading_notices)).setText(message);
        root.findViewById(R.id.lion_dlg_tv_goto_login).setOnClickListener(this);
    }

    public void login(String account, String pwd, PhoneLoginListener loginListener) {
        listener = loginListener;
        new LoginRequest(mContext, account, pwd, new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                if (listener != null) {
                    // The reply's second value is the logged-in SdkUser.
                    listener.onLoginSuccess((SdkUser) ((ApiResult) result).second);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The toast shows even after the dialog was dismissed; in that case only the
                // listener call is skipped.
                ToastUtils.showLong(mContext, msg);
                if (listener != null) {
                    listener.onLoginFail(msg);
                }
            }
        }).execute();
    }

    @Override
    public void onClick(View view) {
        listener.onLoginRetry();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener is cleared after closing, so a reply that arrives later reaches no one.
        listener = null;
    }
}
