/*
 * Shows a notice with the given account and password, with one sentence in red. Its confirm button
 * either calls the caller's confirmListener or just dismisses. setAccount and setPassword must be
 * called before onInitView, since the text is composed once there.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

/**
 * 手机注册账号成功弹窗提醒
 */
public class LoginSuccessDialog extends BaseDialog {
    View.OnClickListener confirmListener;
    /**
     * 账号
     */
    private String account;
    /**
     * 密码
     */
    private String password;

    public LoginSuccessDialog(Context context) {
        super(context);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public LoginSuccessDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_notice_ccpay_account;
    }

    @Override
    public void onInitView(View v) {
        TextView tvContent = (TextView) v.findViewById(R.id.lion_dlg_notice_ccpay_account_content);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String part1 = "游戏将截图保存您的账号与密码\n";
        // The red span starts right after part1 and its newline. part1 is 15 characters and part2
        // is 31, so the span covers positions 15 to 46.
        int start = part1.length();
        stringBuilder.append(part1);
        String part2 = "也可使用绑定的手机号码作为账号登录，新注册的账号初始密码都一样";
        int end = start + part2.length();
        stringBuilder.append(part2);
        ForegroundColorSpan color = new ForegroundColorSpan(getContext().getResources().getColor(R.color.lion_common_basic_red));
        // The end is exclusive, so text appended after part2 is not red.
        stringBuilder.setSpan(color, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        stringBuilder.append("，请及时修改密码并删除截图~\n\n");
        stringBuilder.append(getContext().getString(R.string.lion_dlg_phone_register_account, account));
        stringBuilder.append(getContext().getString(R.string.lion_dlg_phone_register_pwd, password));
        tvContent.setText(stringBuilder);
        // 确定按钮
        TextView confirmView = (TextView) v.findViewById(R.id.lion_dlg_notice_ccpay_account_sure);
        confirmView.setOnClickListener(new AccountNoticeConfirmListener(this));
        // Only outside touches are turned off here; cancelling is left as it was.
        setCanceledOnTouchOutside(false);
    }
}
