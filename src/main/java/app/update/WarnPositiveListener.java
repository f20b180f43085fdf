/*
 * Left-button click handler for WarnDialog: it passes the dialog and BUTTON_POSITIVE to the
 * builder's positive listener, which must be set by the time of the click.
 */
package app.update;

import android.content.DialogInterface;
import android.view.View;

class WarnPositiveListener implements View.OnClickListener {

    final WarnDialog.WarnDialogBuilder builder;
    final WarnDialog dialog;



    WarnPositiveListener(final WarnDialog.WarnDialogBuilder builder, final WarnDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        builder.positiveListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
    }
}
