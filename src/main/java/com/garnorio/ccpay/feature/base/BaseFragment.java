package com.garnorio.ccpay.feature.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

/**
 * A page with the layout getLayoutId, whose part getContainerId (the whole layout by default) gives way to a line
 * (lion_loading_layout_nodata_tv) when it is empty or failed to load. A host may ask for loadData before the page
 * is added: the page keeps the Activity it is given then and loads again once its views are made.
 */
public abstract class BaseFragment extends TabFragment {
    public Activity activity;
    protected Context mContext;
    private View contentView;
    private TextView noticeView;
    private boolean loadWaiting;

    protected abstract int getLayoutId();

    protected int getContainerId() {
        return View.NO_ID;
    }

    protected abstract void initView(View view);

    protected abstract void releaseResources();

    protected void registerEventBus() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and the notice line share a FrameLayout, with the notice on top. The host
        // receives the frame.
        FrameLayout frame = new FrameLayout(activity);
        View root = inflater.inflate(getLayoutId(), frame, false);
        frame.addView(root);
        noticeView = (TextView) inflater.inflate(R.layout.lion_layout_loading, frame, false);
        frame.addView(noticeView);
        // NO_ID means the whole layout hides when the notice line shows.
        contentView = getContainerId() == View.NO_ID ? root : root.findViewById(getContainerId());
        initView(root);
        // A load requested before the views existed runs now, after initView.
        if (loadWaiting) {
            loadData(activity);
        }
        return frame;
    }

    @Override
    public void loadData(Context context) {
        mContext = context;
        // context must be an Activity, or the cast throws.
        activity = (Activity) context;
        // Subclasses call super first. While contentView is null, the load waits for onCreateView;
        // a call from there clears the flag.
        loadWaiting = contentView == null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    public void showContent() {
        // Only after onCreateView, because contentView is null before then.
        contentView.setVisibility(View.VISIBLE);
        noticeView.setVisibility(View.GONE);
    }

    public void showEmpty(String text) {
        contentView.setVisibility(View.GONE);
        noticeView.setVisibility(View.VISIBLE);
        noticeView.setText(text);
    }

    public void showError() {
        showEmpty(getString(R.string.lion_load_fail));
    }

    public boolean isFinishing() {
        // Also true before onAttach, while activity is still null.
        return activity == null || activity.isFinishing() || isRemoving();
    }
}
