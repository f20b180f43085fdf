/*
 * Draws text with an outline by keeping a second, unattached TextView whose paint strokes the
 * glyphs 4px wide in white, and drawing it just before this view's own fill. The helper copies
 * this view's text, layout params, measure specs and bounds, so the two sets of glyphs line up.
 * Text set through setMyText is copied at once; text set any other way is copied at the next
 * measure.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;

/**
 * 带描边的文本
 */
public class StrokeTextView extends TextView {

    private TextView strokeView;

    public StrokeTextView(Context ctx) {
        super(ctx);
        // Each constructor builds the helper with the same attributes, so font size and style
        // match.
        strokeView = new TextView(ctx);
        init();
    }

    public StrokeTextView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        strokeView = new TextView(ctx, attrs);
        init();
    }

    public StrokeTextView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        strokeView = new TextView(ctx, attrs, defStyle);
        init();
    }

    public void init() {
        TextPaint tp = strokeView.getPaint();
        // The stroke width is in raw pixels, not scaled by density.
        tp.setStrokeWidth(4);
        tp.setStyle(Paint.Style.STROKE);
        strokeView.setTextColor(getResources().getColor(R.color.lion_common_white));
        // Gravity is copied only here, so later gravity changes are not mirrored.
        strokeView.setGravity(getGravity());
    }

    /**
     * 设置文本
     *
     * @param txt
     */
    public void setMyText(CharSequence txt) {
        setText(txt);
        strokeView.setText(getText());
        postInvalidate();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence text = strokeView.getText();
        // Catches text set through plain setText before the helper is measured.
        if (text == null || !text.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is drawn first, so the normal fill covers the inner half of the outline and
        // leaves a white border.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }
}
