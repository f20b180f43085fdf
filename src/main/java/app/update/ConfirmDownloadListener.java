/*
 * Handles the update prompt's confirm button. It starts the download on a background thread, shows
 * the progress dialog, then closes the prompt.
 */
package app.update;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {

    final UpdateManager updater;

    ConfirmDownloadListener(UpdateManager updaterIn) {
        updater = updaterIn;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, int i) {
        // isTimeOut is false for the first download, so progress is measured against the full
        // response length.
        updater.downloader.downLoad(updater.downloadInfo, false, updater.downloadListener);
        updater.progressDialog.show();
        dialogInterface.dismiss();
    }
}
