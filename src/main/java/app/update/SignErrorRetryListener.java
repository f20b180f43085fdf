/*
 * Handles the error dialog's continue button according to the result code that opened it.
 */
package app.update;

import android.content.DialogInterface;

class SignErrorRetryListener implements DialogInterface.OnClickListener {

    final UpdateManager updater;
    final int type;

    SignErrorRetryListener(UpdateManager updaterIn, int typeIn) {
        updater = updaterIn;
        type = typeIn;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Code 2, a failed download: a new Downloader starts with a cleared cancel flag and
        // offset. Because downloadInfo keeps its length and bytes done, the new task resumes with
        // a Range request and isTimeOut true.
        if (type == 2) {
            updater.downloader = new Downloader();
            updater.downloader.downLoad(updater.downloadInfo, true, updater.downloadListener);
        } else {
            // Codes 0 and 1 take the same steps: the bar is set to 99, and 15 seconds later code 1
            // reaches ResultHandler, which opens this dialog again with type 1.
            if (type == 0) {
                updater.progressBuilder.setProgress(99);
                updater.resultHandler.sendEmptyMessageDelayed(1, 15000);
            } else {
                updater.progressBuilder.setProgress(99);
                updater.resultHandler.sendEmptyMessageDelayed(1, 15000);
            }
        }
        dialogInterface.dismiss();
    }

}
