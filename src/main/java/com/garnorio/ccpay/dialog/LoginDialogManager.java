/*
 * Keeps one process-wide set of login-flow dialogs, with one field per dialog role, and moves the
 * user between them. Every show method first dismisses the dialog held in its field, then builds a
 * new one. Most are wired to a small callback object holding this manager, the context, phone,
 * password and SDK listener. Those callbacks call back here to dismiss the current dialog and show
 * the next. The quick-register settings from the last register dialog are stored and reused by
 * showLoginDialog and the auto-register dialog.
 */
package com.garnorio.ccpay.dialog;

import android.Manifest;
import android.content.Context;

import com.garnorio.ccpay.bean.QuickRegisterInfoBean;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.DeviceUtils;
import com.garnorio.ccsdk.SdkAuthenticationListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

public class LoginDialogManager {

    /**
     * Lazily creates the singleton, and synchronization makes concurrent first calls get the same
     * instance. After onDestroy clears it, the next call creates a fresh manager with no tracked
     * dialogs and no stored register settings.
     */
    public static synchronized LoginDialogManager getInstance() {
        if (instance == null) {
            instance = new LoginDialogManager();
        }
        return instance;
    }

    /**
     * Reset to null by onDestroy.
     */
    public static LoginDialogManager instance;

    private RegisterDialog registerDialog;

    /**
     * Every dismiss method dismisses and then clears its field. A second call is therefore a
     * no-op, and the next show call builds a fresh dialog.
     */
    public void dismissRegisterDialog() {
        if (registerDialog != null) {
            registerDialog.dismiss();
            registerDialog = null;
        }
    }

    /**
     * 显示登录对话框
     */
    public void showLoginDialog(Context context, String phone, String phonePwd, SdkLoginListener listener) {
        // Reuses the settings stored by the last showRegisterDialog call. Before any such call
        // they are null, which LoginDialogCallback treats as phone registration.
        showRegisterDialog(context, phone, phonePwd, registerInfo, listener);
    }

    /**
     * 显示注册对话框
     *
     * @param registerInfo 快速注册配置
     */
    public void showRegisterDialog(Context context, String phone, String phonePwd, QuickRegisterInfoBean registerInfo, SdkLoginListener listener) {
        dismissRegisterDialog();
        // Stored so later showLoginDialog and showAutoRegisterDialog calls, which take no settings
        // parameter, use the same configuration.
        this.registerInfo = registerInfo;
        registerDialog = new RegisterDialog(context, phone, phonePwd, registerInfo, new LoginDialogCallback(this, listener, context, phone, phonePwd, registerInfo));
        registerDialog.show();
    }

    private LoadingDialog loadingDialog;

    public void showLoggingInDialog(Context context, String phone, String phonePwd, QuickRegisterInfoBean registerInfo, SdkLoginListener listener) {
        dismissLoggingInDialog();
        loadingDialog = new LoadingDialog(context,
                context.getString(R.string.lion_dlg_login_ing_notice, phone));
        // The login starts before show. Its callback either reports success or closes this dialog
        // and returns to the register dialog with the same values.
        loadingDialog.login(phone, phonePwd, new PhoneLoginCallback(this, listener, context, phone, phonePwd, registerInfo));
        loadingDialog.show();
    }

    public void dismissLoggingInDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private ConfirmDialog confirmDialog;

    /**
     * The two overloads differ only in the callback: this one always reopens the login dialog on
     * cancel, the other only when its sms flag is true.
     */
    public void showConfirmDialog(Context context, String phone, String phonePwd, String presetPhone, SdkLoginListener listener) {
        dismissConfirmDialog();
        confirmDialog = new ConfirmDialog(context, phone, presetPhone, new AccountPickCallback(this, context, phonePwd, listener, phone));
        confirmDialog.show();
    }

