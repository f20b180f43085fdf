/*
 * Shows a non-cancellable identity verification form. The submit button calls submit on the
 * content layout, which is handed innerListener, a UserAuthListener. On success that listener
 * requests a session, and AuthCallback then dismisses the dialog and passes the SDK user to
 * authListener; failures go straight to authListener. The switch button dismisses the dialog and
 * logs out instead.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.widget.UserAuthContentExtendLayout;
import com.garnorio.ccsdk.SdkAuthenticationListener;

/**
 * 用户实名认证对话框
 */
public class AuthenticationDialog extends BaseDialog {

    /**
     * 验证输入信息的模块
     */
    UserAuthContentExtendLayout authContent;

    /**
     * 监听事件
     */
    SdkAuthenticationListener authListener;

    /**
     * 接口监听
     */
    private SdkAuthenticationListener innerListener = new UserAuthListener(this);

    public AuthenticationDialog(Context context) {
        super(context);
    }

    /**
     * 设置监听
     *
     * @param authListener
     * @return
     */
    public AuthenticationDialog setAuthListener(SdkAuthenticationListener authListener) {
        this.authListener = authListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_user_auth;
    }

    @Override
    protected void onInitView(View view) {
        // 允许弹出软键盘
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Outside touches and cancelling are both turned off, so the exits are a successful
        // verification, the switch-account button, or code calling dismiss.
        setCanceledOnTouchOutside(false);
        // 不可取消
        setCancelable(false);
        authContent = (UserAuthContentExtendLayout) findViewById(R.id.lion_layout_user_auth_content);
        authContent.setSdkAuthenticationListener(innerListener);
        // 提交
        TextView tvSubmit = (TextView) findViewById(R.id.lion_layout_user_anti_addict_system_content_submit);
        tvSubmit.setOnClickListener(new UserAuthSubmitListener(this));
        // 切换账号
        TextView tvSwitch = (TextView) findViewById(R.id.lion_layout_user_anti_addict_system_content_switch_account);
        tvSwitch.setOnClickListener(new UserAuthSwitchListener(this));
        // 关闭
        ImageView ivClose = (ImageView) findViewById(R.id.lion_activity_user_auth_close);
        // The close icon is hidden, which together with the settings above leaves no plain close
        // path.
        ivClose.setVisibility(View.GONE);
    }

}
