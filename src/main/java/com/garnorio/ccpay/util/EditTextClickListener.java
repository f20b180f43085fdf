/*
 * Each click on the bound view switches the field between masked and plain text.
 */
package com.garnorio.ccpay.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

/** Shows or hides the password in the field. */
final class EditTextClickListener implements View.OnClickListener {
    final EditText editText;

    EditTextClickListener(EditText editText) {
        this.editText = editText;
    }

    public void onClick(View v) {
        // Any method other than a password one, null included, counts as visible, so that click
        // masks the field.
        boolean hidden = editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        editText.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
        // Keeps the cursor at the end of the text after the display mode changes.
        FormUtils.moveCursorToEnd(editText);
    }
}
