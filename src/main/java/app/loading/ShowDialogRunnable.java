/*
 * Runs on the UI thread and shows whatever dialog LoadingDialog holds at that moment.
 */
package app.loading;

final class ShowDialogRunnable implements Runnable {
    ShowDialogRunnable() {
    }

    public void run() {
        LoadingDialog.dialog.show();
    }

}
