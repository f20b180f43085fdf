/*
 * Click handler for a clear button that hides the button itself, empties the linked EditText and
 * then passes the click to an optional extra listener. FormUtils builds it with the button as both
 * the click source and the hidden view.
 */
package com.garnorio.ccpay.util;

import android.view.View;
import android.widget.EditText;

final class ClearTextClickListener implements View.OnClickListener {
    final View hideView;
    final EditText textToClear;
    final View.OnClickListener clickListener;

    ClearTextClickListener(View hideView, EditText textToClear, View.OnClickListener clickListener) {
        this.hideView = hideView;
        this.textToClear = textToClear;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE keeps the button's layout space, so the views around it do not shift.
        this.hideView.setVisibility(View.INVISIBLE);
        if(this.textToClear != null) {
            this.textToClear.getText().clear();
        }

        if(this.clickListener != null) {
            this.clickListener.onClick(v);
        }

    }
}
