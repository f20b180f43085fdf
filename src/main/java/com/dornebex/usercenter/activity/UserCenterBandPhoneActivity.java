/*
 * Screen for binding a phone number in two steps. Tapping tv_get_code sends the user name,
 * password and phone to BandPhonePresenter to request a code. Tapping commit sends the same three
 * plus the typed code to complete the bind. A successful code request stores the returned token,
 * disables the button and starts a 60-second timer. A successful bind starts UserCenterActivity on
 * its user-center page with FLAG_ACTIVITY_CLEAR_TOP. An SmsObserver watches the SMS provider from
 * init until onDestroy.
 */
package com.dornebex.usercenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.base.BaseActivity;
import com.dornebex.usercenter.BandPhonePresenter;
import com.dornebex.usercenter.BandPhoneView;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SmsObserver;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterBandPhoneActivity extends BaseActivity<BandPhoneView, BandPhonePresenter> implements BandPhoneView, View.OnClickListener {

    EditText phoneInput;
    EditText codeInput;
    EditText pwdInput;
    TextView accountText;
    TextView commitText;
    Button getCodeButton;
    private String token;
    private SmsObserver smsObserver;
    /**
     * Set to true once a code request succeeds.
     */
    boolean codeSent = false;
    private long countDownMillis = 60000;
    private long countDownInterval = 1000;
    /**
     * Built when the fields are initialized, so it must stay below the two fields it reads; Java
     * runs field initializers in order, and moved above them it would get 0 and 0. With 60000 ms
     * and 1000 ms ticks it runs up to 60 ticks, matching the "60s" label.
     */
    private CountDownTimer countDownTimer = new BandPhoneCountDownTimer(this, countDownMillis, countDownInterval);

    @Override
    protected BandPhonePresenter CreatePresenter() {
        return new BandPhonePresenter();
    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(UserCenterBandPhoneActivity.this, "sh_user_band_phone");
    }

    @Override
    protected void init() {
        getRightButton().setVisibility(View.INVISIBLE);
        getTitleView().setText(getString(ResourceUtil.getStringId(this,"sh_band_phone")));
        baseSetContentView(null);

        phoneInput = (EditText) findViewById(ResourceUtil.getId(UserCenterBandPhoneActivity.this, "et_phone_input"));
        codeInput = (EditText) findViewById(ResourceUtil.getId(UserCenterBandPhoneActivity.this, "et_code_input"));
        pwdInput = (EditText) findViewById(ResourceUtil.getId(UserCenterBandPhoneActivity.this, "et_pwd_input"));
        getCodeButton = (Button) findViewById(ResourceUtil.getId(UserCenterBandPhoneActivity.this, "tv_get_code"));
        accountText = (TextView) findViewById(ResourceUtil.getId(UserCenterBandPhoneActivity.this, "tv_band_account_number"));
        commitText = (TextView) findViewById(ResourceUtil.getId(UserCenterBandPhoneActivity.this, "iv_phone_band_commit"));
        accountText.setText(SDKSettings.uname);
        //监听短信
        if (codeInput != null){
            smsObserver = new SmsObserver(this, new BandPhoneHandler(this));
            Uri smsUri = Uri.parse("content://sms");
            getContentResolver().registerContentObserver(smsUri,true,smsObserver);
        }

        getCodeButton.setOnClickListener(this);
        commitText.setOnClickListener(this);
    }

    @Override
    public void receiveUserBandPhoneGetCode(int code, String data) {
        // On success, the token is read from the reply. A parse failure is only logged, and the
        // countdown still starts with the token unchanged.
        if (code == 0) {
            try {
                JSONObject jsonObj = new JSONObject(data);
                token = jsonObj.getString("token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            codeSent = true;
            getCodeButton.setEnabled(false);
            getCodeButton.setText("60s");
            countDownTimer.start();

            return;
        }
        // Codes -1, -7, -8 and -9 each get their own toast; any other nonzero code shows nothing.
        if (code == -1) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this,"shsdk_get_phone_code_fail")));
            return;
        }
        if (code == -7) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this,"shsdk_band_phone_hasband")));
            return;
        }
        if (code == -8) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this,"shsdk_band_account_hasband")));
            return;
        }
        if (code == -9) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this,"shsdk_band_pwd_error")));
            return;
        }

    }

    @Override
    public void receiveUserBandPhone(int code, String data) {
        // Success relaunches UserCenterActivity on its user-center page with
        // FLAG_ACTIVITY_CLEAR_TOP.
        if (code == 0) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this,"shsdk_band_phone_success")));
            Bundle mBundle = new Bundle();
            mBundle.putString("status", "usercenter");
            Utils.startActivity(UserCenterBandPhoneActivity.this, UserCenterActivity.class, mBundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return;
        }
        // Only -1 shows a failure toast; other nonzero codes are silent.
        if (code == -1) {
            ToastUtil.show(this, getString(ResourceUtil.getStringId(this,"shsdk_band_phone_fail")));
            return;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ResourceUtil.getId(this, "ib_center_back")) {
            this.finish();
        } else if (id == ResourceUtil.getId(this, "tv_get_code")) {
            String userName = SDKSettings.uname;
            String pwd = pwdInput.getEditableText().toString();
            String phone = phoneInput.getEditableText().toString();
            mPresenter.userBandPhoneGetCode(this, userName, pwd, phone);

        } else if (id == ResourceUtil.getId(this, "iv_phone_band_commit")) {
            String userName = SDKSettings.uname;
            String pwd = pwdInput.getEditableText().toString();
            String phone = phoneInput.getEditableText().toString();
            String code = codeInput.getEditableText().toString();
            // onFinish is called by hand before cancel, because cancel alone never invokes
            // onFinish, so the timer's end-of-countdown work runs right away on commit.
            if (countDownTimer != null) {
                countDownTimer.onFinish();
                countDownTimer.cancel();
            }
            mPresenter.userBandPhone(this, userName, pwd, phone, code);

        }

    }

    @Override
    protected void onDestroy() {
        // Ends the countdown the same way as commit, so no tick reaches the destroyed activity. It
        // also unregisters the observer that init registered, and super.onDestroy runs last.
        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        super.onDestroy();
    }
}
