/*
 * Shows the given tip in a loading layout; the two-argument constructor makes the dialog
 * cancelable.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

/** A wait dialog with a line saying what is going on. */
public class ProgressDialog extends BaseDialog {
    private final String tip;

    public ProgressDialog(Context context, String tip) {
        this(context, tip, true);
    }

    public ProgressDialog(Context context, String tip, boolean cancelable) {
        super(context);
        this.tip = tip;
        // With false, neither back nor a touch outside cancels the dialog, so the caller must
        // dismiss it.
        setCancelable(cancelable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_loading;
    }

    @Override
    protected void setupViews(View root) {
        ((TextView) root.findViewById(R.id.lion_dlg_loading_content)).setText(tip);
    }
}
