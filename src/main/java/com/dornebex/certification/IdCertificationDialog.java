/*
 * Shows a dialog that collects a real name and an ID number for identity certification.
 * bindDialogView looks up the widgets into static fields and sends every click to onClick. The
 * certify button checks the name and hands both inputs to IdCertificationPresenter, whose server
 * reply comes back through receiveUserReqCertification. On success, close or cancel, the dialog
 * dismisses itself and reports to the optional CertificationDialogListener. The switch-mode link
 * is hidden at bind time, and its handler swaps in PhoneCertificationDialog through DialogManager.
 */
package com.dornebex.certification;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog3.DialogManager;

import com.dornebex.base.BaseDialog;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.widget.ColorButton;
import com.dornebex.util.widget.DialogView;

public class IdCertificationDialog extends BaseDialog<UserCertificationView,IdCertificationPresenter> implements UserCertificationView,
		View.OnClickListener {

	/**
	 * These are static, so all instances share the same widgets, and each bindDialogView call
	 * overwrites them with the newest dialog's views.
	 */
	private static LimitEditText nameInput;
	private static EditText idInput;
	private static TextView switchModeText;
	private static ColorButton cancelButton;  //取消
	private static ColorButton certButton;  //认证
	private static ImageView closeIcon;
	/**
	 * Optional; when null, success and cancellation are not reported anywhere.
	 */
	private CertificationDialogListener listener;
	public Context context;
	
	public IdCertificationDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context, "sh_dialog"));
		this.context = context;  
	}
	
	public void setCertificationListener(CertificationDialogListener listener){
		this.listener = listener;
	}

	@Override
	protected IdCertificationPresenter createPresenter() {
		return new IdCertificationPresenter();
	}

	@Override
	protected int getLayoutResId() {
		return ResourceUtil.getLayoutId(getViewContext(),
				"sh_id_certification_dialog");
	}

	@Override
	protected void bindDialogView(DialogView shDialogView) {

		nameInput = (LimitEditText) shDialogView.getView(ResourceUtil
				.getId(getViewContext(), "et_name_input"));
		idInput = (EditText) shDialogView.getView(ResourceUtil.getId(
				getViewContext(), "et_id_input"));
		switchModeText = (TextView) shDialogView.getView(ResourceUtil.getId(
				getViewContext(), "tv_switch_mode"));
		
		//隐藏切换模式
		switchModeText.setVisibility(View.INVISIBLE);
		
		cancelButton = (ColorButton) shDialogView.getView(ResourceUtil.getId(
				getViewContext(), "bt_uncer"));
		certButton = (ColorButton) shDialogView.getView(ResourceUtil.getId(
				getViewContext(), "bt_cer"));
		closeIcon = (ImageView) shDialogView.getView(ResourceUtil.getId(
				getViewContext(), "iv_close"));

		switchModeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置下划线
		switchModeText.getPaint().setAntiAlias(true); // 抗锯齿

		cancelButton.setOnClickListener(this);
		certButton.setOnClickListener(this);
		switchModeText.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
	}
	/**
	 * Makes the dialog mandatory: it removes the cancel button and close icon, widens the certify
	 * button to 330 dp and disables cancel by back press. It reads the static widgets, so it must
	 * run after bindDialogView.
	 */
	public void setForceView(){
		cancelButton.setVisibility(View.GONE);
		closeIcon.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) certButton.getLayoutParams();
		params.width = dp2px(context, 330);  
		certButton.setLayoutParams(params); 
		setCancelable(false);
	}
	/*** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */  
	public  static int dp2px(Context context, float dpValue) {     
	   // Adding 0.5 before the int cast rounds to the nearest pixel: 330 dp at density 2.0 gives
	   // 660.5, which truncates to 660 px.
	   final float scale = context.getResources().getDisplayMetrics().density;   
	   return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public void receiveUserReqCertification(int code, String data) {
		// Only code 0 counts as success; any other code shows the server's data text as the toast
		// and keeps the dialog open.
		if (code == 0) {
			ToastUtil.show(
					getViewContext(),
					getViewContext().getString(
							ResourceUtil.getStringId(getViewContext(),
									"sh_id_certification_suc")));
			dismissDiglogView();
			if (listener != null) {
				listener.onSuccess();
			}
		} else {
			ToastUtil.show(getViewContext(), data);
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch resolves its view id by name at click time, so matching depends on the
		// layout using these exact ids.
		if (v.getId() == ResourceUtil
				.getId(getViewContext(), "iv_close")) {
			dismissDiglogView();
			if (listener != null) {
				listener.onCancelClick();
			}
		} else if (v.getId() == ResourceUtil.getId(
				getViewContext(), "et_id_input")) {
			
		} else if (v.getId() == ResourceUtil.getId(
				getViewContext(), "tv_switch_mode")) {
			dismissDiglogView();
			DialogManager.getInstance().startDialogView(getViewContext(),PhoneCertificationDialog.class);
		} else if (v.getId() == ResourceUtil.getId(
				getViewContext(), "bt_uncer")) {
			dismissDiglogView();
			if (listener != null) {
				listener.onCancelClick();
			}
		} else if (v.getId() == ResourceUtil.getId(
				getViewContext(), "bt_cer")) {
			String name = nameInput.getEditableText().toString();
			// Accepts only names made entirely of characters in U+4E00–U+9FA5. An empty name, or
			// one with a space or a Latin letter, gets the real-name tip instead of a request.
			if(name.matches("[\u4e00-\u9fa5]+")){
				presenter.reqCertificationById(getViewContext(), nameInput.getEditableText().toString(), idInput.getEditableText().toString());
			}
			else{
				ToastUtil.show(getViewContext(), getViewContext().getString(ResourceUtil.getStringId(getViewContext(), "sh_input_realname_tip")));
			}
		}
	}
}
