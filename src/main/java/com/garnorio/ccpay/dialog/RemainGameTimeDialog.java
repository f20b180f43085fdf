/*
 * Shows the remaining game time built from the template and a time value. onBindView registers the
 * dialog with CountdownManager, and each onRemainGameTimeCountDown reformats the text through
 * GameTimeSyncHelper, dismissing at zero. Confirm, cancel and dismiss paths all unregister it and
 * notify DialogDismissListener. Set the template and time before showing, since onBindView reads
 * them.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.callback.DialogDismissListener;
import com.garnorio.ccpay.listener.CountdownListener;
import com.garnorio.ccpay.listener.CountdownManager;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.j.gametime.GameTimeSyncHelper;

/**
 * 防沉迷游戏剩余时间提示
 */
public class RemainGameTimeDialog extends BaseDialog implements CountdownListener {

	private TextView contentText;
	
	private String template;
	
	private int mSurplusTime;
	
	DialogDismissListener listener;
	
	public RemainGameTimeDialog(Context context) {
		super(context);
	}

	public RemainGameTimeDialog setListener(DialogDismissListener listener){
		this.listener = listener;
		return this;
	}
	
	public RemainGameTimeDialog setSurplusTime(int surplusTime) {
		this.mSurplusTime = surplusTime;
		return this;
	}
	
	public RemainGameTimeDialog setTemplate(String template){
		this.template = template;
		return this;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.lion_dlg_remain_game_time;
	}

	@Override
	protected void onBindView(View view) {
		// 将当前对象存入集合, 当时间变化的时候更新界面
		CountdownManager.getInstance().addListener(this);
		// 内容
		contentText = (TextView)view.findViewById(R.id.lion_dlg_content);
		// 关闭按钮
		TextView closeView =(TextView)view.findViewById(R.id.lion_dlg_close);
		// 确认按钮
		TextView sureView =(TextView)view.findViewById(R.id.lion_dlg_sure);

		// 不显示关闭按钮和间隔线
		closeView.setVisibility(View.GONE);
		// Hides the divider that sits beside the hidden close button.
		view.findViewById(R.id.lion_dlg_gap).setVisibility(View.GONE);
		// 按钮上显示知道了
		sureView.setText(R.string.lion_dlg_known);
		sureView.setOnClickListener(new RemainTimeConfirmListener(this));
		// The cancel listener covers the back key; the dismiss listener covers every dismiss,
		// including the zero countdown.
		setOnCancelListener(new RemainTimeCancelListener(this));
		setOnDismissListener(new RemainTimeDismissListener(this));

		String content = GameTimeSyncHelper.formatRemainTime(template, mSurplusTime);

		// Html.fromHtml lets the formatted template carry markup.
		contentText.setText(Html.fromHtml(content));
	}

	@Override
	public void onRemainGameTimeCountDown(int gameTime) {
		if (gameTime == 0){
			// The dismiss listener then unregisters the dialog from the countdown.
			dismiss();
		} else {
			String content = GameTimeSyncHelper.formatRemainTime(template, gameTime);
			contentText.setText(Html.fromHtml(content));
		}
	}
}
