package com.garnorio.ccpay.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** Gives a field its colour back once it is edited after a check marked it. */
final class TextColorWatcher implements TextWatcher {
    final TextView textView;
    final int color;

    TextColorWatcher(TextView textView, int color) {
        this.textView = textView;
        this.color = color;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        // Runs on every edit, not just the first. The field keeps the colour until a check marks
        // it again.
        textView.setTextColor(color);
    }
}
