/*
 * Closes the example dialog when its single button is clicked, with no callback to any caller.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class DeleteImageExampleCloseListener implements View.OnClickListener {
    final DeleteImageExampleDialog dialog;

    DeleteImageExampleCloseListener(DeleteImageExampleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
