/*
 * Text watcher that shows a given view while the text is non-empty and hides it when the text
 * becomes empty. FormUtils uses it so that a clear button appears only when there is text.
 */
package com.garnorio.ccpay.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class VisibilityTextWatcher implements TextWatcher {
    final View watchedView;

    VisibilityTextWatcher(View watchedView) {
        this.watchedView = watchedView;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
        // Visibility changes only on an edit, so until the first change the view keeps whatever
        // state the layout gave it; INVISIBLE keeps its space.
        if(TextUtils.isEmpty(editable)) {
            this.watchedView.setVisibility(View.INVISIBLE);
        } else {
            this.watchedView.setVisibility(View.VISIBLE);
        }

    }
}
