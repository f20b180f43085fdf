/*
 * Shows a non-cancelable dialog with a fixed message and a progress bar for a post being sent. The
 * progress view is only looked up when the views are set up, so setProgress calls before then are
 * ignored.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.widget.CustomProgressView;
import com.garnorio.pay.sdk.community.R;

/**
 * 发帖进度
 */
public class PostingDialog extends BaseDialog {

    public PostingDialog(Context context, String content) {
        super(context);
        setCancelable(false);
        this.content = content;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_post;
    }

    @Override
    protected void setupViews(View view) {
        TextView contentView = view.findViewById(R.id.lion_dlg_post_content);
        contentView.setText(content);
        // Kept so setProgress can update the bar later.
        progressView = view.findViewById(R.id.lion_dlg_post_progress);
    }

    private CustomProgressView progressView;

    private String content;


    public void setProgress(int value) {
        if (progressView != null) {
            progressView.setProgress(value);
        }
    }
}
