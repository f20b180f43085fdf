package com.garnorio.ccpay.widget;

/** Hears the keyword of a search bar when it is searched for (nextChecked: by its button). */
public interface OnKeywordChangedListener {
    /**
     * Called on each search. nextChecked is true only for the button.
     */
    void onKeywordChanged(String keyword, boolean nextChecked);
}
