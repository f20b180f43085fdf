/*
 * Click handler for the confirm dialog's cancel button: it forwards to the builder's negative
 * listener with BUTTON_NEGATIVE, or dismisses the dialog when no listener was set.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener  {



    final ConfirmDialog.ConfirmDialogBuilder builder;

    NegativeClickListener(ConfirmDialog.ConfirmDialogBuilder builderIn) {
        builder = builderIn;
    }

    public void onClick(View v){

        // The listener is read at click time, so setNegativeButton may also be called after
        // create().
        if (builder.negativeListener != null) {
            builder.negativeListener.onClick(ConfirmDialog.current, DialogInterface.BUTTON_NEGATIVE);
        } else {
            builder.dialogDismiss();
        }
    }
}
