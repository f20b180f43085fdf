/*
 * Click handler for the confirm dialog's confirm button: it forwards to the builder's positive
 * listener with BUTTON_POSITIVE, or dismisses the dialog when no listener was set.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener  {

    final ConfirmDialog.ConfirmDialogBuilder builder;

    PositiveClickListener(ConfirmDialog.ConfirmDialogBuilder builderIn) {
        builder = builderIn;
    }

    public void onClick(View v){
        // Read at click time, so a listener set after create() still takes effect; that listener
        // then decides whether to dismiss.
        if (builder.positiveListener != null) {
            builder.positiveListener.onClick(ConfirmDialog.current, DialogInterface.BUTTON_POSITIVE);
        } else {
            builder.dialogDismiss();
        }
    }
}
