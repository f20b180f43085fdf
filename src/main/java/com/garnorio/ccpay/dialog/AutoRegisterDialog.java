/*
 * Runs a one-step account registration and shows no content of its own. start() either uses the
 * supplied QuickRegisterInfoBean or fetches one through LoadRegisterInfoCallback. startSending
 * then registers SmsSendReceiver under a per-run action and either sends an SMS or skips it. After
 * that, handleMessage asks the server for the account through requestAccount every 2 seconds,
 * counting attempts in retryCount. QuickRegisterCallback reports the account to
 * AutoRegisterListener or schedules the next attempt, and failures from the receiver, the
 * callbacks or the retry limit end in onSendFailed. dismiss unregisters the receiver and sets
 * listener to null, so later listener calls are skipped.
 */
package com.garnorio.ccpay.dialog;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;

import com.garnorio.ccpay.bean.QuickRegisterInfoBean;
import com.garnorio.ccpay.net.request.QuickRegisterInfoRequest;
import com.garnorio.ccpay.net.request.QuickRegisterRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.HandlerUtil;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 自动注册游戏账号
 */
public class AutoRegisterDialog extends BaseDialog {
	/** 联网获取的注册平台信息 */
	QuickRegisterInfoBean mRegisterInfoBean;

	/**
	 * Non-null only between registerSmsReceiver and unregisterSmsReceiver; the null check there
	 * keeps the receiver from being unregistered twice.
	 */
	private SmsSendReceiver smsReceiver;

	/**
	 * contentPrefix comes from the caller; smsContent is contentPrefix plus the platform suffix,
	 * built in startSending and sent with every account request.
	 */
	private String contentPrefix, smsContent;

	/**
	 * maxRetryCount keeps 30 unless sendWithRegisterInfo takes loopTime from the bean in "normal"
	 * mode.
	 */
	private int retryCount = 0, maxRetryCount = 30;

	/**
	 * startSending appends a timestamp to this field, and both the PendingIntent and the receiver
	 * filter read it, so both must be built after that change.
	 */
	String sendAction = "SMS_SEND_ACTION";

	public AutoRegisterDialog(Context context, QuickRegisterInfoBean registerInfoBean) {
		super(context);
		// Not cancelable, so the back key does not end the flow; it ends through dismiss.
		setCancelable(false);
		this.mRegisterInfoBean = registerInfoBean;
	}

	String mPhone;

	public void setPhone(String phone) {
		this.mPhone = phone;
	}

	public void setContentPrefix(String contentPrefix) {
		this.contentPrefix = contentPrefix;
	}

	AutoRegisterListener listener;

	public void setListener(AutoRegisterListener listener) {
		this.listener = listener;
	}

	@Override
	protected int getLayoutId() {
		// 只关注于短信的发送，没有有需要显示的内容
		return R.layout.lion_dlg_empty;
	}

	@Override
	protected void onBindView(View rootView) {

	}

	/**
	 * 发送短信
	 */
	private void sendSms(String destination, String phone, String content) {

		Intent intent = new Intent(sendAction);
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same action, and
		// FLAG_ONE_SHOT lets it fire once; the broadcast carries the send result code to
		// SmsSendReceiver.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);

		SmsManager smsManager = SmsManager.getDefault();

		// Only a sent-status intent is passed; no delivery report is requested.
		smsManager.sendTextMessage(destination, null, content, pendingIntent, null);

		// onSmsSent fires as soon as the message is handed to SmsManager, before the receiver
		// learns whether it went out.
		if (listener != null) {
			listener.onSmsSent();
		}
		// 发送后定时查询注册结果
		scheduleRetry();
	}

	/** 注册短信发送接收广播 */
	private void registerSmsReceiver() {
		// Removing any previous receiver first keeps at most one registered when startSending runs
		// again.
		unregisterSmsReceiver();

		smsReceiver = new SmsSendReceiver(this);

		IntentFilter intentFilter = new IntentFilter(sendAction);

		mContext.registerReceiver(smsReceiver, intentFilter);
	}

