/*
 * Email-unbinding confirmation screen: it shows the bound email from SDKSettings.mail and the
 * account name, and the commit button sends SDKSettings.token to UnbandEmailPresenter. When the
 * presenter reports code 0, the screen shows a tip and reopens UserCenterActivity with status
 * "usercenter", clearing the activities above it.
 */
package com.dornebex.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dornebex.base.BaseActivity;
import com.dornebex.usercenter.UnbandEmailView;
import com.dornebex.usercenter.UnbandEmailPresenter;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

public class UserCenterUnbandEmailActivity extends BaseActivity<UnbandEmailView, UnbandEmailPresenter>
        implements UnbandEmailView,View.OnClickListener {
    private TextView emailView,accountView,commitView;


    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(this,"sh_user_unbind_email");
    }

    @Override
    protected UnbandEmailPresenter CreatePresenter() {
        return new UnbandEmailPresenter();
    }

    @Override
    protected void init() {
        baseSetContentView(null);
        getRightButton().setVisibility(View.INVISIBLE);
        emailView = (TextView)findViewById(ResourceUtil.getId(this,"tv_unband_phone_number"));
        accountView = (TextView)findViewById(ResourceUtil.getId(this,"tv_unband_account_number"));
        commitView = (TextView)findViewById(ResourceUtil.getId(this,"usercenter_unband_email_commit"));
        emailView.setText(SDKSettings.mail);
        // The account text is the localized label with the name appended directly; no separator is
        // added here.
        accountView.setText(getString(ResourceUtil.getStringId(this,"sh_your_account_number")) + SDKSettings.uname);

        commitView.setOnClickListener(this);
        getTitleView().setText(getString(ResourceUtil.getStringId(this, "shsdk_sure_unband_email")));
    }

    @Override
    public void receiveUserUnBandEmail(int code, String data) {
        // Only success is handled: any other code leaves the screen open without feedback, so the
        // user can press commit again.
        if (code == 0){
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"sh_unband_email_tip")));
            Bundle bundle = new Bundle();
            bundle.putString("status", "usercenter");
            Utils.startActivity(UserCenterUnbandEmailActivity.this, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ResourceUtil.getId(this, "ib_center_back")) {
                finish();
        }else if (id == ResourceUtil.getId(this,"usercenter_unband_email_commit")){
            // The request carries only the session token, and nothing typed on this screen is
            // sent.
            mPresenter.userUnBandEmail(UserCenterUnbandEmailActivity.this,SDKSettings.token);
        }
    }

}
