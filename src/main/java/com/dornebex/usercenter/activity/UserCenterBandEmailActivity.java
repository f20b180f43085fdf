/*
 * Screen for binding an email to the current account. Tapping the commit text sends the stored
 * user name, the typed password and the typed email to BandEmailPresenter. The presenter answers
 * through receiveUserBandEmail, which shows a confirmation dialog on code 0 and otherwise a toast
 * chosen by the code.
 */
package com.dornebex.usercenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.base.BaseActivity;
import com.dornebex.usercenter.BandEmailPresenter;
import com.dornebex.usercenter.BandEmailView;
import com.dornebex.usercenter.CommonDialog;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;

public class UserCenterBandEmailActivity extends BaseActivity<BandEmailView, BandEmailPresenter> implements BandEmailView, View.OnClickListener {
    private TextView accountEmailText;
    private EditText emailInput;
    private EditText pwdInput;
    private TextView commitText;

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(UserCenterBandEmailActivity.this, "sh_user_band_email");
    }

    @Override
    protected BandEmailPresenter CreatePresenter() {
        return new BandEmailPresenter();
    }

    @Override
    protected void init() {
        getRightButton().setVisibility(View.INVISIBLE);
        getTitleView().setText(getString(ResourceUtil.getStringId(this,"sh_band_email")));
        baseSetContentView(null);
        accountEmailText = (TextView) findViewById(ResourceUtil.getId(this, "tv_band_account_email"));
        // Shows the account name from SDKSettings, not an email address.
        accountEmailText.setText(SDKSettings.uname);

        emailInput = (EditText) findViewById(ResourceUtil.getId(this, "et_email_input"));
        pwdInput = (EditText) findViewById(ResourceUtil.getId(this, "et_email_pwd_input"));
        commitText = (TextView) findViewById(ResourceUtil.getId(this, "iv_email_band_commit"));
        commitText.setOnClickListener(this);
    }

    @Override
    public void receiveUserBandEmail(int code, String data) {
        // On success, a dialog opens whose positive button is handled by BandEmailDialogListener
        // with this activity.
        if (code == 0) {
            CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(this);
            builder.setPositiveButton(new BandEmailDialogListener(this));
            CommonDialog dialog = builder.create();
            dialog.show();
            return;
        }
        // Codes 1, -7, -8 and -9 each have their own message. Any other nonzero code falls through
        // to the generic message at the end.
        if (code == 1) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this,"shsdk_band_email_fail_1")));
            return;
        }
        if (code == -7) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this,"shsdk_band_email_fail_7")));
            return;
        }
        if (code == -8) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this,"shsdk_band_email_fail_8")));
            return;
        }
        if (code == -9) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this,"shsdk_band_email_fail_9")));
            return;
        }
        ToastUtil.show(this, getString(ResourceUtil.getStringId(this,"shsdk_band_email_fail_fu1")));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ResourceUtil.getId(this, "ib_center_back")) {
            this.finish();
        } else if (id == ResourceUtil.getId(this, "iv_email_band_commit")) {
            // The account name comes from SDKSettings. Both inputs are sent exactly as typed, even
            // when empty, with no check here.
            String userName = SDKSettings.uname;
            String pwd = pwdInput.getEditableText().toString();
            String account = emailInput.getEditableText().toString();
            mPresenter.userBandEmail(this, userName, pwd, account);
        }
    }


}
