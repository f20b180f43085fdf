/*
 * Runs phone-number registration as a chain of presenter round trips. The code button requests an
 * SMS code. Submitting the phone number and code returns a token, which finishes registration with
 * the typed password. That reply's user name and password are saved locally and then used to log
 * in. The login reply fills the global session settings and hands off to an under-age check. A
 * countdown timer locks the code button after a code is sent, and an SMS content observer lives
 * from bind until dismiss.
 */
package app.register;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.base.BaseDialog;
import com.dornebex.login.LoginDialog;
import com.dornebex.sdk.SDKEntry;
import com.dornebex.util.DatabaseHelper;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.SmsObserver;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.widget.DialogView;

import app.dialog3.DialogManager;
import app.underage.UnderAgeManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegistDialog extends BaseDialog<RegistLoginView, RegistPresenter> implements RegistLoginView, View.OnClickListener {

    Button codeButton;
    EditText codeEdit;//验证码
    String password;
    /**
     * Set true when the code request succeeds (state 0).
     */
    boolean codeSent = false;//是否已经发送短信

    private EditText pwdEdit;
    private EditText phoneEdit;
    private CheckBox agreeCheckBox;

    private String phone;
    private String code;
    private String token;

    private UnderAgeManager underAgeChecker;

    private CountDownTimer countDownTimer;
    /**
     * Sixty seconds matches the "60s" label set when the countdown starts, with one tick per
     * second.
     */
    private long timeoutMillis = 60 * 1000;
    private long intervalMillis = 1000;
    private int retryCount = 0;

    public PhoneRegistDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "sh_dialog"));
        // The timer is built once per dialog, so every later successful code request restarts this
        // same instance.
        countDownTimer = new CodeCountDownTimer(this,timeoutMillis,intervalMillis);
    }



    @Override
    protected RegistPresenter createPresenter() {
        return new RegistPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(getViewContext(), "sh_regist_phone_dialog");
    }

    @Override
    protected void bindDialogView(DialogView shDialogView) {
        pwdEdit = shDialogView.getView(ResourceUtil.getId(getViewContext(), "reg_pwd_edit"));
        phoneEdit = shDialogView.getView(ResourceUtil.getId(getViewContext(), "reg_phone_edit"));
        codeEdit = shDialogView.getView(ResourceUtil.getId(getViewContext(), "reg_code_edit"));
        codeButton = shDialogView.getView(ResourceUtil.getId(getViewContext(), "get_regist_code"));

        TextView agreeText = shDialogView.getView(ResourceUtil.getId(getViewContext(), "tv_agree"));
        agreeCheckBox = shDialogView.getView(ResourceUtil.getId(getViewContext(), "checkbox"));
        shDialogView.setOnClickListener(ResourceUtil.getId(getViewContext(), "reg_phone_back_btn"), this);
        shDialogView.setOnClickListener(ResourceUtil.getId(getViewContext(), "enter_btn"), this);
        agreeText.setOnClickListener(this);
        codeButton.setOnClickListener(this);

        if (!SDKSettings.isShowUserPro) {
            shDialogView.setInVisible(ResourceUtil.getId(getViewContext(), "rl_register_agree"));
        }
        if (!SDKSettings.isShowLogo) {
            shDialogView.setInVisible(ResourceUtil.getId(getViewContext(), "iv_logo"));
        }
        String agreeString = agreeText.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(agreeString);
        agreeText.setText(builder);


        // Watches the SMS provider URI, descendants included (true), and reports through a
        // TipHandler bound to this dialog.
        final SmsObserver smsObserver = new SmsObserver(getViewContext(), new TipHandler(this));
        Uri uri = Uri.parse("content://sms");
        getViewContext().getContentResolver().registerContentObserver(uri, true, smsObserver);
        // The observer is registered on every bind, so it must be unregistered on dismiss or it
        // would outlive the dialog.
        shDialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getViewContext().getContentResolver().unregisterContentObserver(smsObserver);
            }
        });

        // Touch and cancel dismissal are disabled, and the back key goes to PhoneRegistKeyListener
        // instead.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new PhoneRegistKeyListener(this));

        // The cast requires the dialog's context to be an Activity, or it throws
        // ClassCastException.
        underAgeChecker = UnderAgeManager.getInstance((Activity) getViewContext());
    }

    /**
     * 获取注册验证码的结果
     */
    @Override
    public void receiveUserGetRegistCode(int state, String msg) {
        SHLog.i("receiveUserGetRegistCode==code==" + state + "===response==" + msg);
        // State 0 locks the button and starts the countdown, and -4 shows the server text as is.
        // -1 shows a generic failure, and any other state does nothing.
        if (state == 0) {
            codeSent = true;
            codeButton.setEnabled(false);
            codeButton.setText("60s");
            countDownTimer.start();
        } else if (state == -4) {
            ToastUtil.show(getViewContext(), msg);
        } else if (state == -1) {
            ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "shsdk_get_phone_code_fail")));
        }
    }

    @Override
    public void receiveUserPhoneRegist(int state, String msg) {
        // 成功时返回的是令牌，不写入日志
        SHLog.i("receiveUserPhoneRegist==code==" + state + "===response==" + (state == 0 ? "" : msg));
        // On success the message is the token. The password is read from the field at this point,
        // not at submit, so an edit made while the request was in flight is what gets registered.
        if (state == 0) {
            token = msg;
            stopCountDown();

            password = pwdEdit.getEditableText().toString();
            presenter.userPhoneFinishRegist(getViewContext(), phone, password, token);

        } else if (state == -7) {
            ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "shsdk_phone_has_band")));
        } else if (state == -8) {
            ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "shsdk_account_has_band")));
        } else if (state == -4) {
            ToastUtil.show(getViewContext(), msg);
        } else {
            ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "shsdk_input_phone_code_fail")));
        }
    }

    @Override
    public void receiveUserPhoneSetPwd(int state, String msg) {
        // Only the JSON parse of a success reply can throw, so the whole branch shares one catch.
        try {
            SHLog.i("receiveUserPhoneSetPwd==code==" + state + "===response==" + msg);
            if (state == 0) {
                JSONObject json = new JSONObject(msg);
                String username = json.getString("uname");

                // The same "deepsea" preference file and keys are written by
                // RegistSuccessCallback.
                SharedPreferences sp = getViewContext().getSharedPreferences("deepsea", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("username", username);
                editor.putString("password", password);
                editor.commit();
                // One timestamp fills both time columns, and logincount starts at 0.
                String now = System.currentTimeMillis() + "";
                DatabaseHelper dbh = new DatabaseHelper(getViewContext());
                String insertsql = "insert into user(name,pwd,time,restime,logincount) values('" + escapeSql(username) + "','" +
                        escapeSql(password) + "','" + now + "','" + now + "'," + 0 + ")";
                dbh.excuteSql(insertsql);

                //当设置密码完成之后登陆
                presenter.receiveUserLogin(getViewContext(), username, password);
            } else if (state == -4) {
                ToastUtil.show(getViewContext(), msg);
            } else if (state == -99) {
                ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "sh_register_fail_tip")));
            }
        } catch (JSONException e) {
            ToastUtil.show(getViewContext(), "注册失败！error=" + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * 登陆结果
     */
    @Override
    public void receiveUserLogin(int state, String msg) {
        // 成功时返回内容含令牌，不写入日志
        SHLog.i("receiveUserLogin==code==" + state + "===response==" + (state == 0 ? "" : msg));
        if (state == 0) {
            try {
                JSONObject json = new JSONObject(msg);
                String uid = json.getString("uid");
                String time = System.currentTimeMillis() + "";
                String token = json.getString("tokenid");
                String username = json.getString("uname");
                json.optBoolean("is_register", false);
                SDKSettings.uid = uid;
                SDKSettings.token = token;
                SDKSettings.uname = username;

                // A fresh UnderAgeManager is built here instead of reusing the one obtained in
                // bindDialogView.
                underAgeChecker = new UnderAgeManager((Activity) getViewContext());

                underAgeChecker.requestShowUnderAgeView(SDKSettings.uid, new LoginSuccessCallback(PhoneRegistDialog.this, username, time, uid, token), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Any non-zero state is reported to the SDK login callback with the raw message, and
            // the login flag is cleared.
            SDKEntry.getSdkInstance().getCallBack().onLoginCallback(false, msg);
            SDKEntry.getSdkInstance().isLogin = false;
        }

    }

    @Override
    public void onClick(View v) {
        // Each id is resolved by resource name on every click and compared in turn.
        int id = v.getId();
        if (id == ResourceUtil.getId(getViewContext(), "reg_phone_back_btn")) {
            // The countdown is stopped before switching to the login dialog so it does not keep
            // ticking for a dismissed view.
            stopCountDown();
            DialogManager.getInstance().startDialogView(getViewContext(), LoginDialog.class);
            dismissDiglogView();
        } else if (id == ResourceUtil.getId(getViewContext(), "get_regist_code")) {
            String phoneNumber = phoneEdit.getEditableText().toString();
            // The phone number is passed as typed, and any validation is left to the presenter.
            presenter.userGetRegistCode(getViewContext(), phoneNumber);
        } else if (id == ResourceUtil.getId(getViewContext(), "enter_btn")) {
            // Registration is refused until the terms box is checked.
            if (!agreeCheckBox.isChecked()) {
                ToastUtil.show(getViewContext(),
                        getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "shsdk_should_agree_regist_terms")));
                return;
            }

            // The phone is kept in a field because receiveUserPhoneRegist passes it on to
            // userPhoneFinishRegist.
            phone = phoneEdit.getEditableText().toString();
            code = codeEdit.getEditableText().toString();
            presenter.userPhoneRegist(getViewContext(), phone, code);
        } else if (id == ResourceUtil.getId(getViewContext(), "tv_agree")) {
            // The terms dialog opens on top of this one without dismissing it, but the countdown
            // is stopped.
            DialogManager.getInstance().startDialogView(getViewContext(), RegistItemDialog.class);
            stopCountDown();
        }
    }

    /**
     * cancel() on a CountDownTimer does not run onFinish, so onFinish is called first to apply its
     * end state, then ticking is cancelled.
     */
    private void stopCountDown() {
        if(countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    /**
     * Deleting by name before inserting keeps one row per user name, so registering "bob" twice
     * leaves a single "bob" row.
     */
    final void saveUserRecord(String username, String pwd, String time, String realname) {
        DatabaseHelper dbh = new DatabaseHelper(getViewContext());
        String deletesql = "delete from user where name = '" + escapeSql(username) + "'";
        String insertsql = "insert into user(name,pwd,time,realname) values('" + escapeSql(username) + "','" +
                escapeSql(pwd) + "','" + escapeSql(time) + "','" + escapeSql(realname) + "')";
        dbh.excuteSql(deletesql);
        dbh.excuteSql(insertsql);
    }

    // 转义单引号，避免输入内容破坏拼接的SQL
    private static String escapeSql(String value) {
        // String.valueOf turns null into the text "null". For example, O'Neil becomes O''Neil.
        return String.valueOf(value).replace("'", "''");
    }


}