	final void unregisterSmsReceiver() {
		if (smsReceiver != null) {
			mContext.unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}

	final void onSendFailed(String phone, String message) {
		try {
			// The receiver is removed before the toast, so a late send result cannot report a
			// second failure; toast errors are swallowed so the listener is still told.
			unregisterSmsReceiver();
			if (TextUtils.isEmpty(message)) {
				message = getContext().getString(R.string.lion_toast_fast_registration_failure);
			}
			ToastUtils.showLong(mContext, message);
		} catch (Exception e) {
		}
		if (listener != null) {
			listener.onSmsFailed(mPhone);
		}
	}

	public void start() {
		loadRegisterInfo();
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		try {
			unregisterSmsReceiver();
		} catch (Exception e) {
		}
		listener = null;
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 从服务器获取注册账号
		if (retryCount <= maxRetryCount) {
			retryCount++;
			requestAccount();
		} else {
			onSendFailed(mPhone, null);
		}
	}

	/** 设置定时 */
	final void scheduleRetry() {
		// Message code 1 after 2000 ms on the dialog's handler; handleMessage treats it as the
		// next poll.
		HandlerUtil.sendEmptyMessageDelayed(mHandler, 1, 2000L);
	}

	/** 短信申请为成功时，联网获取账号 */
	private void requestAccount() {
		String type = "send_sms";
		// Without platform info the request type stays "send_sms".
		if (mRegisterInfoBean != null){
			type = mRegisterInfoBean.smsType;
		}
		// If startSending has not built smsContent yet, the bare prefix is sent.
		if (TextUtils.isEmpty(smsContent)) {
			smsContent = contentPrefix;
		}
		QuickRegisterRequest request = new QuickRegisterRequest(mContext, mPhone, smsContent, type,
				new QuickRegisterCallback(this));
		request.send();
	}

	/** 加载自动注册平台的信息 */
	private void loadRegisterInfo() {
		// With no bean, the server is asked for one; its callback continues with
		// sendWithRegisterInfo, or with defaults on failure.
		if (mRegisterInfoBean == null) {
			QuickRegisterInfoRequest request = new QuickRegisterInfoRequest(mContext,
					new LoadRegisterInfoCallback(this));
			request.send();
		} else {
			sendWithRegisterInfo();
		}
	}

	/** 使用注册平台信息注册账号 */
	final void sendWithRegisterInfo() {
		// "normal" mode uses the server's loopTime as the retry limit and the bean's isSendSms
		// flag; any other mode keeps the current limit and never sends an SMS.
		if ("normal".equals(mRegisterInfoBean.registWay)) {
			maxRetryCount = mRegisterInfoBean.loopTime;
			startSending(mRegisterInfoBean.sendNum, mRegisterInfoBean.smsSuffixText, mRegisterInfoBean.isSendSms());
		} else {
			// 跳过短信验证，直接获取账号信息
			startSending(mRegisterInfoBean.sendNum, mRegisterInfoBean.smsSuffixText, false);
		}
	}

	/**
	 * 开始注册账号
	 * 
	 * @param destination
	 *            注册平台号码
	 * @param content
	 *            平台信息后半部分
	 * @param sendSms
	 *            是否要发送短信
	 */
	final void startSending(String destination, String content, boolean sendSms) {
		// Example: prefix "A" and suffix "B" give "AB", which requestAccount sends with every
		// poll.
		smsContent = contentPrefix + content;
		try {
			// 注册短信发送回执BroadcastReceiver
			sendAction = sendAction + System.currentTimeMillis();
			registerSmsReceiver();
			if (sendSms) {
				sendSms(destination, mPhone, smsContent);
			} else {
				if (listener != null) {
					listener.onSmsSent();
				}
				scheduleRetry();
			}
		} catch (Exception e) {
			// Any exception while registering the receiver or sending ends the flow as a failure,
			// and no poll is scheduled.
			onSendFailed(mPhone, null);
		}
	}
}
