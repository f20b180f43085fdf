/*
 * Builds the manager's handler, dialog and aliveManager; UnderAgeManager posts it with
 * runOnUiThread, so the Handler binds to the main looper and the Dialog is made on the UI thread.
 */
package app.underage;

import android.app.Activity;

class InitTask implements Runnable {
	final Activity activity;
	final UnderAgeManager owner;

	InitTask(UnderAgeManager owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void run() {
		this.owner.handler = this.owner.new MessageHandler();
		this.owner.dialog = new UnderAgeDialog(this.activity);
		this.owner.aliveManager = new AliveManager(this.activity);
	}
}
