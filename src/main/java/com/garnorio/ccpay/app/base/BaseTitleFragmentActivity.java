package com.garnorio.ccpay.app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * A screen of the SDK with its title (in the window's action bar): its layout, then the title, its fragments, its
 * listeners and its data, in that order.
 */
public abstract class BaseTitleFragmentActivity extends FragmentActivity {
    protected FragmentManager fragmentManager;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        fragmentManager = getSupportFragmentManager();
        setContentView(getLayoutId());
        initTitle();
        initFragments();
        initListeners();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initTitle();

    protected void initFragments() {
    }

    protected abstract void initListeners();

    protected abstract void initData();
}
