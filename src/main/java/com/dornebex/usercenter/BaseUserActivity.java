package com.dornebex.usercenter;

import com.dornebex.base.BaseActivity;
import com.dornebex.base.BasePresenter;

/** BaseActivity's title bar and content area, for a page that has no presenter. */
public class BaseUserActivity extends BaseActivity {
	@Override
	protected int getLayoutResId() {
		// 0 means this class names no layout resource of its own.
		return 0;
	}

	@Override
	protected void init() {
	}

	@Override
	protected BasePresenter CreatePresenter() {
		// With no presenter, the page sends no requests.
		return null;
	}
}
