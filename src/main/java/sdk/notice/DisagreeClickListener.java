/*
 * Disagree-button handler: dismisses the notice dialog, then, if a listener is set, calls
 * onCancelClick with that dialog.
 */
package sdk.notice;

import android.view.View;

class DisagreeClickListener implements View.OnClickListener {
    final NoticeDialog dialog;
    DisagreeClickListener(NoticeDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.listener != null) dialog.listener.onCancelClick(dialog);
    }
}
