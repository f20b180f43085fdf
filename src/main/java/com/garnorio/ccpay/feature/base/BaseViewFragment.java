package com.garnorio.ccpay.feature.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the layout getLayoutId whose views initViews (or initView) finds once they are made, and releaseViews
 * (or onReleaseViews) lets go once they are gone; its clicks come to onClick.
 */
public abstract class BaseViewFragment extends Fragment implements View.OnClickListener {
    /**
     * Null until attached; isFinishing counts that as finishing.
     */
    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // initViews runs before the view is returned, so before onViewCreated.
        initViews(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hooks run after the views are detached, so releaseViews must not rely on them being
        // shown.
        releaseViews();
    }

    protected abstract int getLayoutId();

    /** The views' hooks go by two names: initViews and releaseViews, or initView and onReleaseViews. */
    protected void initViews(View view) {
        initView(view);
    }

    protected void initView(View view) {
    }

    protected void releaseViews() {
        onReleaseViews();
    }

    protected void onReleaseViews() {
    }

    /** Whether the page took Back itself. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View view) {
    }

    public boolean isFinishing() {
        // Finishing when no Activity is known, when it is finishing, or when this page is being
        // removed.
        return activity == null || activity.isFinishing() || isRemoving();
    }
}
