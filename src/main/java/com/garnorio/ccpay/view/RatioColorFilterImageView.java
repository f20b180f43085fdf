/*
 * Adds nothing to RatioImageView beyond the two-argument constructor that layout inflation calls.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.util.AttributeSet;

/** The gift's icon, a RatioImageView. */
public class RatioColorFilterImageView extends RatioImageView {
    public RatioColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
