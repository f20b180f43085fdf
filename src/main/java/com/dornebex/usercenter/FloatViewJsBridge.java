package com.dornebex.usercenter;

import android.app.Activity;

/** The object the user centre's pages see as shFloatViewJSFunction. */
public class FloatViewJsBridge {
	public FloatViewJsBridge(Activity activity) {
	}
}
