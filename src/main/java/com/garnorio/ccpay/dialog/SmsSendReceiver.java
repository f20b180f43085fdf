/*
 * Receives the sent-status broadcast from AutoRegisterDialog's PendingIntent. Activity.RESULT_OK
 * unregisters the receiver, and the polling already scheduled keeps going. Any other result code
 * or an exception reports failure through onSendFailed.
 */
package com.garnorio.ccpay.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmsSendReceiver extends BroadcastReceiver {

	final AutoRegisterDialog owner;

	SmsSendReceiver(AutoRegisterDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Compared with the dialog's current sendAction, so a broadcast left over from an earlier
		// run with another timestamp is ignored.
		if (intent.getAction().equals(owner.sendAction)) {
			try {
				// getResultCode gives the send result that SmsManager set on the PendingIntent.
				switch (getResultCode()) {
					case Activity.RESULT_OK :
						// 发送成功，注销广播
						owner.unregisterSmsReceiver();
						break;
					default :
						// 短信发送失败
						owner.onSendFailed(owner.mPhone, null);
						break;
				}
			} catch (Exception e) {
				// 发送异常
				owner.onSendFailed(owner.mPhone, null);
				e.getStackTrace();
			}
		}
	}
}
