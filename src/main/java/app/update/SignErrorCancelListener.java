/*
 * Cancel button of the update error dialog: it closes the dialog and reports false to the callback
 * passed to updateGame(), which must have been called first.
 */
package app.update;

import android.content.DialogInterface;

class SignErrorCancelListener implements DialogInterface.OnClickListener {
    final UpdateManager updater;

    SignErrorCancelListener(UpdateManager updaterIn) {
        updater = updaterIn;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        updater.forceUpdateCallback.callback(false);
    }
}
