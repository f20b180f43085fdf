/*
 * A linear layout that draws a thin horizontal divider across its full width, 0.5dp tall, with its
 * top 25dp above the bottom edge. The divider is drawn in onDraw, before the children, so the
 * children paint over it.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnorio.ccpay.util.DensityUtil;
import com.garnorio.pay.sdk.welfare.R;

/**
 * 游戏详情中测试信息布局
 */
public class GameDetailBetaLayout extends LinearLayout {

	/**
	 * 分割线
	 */
	private Drawable dividerDrawable = getResources().getDrawable(
			R.color.lion_common_line);

	public GameDetailBetaLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// LinearLayout skips onDraw when it has no background; clearing this flag makes the
		// divider draw.
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (dividerDrawable != null) {
			dividerDrawable.setBounds(
					0,
					(getHeight() - DensityUtil.dip2px(getContext(), 25)),
					getWidth(),
					(getHeight() - DensityUtil.dip2px(getContext(), 25) + DensityUtil
							.dip2px(getContext(), 0.5f)));
			dividerDrawable.draw(canvas);
		}
	}

}
