/*
 * Turns alarm callbacks into work for the UnderAgeManager that owns it. A heartbeat both posts an
 * alive report and re-arms the alarm, while each dialog callback only posts a message code to the
 * manager's handler, which shows the dialog on the UI thread.
 */
package app.underage;

import android.util.Log;

import com.dornebex.timeBroadcast.AlarmBroadcastReceiver;
import com.dornebex.util.SDKSettings;

class AlarmListener implements AlarmBroadcastReceiver.AlarmCallback {
	final UnderAgeManager owner;

	AlarmListener(UnderAgeManager underAgeManager) {
		this.owner = underAgeManager;
	}

	@Override
	public void sendAlive() {
		// Reports 600 seconds, which matches the 10-minute alive interval, and sets the next one.
		this.owner.aliveManager.requestUnderAgeAlive("600", SDKSettings.uid);
		this.owner.aliveManager.aliveTimer("600", SDKSettings.uid, this);
	}

	@Override
	public void showSleepDialog() {
		// Code 4 shows the dialog in its real-name look with loginLimitMessage, and does not send
		// finish_alive.
		this.owner.handler.sendEmptyMessage(4);
	}

	@Override
	public void showUnderAgeDialog() {
		Log.i("SHLog", "showUnderAgeDialog");

		// isBindIdcard is written by RefreshLimitCallback; code 2 uses the real-name look and code
		// 3 the plain one, and both send finish_alive.
		if (this.owner.isBindIdcard) {
			this.owner.handler.sendEmptyMessage(2);
		} else {
			this.owner.handler.sendEmptyMessage(3);
		}
	}
}
