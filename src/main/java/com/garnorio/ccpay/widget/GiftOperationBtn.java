/*
 * An action button for a gift whose label, style and click behaviour depend on the GiftBean
 * status. booking books, take claims (points gifts go through a confirm dialog first), amoy
 * redeems, and taked and isamoy copy the code to the clipboard. Network actions go through
 * GiftRequestTask with an action name. handleRequestResult shows a result dialog, advances the
 * status and notifies the GiftChangeListener, so the owning row binds again. The bean reference is
 * the caller's own object, so status changes made here are visible to the listener.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.dialog.BindPhoneDialog;
import com.garnorio.ccpay.dialog.GiftBookingDialog;
import com.garnorio.ccpay.dialog.GiftResultDialog;
import com.garnorio.ccpay.dialog.TakeGiftConfirmDialog;
import com.garnorio.ccpay.listener.GiftChangeListener;
import com.garnorio.ccpay.net.request.GiftRequestTask;
import com.garnorio.ccpay.util.ButtonStyleUtil;
import com.garnorio.ccpay.util.DateFormatUtils;
import com.garnorio.ccpay.util.ClipboardUtil;
import com.garnorio.pay.sdk.welfare.R;

/**
 * 预约、领取、兑换btn
 */
public class GiftOperationBtn extends TextView implements View.OnClickListener {
	/**
	 * 礼包信息
	 */
	protected GiftBean giftBean;
	/**
	 * 回調
	 */
	protected GiftChangeListener listener;
	/**
	 * 获取短信验证对话框
	 */
	BindPhoneDialog dialog;

	public GiftOperationBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 为btn添加数据
	 * 
	 * @param bean
	 */
	public void setEntityGiftBean(GiftBean bean, GiftChangeListener listener) {
		// Enabled before the null check, so a button disabled for a coming-soon gift becomes
		// clickable again when bound again.
		setEnabled(true);

		if (bean == null) {
			return;
		}
		// 保存监听对象
		this.listener = listener;
		this.giftBean = bean;
		setOnClickListener(this);
		// 通过状态来显示文本
		if (giftBean.status.equals("booked")) {
			// 已预约
			// 设置文本
			setText(R.string.lion_text_btn_booked);
			ButtonStyleUtil.setBookedStyle(this, getContext());
		} else if (giftBean.status.equals("booking")) {
			// 可预约
			// 设置文本
			setText(R.string.lion_text_btn_booking);
			ButtonStyleUtil.setActiveStyle(this, getContext());
		} else if (giftBean.status.equals("take")) {
			// 可领取
			if (bean.isPointsGift()) {
				// 积分礼包
				// 设置文本
				setText(bean.points + "积分");
			} else {
				// 非积分礼包
				// 设置文本
				setText(R.string.lion_text_btn_take);
			}

			ButtonStyleUtil.setActiveStyle(this, getContext());
		} else if (giftBean.status.equals("taked")) {
			// 已领取
			// 设置文本
			setText(R.string.lion_text_btn_copy);
			ButtonStyleUtil.setTakenStyle(this, getContext());
		} else if (giftBean.status.equals("amoy") || giftBean.status.equals("isamoy")) {
			// 兑换码
			// 设置文本
			setText(R.string.lion_text_btn_for_code);
			ButtonStyleUtil.setActiveStyle(this, getContext());
		}
		// Coming-soon overrides the label and style set above for every status except taked. It
		// also disables the button, so clicks no longer reach performOperation.
		if (!giftBean.status.equals("taked") && bean.isComingSoon()) {
			// 即将上线 无法领取
			setBackgroundResource(R.drawable.lion_common_gray_round_nor);
			setTextColor(getResources().getColorStateList(
					R.color.lion_common_text_gray));
			setText(R.string.lion_text_btn_for_will_code);
			setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		performOperation();
	}

	/**
	 * 做出选择动作
	 */
	public void performOperation() {
		// Each status picks an action; booked and unlisted statuses do nothing on click.
		if (giftBean.status.equals("booking")) {
			// 点击预约礼包
			startAction("v3.giftbag.booking");
		} else if (giftBean.status.equals("take")) {
			// Points gifts wait for TakeGiftConfirmDialog with a callback wrapping this button;
			// other gifts are requested directly.
			if (giftBean.isPointsGift()) {
				// 积分礼包
				// 弹出积分确认框
				TakeGiftConfirmDialog confirmDialog = new TakeGiftConfirmDialog(
						getContext(), giftBean, new TakeGiftCallback(this));
				confirmDialog.show();
			} else {
				// 非积分礼包
				startAction("v4.giftbag.v4Take");
			}
		} else if (giftBean.status.equals("taked")
				|| giftBean.status.equals("isamoy")) {
			// 将兑换码设置到粘贴板
			ClipboardUtil.copyText(getContext(), giftBean.code);

		} else if (giftBean.status.equals("amoy")) {
			startAction("v3.giftbag.amoy");
		}
	}

	/**
	 * 开始操作并将其显示
	 */
	final void startAction(final String action) {
		// Every action started here sends an empty phone number.
		requestGift(action, "");
	}

	/**
	 * 联网操作
	 */
	final void requestGift(String action, String tel) {
		// The result comes back through a GiftRequestCallback that wraps this button.
		GiftRequestTask task = new GiftRequestTask(getContext(),
				giftBean.giftId, tel, action, new GiftRequestCallback(this));
		task.request();

	}

	/**
	 * 释放资源
	 */
	public void dismissDialog() {
		if (dialog != null) {
			// 释放
			dialog.dismiss();
			// Cleared so that repeated calls do nothing.
			dialog = null;
		}
	}

	/**
	 * 处理请求结果
	 * 
	 * @param bean
	 */
	final void handleRequestResult(GiftBean bean) {
		// A booked gift skips this block. booking becomes booked after its dialog, and take
		// becomes taked while storing the returned code. The amoy check below is separate: the
		// status stays amoy and only the code is stored, so the row then shows the code instead of
		// the count.
		if (!giftBean.status.equals("booked")) {
			if (giftBean.status.equals("booking")) {
				showBookingSuccess();
				// 将礼包状态此时需要为已预约
				giftBean.status = "booked";
			} else if (giftBean.status.equals("take")) {
				// 领取成功
				GiftResultDialog dialog = new GiftResultDialog(getContext(),
						getResources().getString(
								R.string.lion_text_gift_take_content),
						bean.code, getResources().getString(
								R.string.lion_text_gift_take_success));
				dialog.show();
				giftBean.code = bean.code;
				// 已领取
				giftBean.status = "taked";
			}
		}

		if (giftBean.status.equals("amoy")) {
			// 兑换成功
			GiftResultDialog dialog = new GiftResultDialog(getContext(),
					getResources().getString(
							R.string.lion_text_gift_for_code_content),
					bean.code, getResources().getString(
							R.string.lion_text_gift_for_code_success));
			dialog.show();
			giftBean.code = bean.code;
		}
		if (listener != null) {
			// The listener gets the held bean. For GiftInfoItemLayout this binds the row and this
			// button again, which changes the label, for example from take to copy.
			listener.onGiftChanged(giftBean);
		}
	}

	/**
	 * 预约成功显示
	 */
	private void showBookingSuccess() {
		GiftBookingDialog dialog = new GiftBookingDialog(getContext(),
				DateFormatUtils.formatDateTime(giftBean.useTime));
		dialog.show();
	}

}
