/*
 * Draws a flat, rounded progress bar itself instead of using the ProgressBar drawable. A light
 * gray rounded rectangle fills the whole view, then a rounded rectangle with a horizontal orange
 * gradient covers the left share given by progress over max. Progress and max live in this class's
 * own fields, because the superclass getters and setters are overridden, so onDraw reads only
 * these values. onLayout sizes one shared rectangle to the view, and each onDraw pass reuses it,
 * narrowing its right edge for the fill.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.garnorio.ccpay.util.DensityUtil;

/**
 * 自定义进度条
 */
public class CustomProgressView extends ProgressBar {

    /**
     * 进度条笔
     */
    private Paint progressPaint;

    /**
     * 矩形位置
     */
    private RectF mRect;

    /**
     * 当前进度
     */
    private int mProgress;
    /**
     * 最大进度
     */
    private int maxValue;

    /**
     * 圆角半径
     */
    private float cornerRadius;

    /**
     * 背景颜色
     */
    private int backgroundColor = 0XFFF4F4F4;
    /**
     * 渐变起始颜色
     */
    private int gradientStartColor = 0XFFFFBC56;
    /**
     * 渐变结束颜色
     */
    private int gradientEndColor = 0XFFFFD968;


    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRect = new RectF();

        cornerRadius = DensityUtil.dip2px(context, 1.5f);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();

        progressPaint.reset();

        // 绘制背景
        progressPaint.setColor(backgroundColor);

        // The full width must be restored here because the previous draw left the right edge
        // shrunk to the fill width.
        mRect.right = getWidth();
        canvas.drawRoundRect(mRect, cornerRadius, cornerRadius,
                progressPaint);

        // 设置通用信息
        // 1、最大值
        if (maxValue == 0) {
            // A max of zero would divide by zero below, so it is treated as 100. The field itself
            // is overwritten, so getMax reports 100 afterwards.
            maxValue = 100;
        }
        // 2、当前进度
        if (mProgress < 0 || mProgress > maxValue) {
            // Negative progress, or progress above max, draws as an empty bar, and 0 is stored
            // back into the field.
            mProgress = 0;
        }
        // 3、设置进度条长度
        mRect.right = mRect.right * mProgress / maxValue;
        // The fill's right edge is width * progress / max, in float. For example, a 300px view
        // with progress 40 and max 100 gives 120. The gradient spans only the fill, so the start
        // and end colors always both show.
        progressPaint.setShader(new LinearGradient(mRect.left, mRect.top,
                mRect.right, mRect.bottom,
                gradientStartColor,
                gradientEndColor,
                Shader.TileMode.CLAMP));

        // 绘制当前进度
        canvas.drawRoundRect(mRect, cornerRadius, cornerRadius,
                progressPaint);
        canvas.restore();
    }

    /**
     * 设置最大值
     */
    @Override
    public void setMax(int value) {
        maxValue = value;
    }

    /**
     * 设置进度
     */
    @Override
    public void setProgress(int value) {
        mProgress = value;
        // No clamping happens here; onDraw handles out-of-range values when it draws.
        invalidate();
    }

    /**
     * 获取当前进度
     */
    @Override
    public int getProgress() {
        return mProgress;
    }

    /**
     * 获取最大值
     */
    @Override
    public int getMax() {
        return maxValue;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 视图View中矩形的位置
        mRect.left = 0;
        mRect.top = 0;
        // Left and top are zero because drawing uses view-local coordinates. Top and bottom are
        // set only here, so before the first layout both bars have zero height.
        mRect.right = getWidth();
        mRect.bottom = getHeight();
    }

}
