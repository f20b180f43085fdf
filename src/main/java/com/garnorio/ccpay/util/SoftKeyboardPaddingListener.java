/*
 * Adds bottom padding to a view while the soft keyboard covers part of the window, so content can
 * move above it. On each global layout it compares the window's visible frame with the screen
 * height and with a remembered keyboard-free bottom edge. When the keyboard closes, the view gets
 * its original bottom padding back. attachToView and detachFromView add and remove the listener,
 * and both do nothing below KitKat.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mView;
    /**
     * Bottom edge taken as keyboard-free. It is captured on the first layout and updated when the
     * frame returns to maxVisibleBottom.
     */
    private int baseVisibleBottom;
    /**
     * Largest reference bottom seen so far; it is only raised, to match baseVisibleBottom.
     */
    private int maxVisibleBottom;
    private int screenHeight;
    /**
     * -1 means not yet captured; the view's first bottom padding is stored once and restored
     * whenever the keyboard is judged closed.
     */
    private int originalPaddingBottom = -1;

    public SoftKeyboardPaddingListener(Context context) {
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void attachToView(View view) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.mView = view;
            if(this.mView != null) {
                this.mView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }

    }

    @Override
    public void onGlobalLayout() {
        if(this.mView != null) {
            Rect visibleFrame = new Rect();
            this.mView.getWindowVisibleDisplayFrame(visibleFrame);
            // Zero marks the first layout, and the bottom seen then is taken to be keyboard-free.
            if(this.baseVisibleBottom == 0) {
                this.baseVisibleBottom = visibleFrame.bottom;
            }

            if(this.maxVisibleBottom < this.baseVisibleBottom) {
                this.maxVisibleBottom = this.baseVisibleBottom;
            }

            // Example: screen height 1920, reference bottom 1920 and visible bottom 1100. That is
            // 820 pixels hidden, more than 1920/4 = 480, so the bottom padding becomes 1920 - 1100
            // = 820.
            int bottomHidden = this.screenHeight - visibleFrame.bottom;
            if(this.originalPaddingBottom < 0) {
                this.originalPaddingBottom = this.mView.getPaddingBottom();
            }

            // more than a quarter of the screen hidden is taken as an open soft keyboard
            int newPaddingBottom = this.originalPaddingBottom;
            if(bottomHidden > this.screenHeight / 4) {
                newPaddingBottom = this.baseVisibleBottom - visibleFrame.bottom;
            }

            this.mView.setPadding(this.mView.getPaddingLeft(), this.mView.getPaddingTop(), this.mView.getPaddingRight(), newPaddingBottom);
            // When the frame is back at its largest bottom, the reference follows it, so later
            // keyboard heights are measured from there.
            if(this.maxVisibleBottom == visibleFrame.bottom) {
                this.baseVisibleBottom = visibleFrame.bottom;
            }
        }

    }

    public void detachFromView() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && this.mView != null) {
            // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener.
            // Clearing mView makes any later onGlobalLayout call do nothing.
            this.mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            this.mView = null;
        }

    }
}
