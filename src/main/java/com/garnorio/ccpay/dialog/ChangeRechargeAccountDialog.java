/*
 * Lets the user type or edit a recharge account, prefilled with the value from setAccount. The
 * clear icon empties the field and is hidden while the field is empty, and the more icon is
 * hidden. The OK and close buttons are handed to their listener classes, and the OK listener also
 * gets the input field. The listener field is package-level and readable by classes in this
 * package.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.pay.sdk.user.R;

public class ChangeRechargeAccountDialog extends BaseDialog {
    ChangeRechargeAccountListener listener;

    public ChangeRechargeAccountDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_chang_recharge_account;
    }

    /**
     * 设置默认账号
     *
     * @param account
     */
    public void setAccount(String account) {
        // Takes effect only if called before onInitView runs, which is where the prefill happens.
        this.account = account;
    }

    /**
     * 账号
     */
    private String account;

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(ChangeRechargeAccountListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onInitView(View view) {
        // Clearing this flag lets the soft keyboard open for the account field.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 取消
        TextView tvClose = (TextView) findViewById(R.id.lion_dlg_close);
        // 确定
        TextView tvOk = (TextView) findViewById(R.id.lion_dlg_sure);
        // 更多图标
        ImageView ivMore = (ImageView) findViewById(R.id.lion_dlg_iv_get_more);
        // 清空按钮
        ImageView ivClear = (ImageView) findViewById(R.id.lion_dlg_iv_clear_input);
        // 账号
        EditText editAccount = (EditText) findViewById(R.id.lion_dlg_edit_input_account);
        // 隐藏更多图标
        ivMore.setVisibility(View.GONE);
        //点击清空按钮清空输入框
        FormUtils.bindClearOnClick(ivClear, editAccount);
        //输入框没有内容时不显示清空按钮
        FormUtils.bindVisibilityToText(ivClear, editAccount);
        // A null or empty account leaves the field blank; otherwise the cursor moves to the end,
        // so after "abc" it sits at position 3.
        if (!TextUtils.isEmpty(this.account)) {
            editAccount.setText(this.account);
            editAccount.setSelection(editAccount.length(), editAccount.length());
        }
        tvOk.setOnClickListener(new ChangeRechargeAccountClickListener(this, editAccount));
        tvClose.setOnClickListener(new ChangeRechargeAccountCloseListener(this));
    }
}
