/*
 * Shows a notice with a title, content and two buttons, configured through chainable setters. The
 * setters only store values. setupViews reads them when the layout is bound. Each button has an
 * optional listener that replaces the default dismissal.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;

/**
 * @Desc 通知对话框
 */
public class NoticeDialog extends BaseDialog {

    public NoticeDialog(Context context) {
        super(context);
    }

    private String title;

    public NoticeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    private String content;

    public NoticeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    private String sureText;

    public NoticeDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    private String closeText;

    public NoticeDialog setCloseText(String closeText) {
        this.closeText = closeText;
        return this;
    }

    View.OnClickListener sureListener;

    public NoticeDialog setSureListener(View.OnClickListener sureListener) {
        this.sureListener = sureListener;
        return this;
    }

    View.OnClickListener closeListener;

    public NoticeDialog setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_notice;
    }

    @Override
    public void setupViews(View root) {
        TextView mTitleView = root.findViewById(R.id.lion_dlg_title);
        // An empty or null title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
        TextView mContentView = root.findViewById(R.id.lion_dlg_notice_content);
        // Content is set even when null, which leaves the view empty.
        mContentView.setText(content);
        TextView sureView = root.findViewById(R.id.lion_dlg_sure);
        if (!TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        }
        // SureClickListener calls sureListener when it is set and dismisses otherwise. A custom
        // listener therefore decides itself whether the dialog closes.
        sureView.setOnClickListener(new SureClickListener(this));
        TextView closeView = root.findViewById(R.id.lion_dlg_close);
        if (!TextUtils.isEmpty(closeText)) {
            closeView.setText(closeText);
        }
        closeView.setOnClickListener(new CloseClickListener(this));
    }
}
