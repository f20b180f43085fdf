/*
 * Measures as a plain ImageView, then, once setRatio gave a positive width share, replaces the
 * height with width × height share ÷ width share.
 */
package com.garnorio.ccpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image whose height follows its width by the ratio given (width : height). */
public class RatioImageView extends ImageView {
    private float ratioWidth;
    private float ratioHeight;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float width, float height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratioWidth > 0) {
            int width = getMeasuredWidth();
            // For a 16:9 ratio and a measured width of 320 the height is 320 × 9 ÷ 16 = 180; any
            // fraction is cut off.
            setMeasuredDimension(width, (int) (width * ratioHeight / ratioWidth));
        }
    }
}