    public void showConfirmDialog(Context context, String phone, String phonePwd, String presetPhone, boolean sms, SdkLoginListener listener) {
        dismissConfirmDialog();
        confirmDialog = new ConfirmDialog(context, phone, presetPhone, new AccountPickRetryCallback(this, context, phonePwd, listener, sms, phone));
        confirmDialog.show();
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    private ResetPwdDialog verifyDialog;

    /**
     * The phone is also kept in VerifyCallback, so cancelling verification reopens the confirm
     * dialog with that phone as its preset phone.
     */
    void showVerifyDialog(Context context, final String account, final String phonePwd, String phone, String code, SdkLoginListener listener) {
        dismissVerifyDialog();
        verifyDialog = new ResetPwdDialog(context, account, phone, code, new VerifyCallback(this, context, account, phonePwd, listener, phone));
        verifyDialog.show();
    }

    final void dismissVerifyDialog() {
        if (verifyDialog != null) {
            verifyDialog.dismiss();
            verifyDialog = null;
        }
    }

    LoginPhoneDialog bindPhoneDialog;

    /**
     * next is passed as the dialog's notice flag. phone and phonePwd go only to the callback, for
     * returning to the login dialog.
     */
    final void showBindPhoneDialog(Context context, String title, String phone, String phonePwd, String devicePhone, boolean next, SdkLoginListener listener) {
        dismissBindPhoneDialog();
        bindPhoneDialog = new LoginPhoneDialog(context);
        bindPhoneDialog.setTitle(title);
        // The device's number, not phone, is what gets passed to setPhone here; an empty one is
        // passed when the device has no known number.
        bindPhoneDialog.setPhone(devicePhone);
        bindPhoneDialog.setShowNotice(next);
        bindPhoneDialog.setListener(new BindPhoneCallback(this, listener, context, phone, phonePwd));
        bindPhoneDialog.show();
    }

    final void dismissBindPhoneDialog() {
        if (bindPhoneDialog != null) {
            bindPhoneDialog.dismiss();
            bindPhoneDialog = null;
        }
    }

    void requestSmsPermission(Context context, String phone, String phonePwd, String devicePhone, SdkLoginListener listener) {
        // The result goes to SmsPermissionListener, which opens the auto-register dialog when
        // granted or the bind-phone dialog on denial or cancel.
        SDK.getInstance().requestPermission(new String[]{Manifest.permission.SEND_SMS}, 3000,
                new SmsPermissionListener(this, context, phone, phonePwd, devicePhone, listener));
    }

    private AutoRegisterDialog autoRegisterDialog;

    final void showAutoRegisterDialog(Context context, String phone, String phonePwd, String devicePhone, SdkLoginListener listener) {
        dismissAutoRegisterDialog();
        // Uses the settings stored by the last register dialog rather than a parameter.
        autoRegisterDialog = new AutoRegisterDialog(context, registerInfo);
        autoRegisterDialog.setPhone(devicePhone);
        autoRegisterDialog.setContentPrefix(DeviceUtils.getDeviceInfo(context));
        autoRegisterDialog.setListener(new AutoRegisterCallback(this, context, listener, phone, phonePwd));
        autoRegisterDialog.show();
        // start is called only after show, and its outcome arrives through AutoRegisterCallback.
        autoRegisterDialog.start();
    }

    final void dismissAutoRegisterDialog() {
        if (autoRegisterDialog != null) {
            autoRegisterDialog.dismiss();
            autoRegisterDialog = null;
        }
    }

    private ProgressDialog waitDialog;

    public void showWaitDialog(Context context, String tip, boolean cancelable) {
        // Dismissing first always leaves waitDialog null, so the check below always passes and
        // each call replaces the previous wait dialog with one showing the new tip.
        dismissWaitDialog();
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(context, tip, cancelable);
            waitDialog.show();
        }
    }

    public void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    LoginSuccessDialog loginSuccessDialog;

    void showLoginSuccessDialog(Context context, SdkUser user, String phone, String phonePwd, SdkLoginListener listener) {
        dismissLoginSuccessDialog();
        // 显示登录成功的对话框
        loginSuccessDialog = new LoginSuccessDialog(context);
        loginSuccessDialog.setAccount(phone);
        loginSuccessDialog.setPassword(phonePwd);
        // The confirm button saves a screenshot of this dialog's window. Dismissing the dialog by
        // any path reports login success through the dismiss listener set next.
        loginSuccessDialog.setConfirmListener(new ScreenshotClickListener(this, context));
        loginSuccessDialog.setOnDismissListener(new LoginSuccessDismissListener(this, listener, user));
        loginSuccessDialog.show();
    }

    final void dismissLoginSuccessDialog() {
        if (loginSuccessDialog != null) {
            loginSuccessDialog.dismiss();
            loginSuccessDialog = null;
        }
    }

    private LoginPhoneDialog loginTipDialog;

    final void showLoginTipDialog(Context context, String phone, String phonePwd, SdkLoginListener listener) {
        dismissLoginTipDialog();
        loginTipDialog = new LoginPhoneDialog(context);
        // No phone is set on this dialog, and its callback returns to the login dialog on cancel.
        loginTipDialog.setTitle(context.getString(R.string.lion_text_register_phone));
        loginTipDialog.setListener(new LoginFlowCallback(this, listener, context, phone, phonePwd));
        loginTipDialog.show();
    }

    final void dismissLoginTipDialog() {
        if (loginTipDialog != null) {
            loginTipDialog.dismiss();
            loginTipDialog = null;
        }
    }

    /**
     * Null until the first showRegisterDialog call.
     */
    private QuickRegisterInfoBean registerInfo;

    private AuthenticationDialog authenticationDialog;

    /**
     * 显示实名认证对话框
     */
    public void showAuthenticationDialog(Context context, SdkAuthenticationListener listener) {
        // Like the other show methods, this one dismisses a previous authentication dialog first.
        dismissAuthenticationDialog();
        // The result goes straight to the given authentication listener rather than through a
        // manager callback.
        authenticationDialog = new AuthenticationDialog(context).setAuthListener(listener);
        authenticationDialog.show();
    }

    private void dismissAuthenticationDialog() {
        if (authenticationDialog != null) {
            authenticationDialog.dismiss();
            authenticationDialog = null;
        }
    }

    /**
     * Closes every tracked dialog and drops the singleton. The login-success dismiss listener may
     * fire here and report success.
     */
    public void onDestroy() {
        dismissConfirmDialog();
        dismissVerifyDialog();
        dismissBindPhoneDialog();
        dismissLoggingInDialog();
        dismissAutoRegisterDialog();
        dismissRegisterDialog();
        dismissWaitDialog();
        dismissLoginSuccessDialog();
        dismissAuthenticationDialog();
        dismissLoginTipDialog();
        // Callbacks created earlier still hold this instance, so any calls they make after this go
        // to it, not to the manager built by the next getInstance.
        instance = null;
    }
}
