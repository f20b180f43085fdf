package com.garnorio.ccpay.app.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garnorio.ccpay.adapter.PagerFragmentAdapter;

/**
 * A screen of pages: the ViewPager getContainerId over the fragments added with addFragment. Each page that
 * becomes the current one, and the one it replaces, go through setSelection. The screen's data loads in loadData
 * after its views are bound.
 */
public abstract class BasePagerFragmentActivity extends BaseTitleFragmentActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private PagerFragmentAdapter adapter;

    protected abstract void bindViews();

    protected abstract int getContainerId();

    protected abstract void loadData(Context context);

    protected abstract void releaseViews();

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initFragments() {
        // bindViews runs before the adapter exists, so it must not call addFragment.
        super.initFragments();
        bindViews();
        adapter = new PagerFragmentAdapter(fragmentManager, null);
        viewPager = (ViewPager) findViewById(getContainerId());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Starts at 0, so the first page change deselects page 0.
            private int current;

            @Override
            public void onPageSelected(int position) {
                // The page left is deselected before the new one is selected.
                setSelection(current, false);
                current = position;
                setSelection(position, true);
            }
        });
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        loadData(this);
    }

    /**
     * Does nothing by default; subclasses override it to mark their tabs.
     */
    protected void setSelection(int position, boolean isSelected) {
    }

    /**
     * Only after initFragments, which makes the adapter.
     */
    protected void addFragment(Fragment fragment) {
        adapter.addFragment(fragment);
    }

    protected void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /** Shows the page and selects it, also when it is the current one already. */
    protected void selectPage(int position) {
        viewPager.setCurrentItem(position);
        setSelection(position, true);
    }

    protected void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        // Subclasses release their views before the screen itself is destroyed.
        releaseViews();
        super.onDestroy();
    }
}
