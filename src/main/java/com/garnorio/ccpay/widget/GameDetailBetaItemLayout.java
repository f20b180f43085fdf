/*
 * Forces each item to exactly 4/13 of the screen width whatever its parent offers, while the
 * height is measured normally. For example, a 1080px-wide screen gives 4320 / 13 = 332px after
 * integer division.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

/**
 * 游戏详情-测试信息布局中每项包含内容
 */
public class GameDetailBetaItemLayout extends LinearLayout {

    public GameDetailBetaItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 设置布局大小占宽度的比例
        int finalW = dm.widthPixels * 4 / 13;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(finalW,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
