/*
 * Feedback form where the user writes content and may pick phone or QQ as the contact type before
 * submitting. The two type buttons form a toggle group in which at most one is selected.
 * Submitting checks the content length and, for the chosen type, the contact field. It then sends
 * a FeedbackRequest whose FeedbackCallback shows and hides the progress dialog and toasts the
 * result. releaseViews closes the dialog, detaches listeners and drops view and request
 * references.
 */
package com.garnorio.ccpay.feature;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.dialog.ProgressDialog;
import com.garnorio.ccpay.feature.base.BaseViewFragment;
import com.garnorio.ccpay.net.request.FeedbackRequest;
import com.garnorio.ccpay.util.FormUtils;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.util.check.InputChecker;
import com.garnorio.pay.sdk.help.R;

/**
 * 意见反馈
 *
 */
public class FeedbackFragment extends BaseViewFragment {

    /**
     * Both edits are package-visible so FeedbackCallback can clear them after a successful submit.
     */
    EditText contentEdit;
    EditText contactEdit;
    private TextView phoneButton;
    private TextView qqButton;
    private TextView commitButton;

    /**
     * 进度窗口
     */
    private ProgressDialog progressDialog;

    /**
     * Kept so FeedbackCallback can read its msg for the success toast; it is replaced on every
     * submit.
     */
    FeedbackRequest feedbackRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_fragment_feedback;
    }

    @Override
    protected void initViews(View view) {
        contentEdit = (EditText) view.findViewById(R.id.lion_fragment_feedback_content);
        contactEdit = (EditText) view.findViewById(R.id.lion_fragment_feedback_contact);
        phoneButton = (TextView) view.findViewById(R.id.lion_fragment_feedback_type_phone);
        qqButton = (TextView) view.findViewById(R.id.lion_fragment_feedback_type_qq);
        commitButton = (TextView) view.findViewById(R.id.lion_fragment_feedback_commit);
        phoneButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        FormUtils.addTextColorWatcher(contactEdit, Color.BLACK);
        FormUtils.addTextColorWatcher(contentEdit, Color.BLACK);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(phoneButton)) {
            // Selecting one type clears the other; clicking a selected type again deselects it,
            // leaving no type chosen.
            qqButton.setSelected(false);
            phoneButton.setSelected(!phoneButton.isSelected());
        } else if (v.equals(qqButton)) {
            phoneButton.setSelected(false);
            qqButton.setSelected(!qqButton.isSelected());
        } else if (v.equals(commitButton)) {
            String content = contentEdit.getText().toString();
            content = content.trim();
            // Content is trimmed first, so "  a " counts as one character and is rejected, and the
            // field turns red.
            if (content.length() < 2) {
                ToastUtils.showLong(activity, getString(R.string.lion_toast_feedback_notice));
                contentEdit.setTextColor(0xffd33d3e);
            } else {
                // With no type selected, type and contact stay empty strings and the contact field
                // is never checked.
                String type = "";
                String contact = "";
                if (phoneButton.isSelected()) {
                    type = "phone";
                    // A failed phone check ends the click without sending a request.
                    if (!FormUtils.validatePhoneNumber(contactEdit)) {
                        return;
                    }
                    contact = contactEdit.getText().toString();
                    contact = contact.trim();
                }
                if (qqButton.isSelected()) {
                    type = "qq";
                    // Validation fails and returns without submitting.
                    if (!InputChecker.validateQq(contactEdit)) {
                        return;
                    }
                    contact = contactEdit.getText().toString();
                    contact = contact.trim();
                }
                submitFeedback(content, type, contact);
            }
        }
    }

    private void submitFeedback(String content, String type, String contact) {
        // A new request replaces the stored one on each submit, so the success toast always reads
        // the latest request's msg.
        feedbackRequest = new FeedbackRequest(activity, content, type, contact, new FeedbackCallback(this));
        feedbackRequest.execute();
    }

    /**
     * 显示进度窗口
     */
    final void showProgress() {
        // Any dialog still showing is dismissed first, so the null check below always passes and a
        // fresh dialog is shown.
        dismissProgress();
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity,
                    getString(R.string.lion_dlg_help_commit));
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度窗口
     */
    final void dismissProgress() {
        // Nulling the field makes repeated calls harmless and lets showProgress build a new
        // dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void releaseViews() {
        // The progress dialog is closed before the views go, so it does not outlive the screen.
        dismissProgress();
        contentEdit = null;
        contactEdit = null;
        if (phoneButton != null) {
            phoneButton.setOnClickListener(null);
            phoneButton = null;
        }
        if (qqButton != null) {
            qqButton.setOnClickListener(null);
            qqButton = null;
        }
        if (commitButton != null) {
            commitButton.setOnClickListener(null);
            commitButton = null;
        }
        feedbackRequest = null;
    }
}
