/*
 * Shows the gift-bag title in a dialog on BaseDialog. The dialog has no presenter, and its layout
 * sh_lb_content_dialog is looked up by name. bindDialogView writes SDKSettings.lb_title into
 * tv_lb_title.
 */
package com.dornebex.usercenter;

import android.content.Context;
import android.widget.TextView;

import com.dornebex.base.BaseDialog;
import com.dornebex.base.BasePresenter;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.widget.DialogView;

/** Shows the gift-bag title (SDKSettings.lb_title) to a newly registered player. */
public class LbTitleDialog extends BaseDialog {
	public LbTitleDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "sh_dialog"));
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	protected int getLayoutResId() {
		return ResourceUtil.getLayoutId(getViewContext(), "sh_lb_content_dialog");
	}

	@Override
	protected void bindDialogView(DialogView holder) {
		TextView title = holder.getView(ResourceUtil.getId(getViewContext(), "tv_lb_title"));
		// Reads the static setting when the view is bound, so it must be set before then to
		// appear.
		title.setText(SDKSettings.lb_title);
	}
}
