package com.dornebex.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** The certification dialogs' buttons (declared in their layouts). */
public class ColorButton extends Button {
	/**
	 * Only the XML constructor exists, so the button can only be inflated from layouts.
	 */
	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
