/*
 * Shows a phone-based certification dialog: the user requests a verification code, then submits
 * the phone number with that code. Clicks go through onClick to PhoneCertificationPresenter, which
 * answers through receiveGetCertificationCode and receiveReqCertification. A successful code
 * request disables the get-code label and starts a 60-second CodeCountDownTimer that rewrites the
 * label. Every exit path and the certify click run stopCountDown first. The switch-mode link
 * replaces this dialog with IdCertificationDialog through DialogManager.
 */
package com.dornebex.certification;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog3.DialogManager;

import com.dornebex.base.BaseDialog;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.widget.ColorButton;
import com.dornebex.util.widget.DialogView;

public class PhoneCertificationDialog extends BaseDialog<PhoneCertificationView,PhoneCertificationPresenter> implements
		PhoneCertificationView, View.OnClickListener {

	/**
	 * Static widget references shared by all instances; each bindDialogView call replaces them.
	 */
	private static EditText phoneInput;
	private static EditText codeInput;
	/**
	 * Has package access and is static because CodeCountDownTimer reaches it through the class
	 * rather than through its owner instance.
	 */
	static TextView getCodeText;
	private static TextView switchModeText;
	private static ColorButton cancelButton; //取消
	private static ColorButton certButton; //认证
	private static ImageView closeIcon;
	
	/**总的倒计时时间  millisInFuture*/
    private long totalMillis = 60 * 1000;
    /**每多少毫秒回调一次*/
    private long tickMillis = 1000;
    /**倒计时 */
    private CountDownTimer countDownTimer = new CodeCountDownTimer(this,totalMillis, tickMillis);
	
	public PhoneCertificationDialog(Context context) {
		super(context, ResourceUtil.getStyleId(context,"sh_dialog"));
	}

	@Override
	protected PhoneCertificationPresenter createPresenter() {
		return new PhoneCertificationPresenter();
	}

	@Override
	protected int getLayoutResId() {
		return ResourceUtil.getLayoutId(getViewContext(),
				"sh_certification_dialog");
	}

	@Override
	protected void bindDialogView(DialogView shDialogView) {

		if(!SDKSettings.isShowLogo){
			shDialogView.setInVisible(ResourceUtil.getId(getViewContext(), "iv_logo"));
		}
		phoneInput = (EditText) shDialogView.getView(ResourceUtil.getId(
				getViewContext(), "et_phone_input"));
		codeInput = (EditText) shDialogView.getView(ResourceUtil.getId(
				getViewContext(), "et_code_input"));
		getCodeText = (TextView) shDialogView.getView(ResourceUtil.getId(
				getViewContext(), "tv_get_code"));
		switchModeText = (TextView) shDialogView.getView(ResourceUtil.getId(
				getViewContext(), "tv_switch_mode"));
		cancelButton = (ColorButton) shDialogView.getView(ResourceUtil.getId(
				getViewContext(), "bt_uncer"));
		certButton = (ColorButton) shDialogView.getView(ResourceUtil.getId(
				getViewContext(), "bt_cer"));
		closeIcon = (ImageView) shDialogView.getView(ResourceUtil.getId(
				getViewContext(), "iv_close"));

		switchModeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置下划线
		switchModeText.getPaint().setAntiAlias(true); // 抗锯齿

		getCodeText.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		certButton.setOnClickListener(this);
		switchModeText.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
	}

	@Override
	public void receiveGetCertificationCode(int code, String data) {
		// Code 0 disables the label, shows 60s and starts the 60000 ms countdown, which ticks
		// every 1000 ms. Codes -1, -7, -8 and -9 each map to a distinct toast, and any other code
		// shows nothing.
		if (code == 0) {
			getCodeText.setEnabled(false); 
			getCodeText.setText("60s");  
			countDownTimer.start(); 
		} else if (code == -1) {
			ToastUtil.show(
					getViewContext(),
					getViewContext().getString(
							ResourceUtil.getStringId(getViewContext(),
									"shsdk_get_phone_code_fail")));
		} else if (code == -7) {
			ToastUtil.show(
					getViewContext(),
					getViewContext().getString(
							ResourceUtil.getStringId(getViewContext(),
									"shsdk_band_phone_hasband")));
		} else if (code == -8) {
			ToastUtil.show(
					getViewContext(),
					getViewContext().getString(
							ResourceUtil.getStringId(getViewContext(),
									"shsdk_band_account_hasband")));
		} else if (code == -9) {
			ToastUtil.show(
					getViewContext(),
					getViewContext().getString(
							ResourceUtil.getStringId(getViewContext(),
									"shsdk_band_pwd_error")));
		}
	}

	@Override
	public void receiveReqCertification(int code, String data) {
		// Only success stops the countdown and closes the dialog; code -1 shows a failure toast
		// and other codes are silent.
		if (code == 0) {
			stopCountDown();
			dismissDiglogView();
			ToastUtil.show(
					getViewContext(),
					getViewContext().getString(
							ResourceUtil.getStringId(getViewContext(),
									"sh_id_certification_suc")));
		} else if (code == -1) {
			ToastUtil.show(
					getViewContext(),
					getViewContext().getString(
							ResourceUtil.getStringId(getViewContext(),
									"shsdk_band_phone_fail")));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getViewContext(), "tv_get_code")) {
			// Sends the raw phone text; the presenter does the emptiness and length checks.
			presenter.getCertificationCode(getViewContext(),phoneInput.getEditableText().toString());
		} else if (v.getId() == ResourceUtil.getId(
				getViewContext(), "bt_cer")) {
			// Stops the countdown before submitting, so the get-code label is usable again even if
			// this request fails.
			stopCountDown();
			presenter.reqCertification(getViewContext(),phoneInput.getEditableText().toString(), codeInput.getEditableText().toString());
		} else if (v.getId() == ResourceUtil.getId(
				getViewContext(), "tv_switch_mode")) {
			// Each exit path stops the countdown before dismissing, so no later tick writes into
			// the label after the dialog is gone.
			stopCountDown();
			dismissDiglogView();
			DialogManager.getInstance().startDialogView(getViewContext(),IdCertificationDialog.class);
		} else if (v.getId() == ResourceUtil.getId(
				getViewContext(), "bt_uncer")) {
			stopCountDown();
			dismissDiglogView();
		} else if (v.getId() == ResourceUtil.getId(
				getViewContext(), "iv_close")) {
			stopCountDown();
			dismissDiglogView();
		}
	}

	/**
	 * Calls onFinish directly to restore the label at once, because cancel alone only stops the
	 * ticks and does not run onFinish.
	 */
	private void stopCountDown() {
		if (countDownTimer != null) {
			countDownTimer.onFinish();
			countDownTimer.cancel();
		}
	}
}
