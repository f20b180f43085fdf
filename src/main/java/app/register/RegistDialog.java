/*
 * Runs quick registration. Binding asks the presenter for a random account, and a JSON reply fills
 * the password field with seven random digits. Completing sends an empty user name with that
 * password. A success reply sets the global uid, token and name, may open a title dialog, and
 * starts an under-age check. RegistSuccessCallback then finishes the flow, reading this dialog's
 * password and calling saveUserRecord. Buttons also switch to login or phone registration and
 * toggle password visibility.
 */
package app.register;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornebex.base.BaseDialog;
import com.dornebex.login.LoginDialog;
import com.dornebex.usercenter.LbTitleDialog;
import com.dornebex.util.DatabaseHelper;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;
import com.dornebex.util.widget.DialogView;

import app.dialog3.DialogManager;
import app.underage.UnderAgeManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class RegistDialog extends BaseDialog<RandomRegistView, RandomRegistPresenter> implements RandomRegistView, View.OnClickListener {

    private Button backButton;
    private Button phoneRegButton;
    private Button completeButton;
    private EditText pwdEdit;
    private TextView agreeText;
    private CheckBox agreeCheckBox;
    /**
     * Package-visible because RegistSuccessCallback reads it. It is set from the field at submit
     * time.
     */
    String password;
    private ImageView showPwdButton;
    /**
     * Starts true, so the first tap on the visibility button takes the masking branch.
     */
    private boolean isShowPassword = true;
	private UnderAgeManager underAgeChecker;
    
    public RegistDialog(Context context) {
        super(context, ResourceUtil.getStyleId(context, "sh_dialog"));
    }

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(getViewContext(), "sh_regist_dialog");
    }

    @Override
    protected RandomRegistPresenter createPresenter() {
        return new RandomRegistPresenter();
    }

    @Override
    protected void bindDialogView(DialogView shDialogView) {
        backButton = shDialogView.getView(ResourceUtil.getId(getViewContext(), "reg_back_btn"));
        phoneRegButton = shDialogView.getView(ResourceUtil.getId(getViewContext(), "phone_reg_btn"));
        completeButton = shDialogView.getView(ResourceUtil.getId(getViewContext(), "reg_compete_btn"));
        pwdEdit = shDialogView.getView(ResourceUtil.getId(getViewContext(), "reg_pwd_edit"));
        showPwdButton = shDialogView.getView(ResourceUtil.getId(getViewContext(), "show_pwd_btn"));

        if (!SDKSettings.isShowUserPro) {
            shDialogView.setInVisible(ResourceUtil.getId(getViewContext(), "rl_register_agree"));
        }
        if (!SDKSettings.isShowLogo) {
            shDialogView.setInVisible(ResourceUtil.getId(getViewContext(), "iv_logo"));
        }
        backButton.setOnClickListener(this);
        phoneRegButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        showPwdButton.setOnClickListener(this);

        agreeText = shDialogView.getView(ResourceUtil.getId(getViewContext(), "reg_agree"));
        agreeText.setOnClickListener(this);
        agreeCheckBox = shDialogView.getView(ResourceUtil.getId(getViewContext(), "checkbox"));
        String agreeString = agreeText.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(agreeString);
        agreeText.setText(builder);
        // The request goes out during bind so the password field fills as soon as the reply
        // arrives.
        presenter.userGetRandomRegistAccount(getViewContext());


        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new RegistKeyListener(this));

		// Requires the context to be an Activity, or the cast throws.
		underAgeChecker = UnderAgeManager.getInstance((Activity) getViewContext());
    }
    @Override
    public void receiveUserRegist(int state,  String msg) {
        // 成功时返回内容含令牌，不写入日志
        SHLog.i("receiveUserRegist==code==" + state + "===response==" + (state == 0 ? "" : msg));
        Log.i("SHTest","注册成功");
        if (state == 0) {
            try {
                JSONObject json = new JSONObject(msg);
                String uid = json.getString("uid");
                String time = System.currentTimeMillis() + "";
                String token = json.getString("tokenid");
                String username = json.getString("uname");
				json.optBoolean("is_register",false);

                SDKSettings.uid = uid;
                SDKSettings.token = token;
                SDKSettings.uname = username;

				// A non-empty title opens LbTitleDialog before the under-age check starts.
				if(!SDKSettings.lb_title.equals("")){
                    DialogManager.getInstance().startDialogView(getViewContext(),LbTitleDialog.class);
				}


				// The callback carries the reply values, and RegistSuccessCallback persists them
				// and reports login.
				underAgeChecker.requestShowUnderAgeView(SDKSettings.uid, new RegistSuccessCallback(RegistDialog.this, username, time, uid, token), true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(state==-4){
            // A -4 with USER_EXISTS shows a localized message, and other -4 replies show the raw
            // text. -99 gets a generic failure, and other states show nothing.
            if(msg.equals("USER_EXISTS")){
                ToastUtil.show(getViewContext(),getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "sh_user_existed") ));
            }
            else
            ToastUtil.show(getViewContext(), msg.toString());

        } else if (state == -99) {
            ToastUtil.show(getViewContext(),getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "sh_register_fail_tip")));
        }
    }
    /**
     * 获取随机注册账号
     * @param  message
     */
    @Override
    public void receiveUserGetRandomRegistAccount(int code, String message) {
        try {
            // The generated password is filled only if the reply parses as JSON. A parse failure
            // logs and leaves the field as it was.
            new JSONObject(message);
            pwdEdit.setText( randomDigits(7));
        } catch (JSONException e) {
            SHLog.e("Constant.INIT_FAILED : " + e.toString());
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceUtil.getId(getViewContext(), "reg_back_btn")) {
            DialogManager.getInstance().startDialogView(getViewContext(), LoginDialog.class);
            dismissDiglogView();
        } else if (id == ResourceUtil.getId(getViewContext(), "phone_reg_btn")) {
            DialogManager.getInstance().startDialogView(getViewContext(), PhoneRegistDialog.class);
            dismissDiglogView();
        } else if (id == ResourceUtil.getId(getViewContext(), "reg_compete_btn")) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtil.show(getViewContext(),
                        getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "shsdk_should_agree_regist_terms")));
                return;
            }
            // Seven generated digits pass the presenter's 6 to 15 length check, but a user-edited
            // value may not.
            password = pwdEdit.getEditableText().toString();
            // The user name is sent empty, and the registered name is later taken from uname in
            // the reply.
            presenter.userRegist(getViewContext(), "", password);
        } else if (id == ResourceUtil.getId(getViewContext(), "reg_agree")) {
            DialogManager.getInstance().startDialogView(getViewContext(), RegistItemDialog.class);
        } else if (id == ResourceUtil.getId(getViewContext(), "show_pwd_btn")) {
            // Toggles between plain and masked text and swaps the button icon to match.
            if (!isShowPassword) {
                isShowPassword = true;
                pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResourceUtil.getDrawableId(getViewContext(), "sh_show_pwd"));
            } else {
                isShowPassword = false;
                pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPwdButton.setImageResource(ResourceUtil.getDrawableId(getViewContext(), "sh_hide_pwd"));
            }
        }
    }
    /**
     * Delete then insert keeps one local row per user name. realname is whatever the caller
     * passes.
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
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Each character is a uniform digit from 0 to 9 from SecureRandom, and leading zeros are kept,
     * as in "0481937".
     */
    private static String randomDigits(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

}
