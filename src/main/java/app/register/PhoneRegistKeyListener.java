/*
 * Handles keys on the phone registration dialog: releasing Back opens the SDK's leave-game confirm
 * with an ExitDialogCallback built from this listener.
 */
package app.register;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dornebex.sdk.SDKEntry;

/** Back on the phone registration dialog asks whether to leave the game. */
class PhoneRegistKeyListener implements DialogInterface.OnKeyListener {
    final PhoneRegistDialog dialog;

    PhoneRegistKeyListener(PhoneRegistDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            SDKEntry.getSdkInstance().exit(new ExitDialogCallback(this));
        }
        // Back is consumed on both press and release, so the dialog is not cancelled; all other
        // keys pass through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
