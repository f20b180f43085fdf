package com.dornebex.floatingView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The user centre's web view (declared in sh_user_gift). */
public class ProgressWebView extends WebView {
	/**
	 * Only this two-argument constructor exists, so it is made from a layout.
	 */
	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
