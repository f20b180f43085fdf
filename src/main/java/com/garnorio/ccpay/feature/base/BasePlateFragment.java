package com.garnorio.ccpay.feature.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.PagerFragmentAdapter;
import com.garnorio.ccpay.sdk.R;

/**
 * A page with pages of its own: the layout getLayoutId with its content getContentId, a line
 * (lion_loading_layout_nodata_tv) that shows instead of it when loading failed, and the ViewPager
 * lion_layout_viewpager over the lists added in initLists. The inner pages are set up when the page is first
 * loaded, that is when it is first selected: support-v4 r7 has no child fragment managers, so they go to the
 * Activity's, which must not be busy with this page then, and leave it with this page's views.
 */
public abstract class BasePlateFragment extends TabFragment implements View.OnClickListener {
    /**
     * Set on attach and replaced by the context loadData gets; isFinishing counts null as
     * finishing.
     */
    public Activity activity;
    private View contentView;
    private TextView noticeView;
    private ViewPager viewPager;
    private PagerFragmentAdapter adapter;

    protected abstract void initPageViews(View view);

    public abstract FragmentManager getPagerFragmentManager();

    public abstract void initLists();

    protected void readAppId() {
    }

    protected abstract int getLayoutId();

    public abstract int getContentId();

    protected void onFirstShow() {
    }

    protected abstract void setSelection(int position, boolean isSelected);

    public abstract boolean canLoadMore();

    protected abstract void releasePageViews();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        contentView = root.findViewById(getContentId());
        noticeView = (TextView) root.findViewById(R.id.lion_loading_layout_nodata_tv);
        viewPager = (ViewPager) root.findViewById(R.id.lion_layout_viewpager);
        // readAppId runs before initPageViews, so the page views can use what it reads.
        readAppId();
        initPageViews(root);
        // The adapter must exist before initLists, whose addFragment calls go into it, and
        // getPagerFragmentManager must already answer here.
        adapter = new PagerFragmentAdapter(getPagerFragmentManager(), null);
        initLists();
        return root;
    }

    @Override
    public void loadData(Context context) {
        activity = (Activity) context;
        // The adapter is set only on the first load of these views, so onFirstShow runs once per
        // set of views; a layout without the pager gets neither.
        if (viewPager != null && viewPager.getAdapter() == null) {
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                // Starts at 0, so the first change of page deselects page 0.
                private int current;

                @Override
                public void onPageSelected(int position) {
                    // The old page is told before the new one, so a page that both leaves and
                    // arrives ends selected.
                    setSelection(current, false);
                    current = position;
                    setSelection(position, true);
                }
            });
            onFirstShow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The inner pages, in the Activity's manager, go with these views, so that the next views get new ones.
        FragmentTransaction transaction = getPagerFragmentManager().beginTransaction();
        // Only pages the manager holds are removed; the state-loss commit lets this run after the
        // Activity has saved its state.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).isAdded()) {
                transaction.remove(adapter.getItem(i));
            }
        }
        transaction.commitAllowingStateLoss();
        // Runs after the removal is queued, not after it is done.
        releasePageViews();
    }

    /** support-v4 r7's fragments have no child fragment manager: the inner pages go to the Activity's. */
    public FragmentManager getChildFragmentManager() {
        return getFragmentManager();
    }

    protected void addFragment(Fragment fragment) {
        adapter.addFragment(fragment);
    }

    protected void selectPage(int position) {
        // setSelection is called here too, so the page is marked even when it is already current
        // and the listener stays silent.
        viewPager.setCurrentItem(position);
        setSelection(position, true);
    }

    /**
     * Unlike selectPage, marking the page is left to the listener.
     */
    protected void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    protected int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void showContent() {
        // showContent and showError need onCreateView to have run and the layout to hold both the
        // content and the notice line.
        contentView.setVisibility(View.VISIBLE);
        noticeView.setVisibility(View.GONE);
    }

    public void showError() {
        contentView.setVisibility(View.GONE);
        noticeView.setVisibility(View.VISIBLE);
        noticeView.setText(R.string.lion_load_fail);
    }

    public boolean isFinishing() {
        // Finishing when no Activity is known, when it is finishing, or when this page is being
        // removed.
        return activity == null || activity.isFinishing() || isRemoving();
    }
}
