/*
 * Handles keys on the registration dialog: releasing Back opens the SDK's leave-game confirm,
 * answered through an ExitHandler built from this listener.
 */
package app.register;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dornebex.sdk.SDKEntry;

/** Back on the registration dialog asks whether to leave the game. */
class RegistKeyListener implements DialogInterface.OnKeyListener {
    final RegistDialog owner;

    RegistKeyListener(RegistDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            SDKEntry.getSdkInstance().exit(new ExitHandler(this));
        }
        // Consuming both Back events keeps the dialog from being cancelled; other keys pass
        // through.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
