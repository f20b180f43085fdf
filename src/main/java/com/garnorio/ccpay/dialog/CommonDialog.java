/*
 * Builds a general title-and-message dialog from a DialogBuilder, copying every builder option
 * into fields at construction. setupViews applies them to the layout. Hiding either the close or
 * the sure button also hides the gap view between them. Cancel behaviour is applied in setupViews
 * rather than in the constructor. Clicks on the two buttons go to separate listener classes that
 * receive this dialog and can read closeListener and sureListener.
 */
package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;

public class CommonDialog extends BaseDialog {
	
	private String title;
	private CharSequence content;
	private String closeText;
	private String sureText;
	private boolean mCancelable;
    private DialogInterface.OnCancelListener cancelListener;
	private boolean canceledOnTouchOutside;
    public boolean hideClose;
    public boolean hideSure;
    public boolean closeOnly;
    public int gravity;
    View.OnClickListener closeListener;
    View.OnClickListener sureListener;
    private TextView sureView;
    private View gapView;

    CommonDialog(DialogBuilder builder) {
        super(builder.mContext);
        this.title = builder.title;
        this.content = builder.message;
        this.sureText = builder.positiveText;
        this.closeText = builder.negativeText;
        this.mCancelable = builder.mCancelable;
        this.canceledOnTouchOutside = builder.cancelOnTouchOutside;
        this.hideClose = builder.hideClose;
        this.hideSure = builder.hideSure;
        this.closeOnly = builder.closeOnly;
        this.gravity = builder.gravity;
        this.closeListener = builder.negativeListener;
        this.sureListener = builder.positiveListener;
        this.cancelListener = builder.cancelListener;
    }

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_common;
	}

	@Override
	protected void setupViews(View root) {
		TextView mTitle = (TextView) root.findViewById(R.id.lion_dlg_title);
		TextView mContent = (TextView) root.findViewById(R.id.lion_dlg_content);
		TextView mClose = (TextView) root.findViewById(R.id.lion_dlg_close);
		sureView = (TextView) root.findViewById(R.id.lion_dlg_sure);
		gapView = root.findViewById(R.id.lion_dlg_gap);
        if (this.hideClose) {
            mClose.setVisibility(View.GONE);
            gapView.setVisibility(View.GONE);
        }
        if (this.hideSure) {
            sureView.setVisibility(View.GONE);
            gapView.setVisibility(View.GONE);
        }
        mTitle.setText(title);
        // gravity comes straight from the builder and only aligns the content text.
        mContent.setGravity(gravity);
        mContent.setText(content);
        mClose.setText(closeText);
        sureView.setText(sureText);
        // The cancel options and the cancel listener take effect only once setupViews runs.
        setCancelable(mCancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setOnCancelListener(cancelListener);
        mClose.setOnClickListener(new CommonDialogCloseListener(this));
        sureView.setOnClickListener(new CommonDialogSureListener(this));
	}

    /**
     * Can be called after the dialog is shown to remove the sure button. sureView and gapView are
     * assigned only in setupViews, so calling this before then throws a NullPointerException.
     * Passing false only updates the flag and does not bring the button back.
     */
    public void hideSure(boolean hide) {
        hideSure = hide;
        if (hideSure) {
            sureView.setVisibility(View.GONE);
            gapView.setVisibility(View.GONE);
        }
    }
}
