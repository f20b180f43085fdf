package com.garnorio.ccpay.widget.reply;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/** A subject's text in a list: its first lines, or all of it. */
public class PostContentView extends TextView {
    public PostContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(Spanned content, boolean whole, int maxLines) {
        setText(content);
        // Integer.MAX_VALUE lifts the limit. Otherwise at most maxLines lines show.
        setMaxLines(whole ? Integer.MAX_VALUE : maxLines);
    }
}
