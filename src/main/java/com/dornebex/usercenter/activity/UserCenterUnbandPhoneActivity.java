/*
 * Phone-unbinding screen built on UnbandPhonePresenter: get-code requests a verification code with
 * the session token, and commit sends the token with the typed code. A successful code request
 * disables the get-code view and starts a 60-second countdown, whose ticks and finish
 * UnbandPhoneCountDownTimer handles through the package-visible getCodeView field. Commit and
 * onDestroy both stop the countdown and restore the view first. A successful unbind returns to
 * UserCenterActivity, and failures show toasts chosen by result code.
 */
package com.dornebex.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.base.BaseActivity;
import com.dornebex.usercenter.UnbandPhoneView;
import com.dornebex.usercenter.UnbandPhonePresenter;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

public class UserCenterUnbandPhoneActivity extends BaseActivity<UnbandPhoneView, UnbandPhonePresenter>
        implements UnbandPhoneView,View.OnClickListener {
    private TextView phoneView, accountView,commitView;
    /**
     * Package-visible rather than private because UnbandPhoneCountDownTimer reads and updates it.
     */
    TextView getCodeView;
    private EditText codeInput;
    /**
     * These fields must stay declared above countDownTimer: initializers run in order, so moving
     * them below would build the timer with 0 ms duration and interval.
     */
    private long countdownMillis = 60000;
    private long tickIntervalMillis = 1000;
    /**
     * One timer is created with the activity and reused; CountDownTimer.start restarts it from the
     * full 60,000 ms each time a code is sent.
     */
    private CountDownTimer countDownTimer = new UnbandPhoneCountDownTimer(UserCenterUnbandPhoneActivity.this,
            countdownMillis, tickIntervalMillis);

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(this,"sh_user_unbind_phone");
    }

    @Override
    protected UnbandPhonePresenter CreatePresenter() {
        return new UnbandPhonePresenter();
    }

    @Override
    protected void init() {
        getRightButton().setVisibility(View.INVISIBLE);
        getTitleView().setText(getString(ResourceUtil.getStringId(this, "shsdk_sure_unband_phone")));

        baseSetContentView(null);
        phoneView = (TextView)findViewById(ResourceUtil.getId(this,"tv_unband_phone_number"));
        accountView  = (TextView)findViewById(ResourceUtil.getId(this,"tv_unband_account_number"));
        getCodeView = (TextView)findViewById(ResourceUtil.getId(this,"tv_unband_get_code"));
        codeInput = (EditText)findViewById(ResourceUtil.getId(this,"et_unband_code_input"));
        commitView = (TextView)findViewById(ResourceUtil.getId(this,"usercenter_unband_commit"));

        commitView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);

        phoneView.setText(SDKSettings.phone);
        accountView.setText(SDKSettings.uname);
    }

    @Override
    public void receiveUserUnBandPhoneGetCode(int code, String data) {
        if (code == 0){
            getCodeView.setEnabled(false);
            // Shows "60s" at once, until the timer's first tick replaces it with the prefix and
            // seconds.
            getCodeView.setText("60s");
            countDownTimer.start();
        }else if (code == -11){
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"sh_your_account_unbind_phone")));
        }else if (code == -2){
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"shsdk_find_pwd_param_error")));
        }else if (code == -1){
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"sh_your_send_code_error")));
        }
    }



    @Override
    public void receiveUserUnBandPhone(int code, String data) {
        if (code == 0){
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"sh_unband_success_tip")));
            Bundle bundle = new Bundle();
            bundle.putString("status", "usercenter");
            Utils.startActivity(UserCenterUnbandPhoneActivity.this, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }else if (code == -11){
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"sh_your_account_unbind_phone")));
        }else if (code == -2){
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"shsdk_find_pwd_param_error")));
        }else if (code == -1){
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"sh_your_send_code_error")));
        }else {
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"shsdk_request_time_out_tip")));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ResourceUtil.getId(this, "ib_center_back")) {
                finish();
        }else if (id == ResourceUtil.getId(this,"tv_unband_get_code")){
            mPresenter.userUnBandPhoneGetCode(UserCenterUnbandPhoneActivity.this,SDKSettings.token);
        }else if (id == ResourceUtil.getId(this,"usercenter_unband_commit")){
            if (countDownTimer != null) {
                // onFinish is called directly to re-enable the get-code view and reset its label,
                // and cancel then stops further ticks; calling onFinish alone would leave the
                // timer running.
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
            mPresenter.userUnBandPhone(UserCenterUnbandPhoneActivity.this,SDKSettings.token,
                    codeInput.getEditableText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        // Uses the same stop sequence as commit, run before super.onDestroy so no tick reaches the
        // view after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
