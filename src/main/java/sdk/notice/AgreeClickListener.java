/*
 * Agree-button handler: dismisses the notice dialog, then, if a listener is set, calls
 * onConfirmClick with that dialog.
 */
package sdk.notice;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {
    final NoticeDialog dialog;
    AgreeClickListener(NoticeDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) dialog.listener.onConfirmClick(dialog);

    }
}
