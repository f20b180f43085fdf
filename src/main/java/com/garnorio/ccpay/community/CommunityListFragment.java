package com.garnorio.ccpay.community;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.garnorio.ccpay.feature.base.BasePlateFragment;

import java.util.List;

/**
 * The plate's page of all its subjects, its notices first. So far it holds what the plate gives it; listing and
 * paging the subjects come with the community screens.
 */
public class CommunityListFragment extends Fragment {
    BasePlateFragment listAction;
    String sectionId;
    String type;
    List notices;
    List topics;

    public void setCustomListViewAction(BasePlateFragment listAction) {
        this.listAction = listAction;
    }

    public void setParams(String sectionId, String type) {
        this.sectionId = sectionId;
        this.type = type;
    }

    public void setData(List notices, List topics) {
        this.notices = notices;
        this.topics = topics;
    }

    public void loadFirstPage(Context context) {
    }

    public void refresh(Context context) {
    }

    public boolean canLoadMore() {
        return false;
    }
}
