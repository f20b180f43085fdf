package com.garnorio.ccpay.feature.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the layout getLayoutId whose views initViews finds once they are made, and releaseViews lets go once
 * they are gone; its clicks come to onClick.
 */
public abstract class BaseFeedbackFragment extends Fragment implements View.OnClickListener {
    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void releaseViews();

    public boolean isFinishing() {
        return activity == null || activity.isFinishing() || isRemoving();
    }
}
