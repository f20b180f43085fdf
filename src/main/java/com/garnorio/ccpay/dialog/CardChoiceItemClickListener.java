/*
 * Forwards a row click in the card list to the dialog's CardChoiceListener as a position. It does
 * nothing once dismiss has cleared the listener.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.AdapterView;

class CardChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final CardChoiceDialog dialog;

    CardChoiceItemClickListener(CardChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.listener != null) {
            dialog.listener.onItemSelected(position);
        }
    }
}
