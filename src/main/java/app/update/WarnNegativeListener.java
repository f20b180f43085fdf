/*
 * Right-button click handler for WarnDialog: it passes the dialog and BUTTON_NEGATIVE to the
 * builder's negative listener, which must be set by the time of the click.
 */
package app.update;

import android.content.DialogInterface;
import android.view.View;

class WarnNegativeListener implements View.OnClickListener {

    final WarnDialog.WarnDialogBuilder builder;

    final WarnDialog dialog;

    WarnNegativeListener(final WarnDialog.WarnDialogBuilder builder,  final WarnDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        builder.negativeListener.onClick(dialog,DialogInterface.BUTTON_NEGATIVE);
    }
}
