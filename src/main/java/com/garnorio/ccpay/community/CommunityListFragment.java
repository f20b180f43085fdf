package com.garnorio.ccpay.community;

import android.content.Context;

import com.garnorio.ccpay.adapter.BaseAdapter;
import com.garnorio.ccpay.adapter.SubjectListAdapter;
import com.garnorio.ccpay.feature.base.BaseListFragment;
import com.garnorio.ccpay.feature.base.BasePlateFragment;
import com.garnorio.ccpay.net.request.community.SubjectListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The plate's page of all its subjects: its notices and pinned subjects first, then the subjects, 10 a page, the
 * next page as the list's end comes into sight.
 */
public class CommunityListFragment extends BaseListFragment {
    BasePlateFragment plateFragment;
    String sectionId;
    String type;
    /**
     * Start empty so a first page loaded before setData adds no notices or pinned subjects.
     */
    List notices = new ArrayList();
    List topics = new ArrayList();

    public void setPlateFragment(BasePlateFragment plateFragment) {
        this.plateFragment = plateFragment;
    }

    public void setParams(String sectionId, String type) {
        this.sectionId = sectionId;
        this.type = type;
    }

    /**
     * Takes effect on the next first page; the list already shown does not change.
     */
    public void setData(List notices, List topics) {
        this.notices = notices;
        this.topics = topics;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new SubjectListAdapter(mContext, getDataList());
    }

    /** Asks for the first page again; the list shows it in place of what it showed. */
    public void loadFirstPage(Context context) {
        // Pages start at 1; the size 10 must match SubjectPageCallback's full-page test.
        new SubjectListRequest(context, sectionId, type, 1, 10, new SubjectPageCallback(this, true)).execute();
    }

    public void refresh(Context context) {
        loadFirstPage(context);
    }

    @Override
    protected void onLoadMore() {
        // Runs before the request so the base class is in its loading state first.
        super.onLoadMore();
        // Asks for the page the base class reports; the callback appends it and clears loading.
        new SubjectListRequest(mContext, sectionId, type, getCurrentPage(), 10, new SubjectPageCallback(this, false)).execute();
    }

    /** Whether another page was announced and none is loading. */
    public boolean canLoadMore() {
        // No list view yet means nothing can load; the footer stands for an announced page.
        return listView != null && listView.getFooterViewsCount() > 0 && !isLoading();
    }
}
