/*
 * Password-change screen: the commit button sends the current account name with the old, new and
 * confirmation passwords to ModifyPwdPresenter, which reports back through receiveUserModifyPwd.
 * On success the new password is saved to the "deepsea" preferences and to the local user table
 * row for that name, and then the user center is reopened; known failure codes show a toast. The
 * username and new password are held in fields between the click and the callback, so the stored
 * values match what was sent.
 */
package com.dornebex.usercenter.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dornebex.base.BaseActivity;
import com.dornebex.usercenter.ModifyPwdView;
import com.dornebex.usercenter.ModifyPwdPresenter;
import com.dornebex.util.DatabaseHelper;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

public class UserCenterModifyPwdActivity extends BaseActivity<ModifyPwdView, ModifyPwdPresenter>
        implements ModifyPwdView,View.OnClickListener {
    private EditText oldPwdEdit,newPwdEdit,confirmPwdEdit;
    private TextView commitView,accountView;
    /**
     * Set at commit time and read back in receiveUserModifyPwd; both stay null until the first
     * commit.
     */
    private String newPassword,username;

    @Override
    protected int getLayoutResId() {
        return ResourceUtil.getLayoutId(this,"sh_user_modify_pwd");
    }

    @Override
    protected ModifyPwdPresenter CreatePresenter() {
        return new ModifyPwdPresenter();
    }

    @Override
    protected void init() {

        getRightButton().setVisibility(View.INVISIBLE);
        getTitleView().setText(getString(ResourceUtil.getStringId(this, "shsdk_modify_pwd_ing")));
        baseSetContentView(null);
        oldPwdEdit = (EditText) findViewById(ResourceUtil.getId(this, "et_pwd_input"));
        newPwdEdit = (EditText) findViewById(ResourceUtil.getId(this, "et_new_pwd_input"));
        confirmPwdEdit = (EditText) findViewById(ResourceUtil.getId(this, "et_confirm_new_pwd_input"));
        commitView = (TextView)findViewById(ResourceUtil.getId(this,"iv_usercenter_commit"));
        accountView = (TextView)findViewById(ResourceUtil.getId(this,"tv_account_number"));

        // The account name is read once when the screen opens; onClick reads SDKSettings.uname
        // again for the request.
        accountView.setText(SDKSettings.uname);
        commitView.setOnClickListener(this);
    }

    @Override
    public void receiveUserModifyPwd(int code, String data) {
        // Codes other than 0, -1, -2 and -9 fall through every branch, so the user sees no
        // message.
        if (code == 0) {
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"shsdk_modify_pwd_success")));

            // commit() writes synchronously, so the preference holds the new password before the
            // screen changes.
            SharedPreferences selfsp = getSharedPreferences("deepsea",MODE_PRIVATE);
            SharedPreferences.Editor selfedit = selfsp.edit();
            selfedit.putString("password",newPassword);
            selfedit.commit();

            DatabaseHelper ds = new DatabaseHelper(UserCenterModifyPwdActivity.this);
            // Both values go through escapeSql, so a name like O'Neil becomes O''Neil inside the
            // quotes; the time column gets the current epoch milliseconds.
            String sql = "update user set time = '"+System.currentTimeMillis()+"',pwd = '"+escapeSql(newPassword)+"' where name = '"+escapeSql(username)+"'";
            ds.excuteSql(sql);
            Bundle bundle = new Bundle();
            bundle.putString("status", "usercenter");
            Utils.startActivity(UserCenterModifyPwdActivity.this, UserCenterActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (code == -1) {
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"shsdk_modify_pwd_fail")));

        } else if (code == -2) {
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"shsdk_http_param_error")));
        }else if (code == -9) {
            ToastUtil.show(this,getString(ResourceUtil.getStringId(this,"shsdk_input_wrong_pwd")));
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ResourceUtil.getId(this, "ib_center_back")) {
                finish();
        } else if (id == ResourceUtil.getId(this,"iv_usercenter_commit")){
            username = SDKSettings.uname;
            // Only the new password is kept in a field; the old and confirmation values are read
            // straight from their inputs and passed to the presenter along with this activity as
            // context.
            newPassword = newPwdEdit.getEditableText().toString();
            mPresenter.userModifyPwd(UserCenterModifyPwdActivity.this,username,
                    oldPwdEdit.getEditableText().toString(),newPassword,
                    confirmPwdEdit.getEditableText().toString());
        }
    }

}
