/*
 * Turns result codes from UpdateManager into a retry-or-cancel dialog on the handler's thread: 0
 * for SIGN_DIFFERENT, 1 for APPID_DIFFERENT and for the delayed retry, 2 for a failed download.
 * Other codes are ignored.
 */
package app.update;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    final UpdateManager updater;

    ResultHandler(UpdateManager updaterIn) {
        updater = updaterIn;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                updater.showSignErrorDialog(updater.activity, 0);
                break;
            case 1:
                updater.showSignErrorDialog(updater.activity, 1);
                break;
            case 2:
                updater.showSignErrorDialog(updater.activity, 2);
                break;
        }
    }
}
