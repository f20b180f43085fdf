/*
 * Cancel button of the initial update prompt: it closes the prompt and reports false to the
 * callback given to updateGame().
 */
package app.update;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {

    final UpdateManager updater;
    final UpdateCallback callback;

    UpdateCancelListener(UpdateManager updaterIn, UpdateCallback callbackIn) {
        updater = updaterIn;
        callback = callbackIn;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        callback.callback(false);
    }

}
