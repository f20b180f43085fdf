/*
 * Shows a community board as a header with the board's info and follow button, above three paged
 * lists switched by tabs: all, video and essence. When no board id is set, loading first looks up
 * the app's board using the app id from manifest metadata. PlateInfoCallback then fills the
 * header, gives each list its board id and filter, and calls loadPlateDetail. PlateFeedCallback
 * then feeds the all list. The video and essence lists request their first page only when their
 * tab is selected. releasePageViews unhooks listeners and the lists' back-references.
 */
package com.garnorio.ccpay.feature;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.feature.base.BasePlateFragment;
import com.garnorio.ccpay.community.CommunityListFragment;
import com.garnorio.ccpay.community.CommunityPostListFragment;
import com.garnorio.ccpay.net.request.plate.PlateInfoRequest;
import com.garnorio.ccpay.net.request.section.SectionListRequest;
import com.garnorio.ccpay.util.LayoutUtils;
import com.garnorio.ccpay.view.attention.PlateDetailAttentionView;
import com.garnorio.ccpay.widget.actionbar.menu.list.ActionbarPostMenuListLayout;
import com.garnorio.ccpay.widget.community.CommunityPlateItemLayout;
import com.garnorio.pay.sdk.welfare.R;

/**
 * 帖子分类信息
 *
 */
public class PlateDetailFragment extends BasePlateFragment {

    // 社区版块的基本信息布局
    CommunityPlateItemLayout plateItemView;
    // 社区版块的关注按钮
    PlateDetailAttentionView attentionView;
    // 菜单布局
    private ActionbarPostMenuListLayout actionMenu;

    // 顶部的Tab
    private TextView allTab;
    private TextView videoTab;
    private TextView essenceTab;

    // 内部的列表
    CommunityListFragment allList;
    /**
     * Both post lists share one type, and only the filter set by PlateInfoCallback tells them
     * apart.
     */
    CommunityPostListFragment videoList;
    CommunityPostListFragment recommendList;

    /**
     * Read from manifest metadata in readAppId and sent with SectionListRequest to find this app's
     * board.
     */
    private String appId;

    // 版块ID
    String plateId;

    // 刷新按钮
    private ImageView refreshButton;

    @Override
    protected void initPageViews(View view) {
        // 信息布局
        plateItemView = (CommunityPlateItemLayout) view.findViewById(R.id.lion_layout_community_plate_item);
        // 关注按钮
        attentionView = (PlateDetailAttentionView) view.findViewById(R.id.lion_activity_community_plate_item_btn);
        // 顶部Tab
        allTab = (TextView) view.findViewById(R.id.lion_tab_plate_detail_item_all);
        videoTab = (TextView) view.findViewById(R.id.lion_tab_plate_detail_item_video);
        essenceTab = (TextView) view.findViewById(R.id.lion_tab_plate_detail_item_essence);

        allTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        essenceTab.setOnClickListener(this);

        refreshButton = (ImageView) view.findViewById(R.id.lion_activity_community_plate_detail_refresh);
        refreshButton.setOnClickListener(this);

        // 列表弹出菜单
        actionMenu = (ActionbarPostMenuListLayout) LayoutUtils.inflate(activity, R.layout.lion_layout_actionbar_post_list);
        actionMenu.init(activity);
        // The cast throws ClassCastException unless the host activity is a
        // BaseTitleFragmentActivity.
        actionMenu.setOnActionBarMenuAction((BaseTitleFragmentActivity) activity);
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // A child manager is used because the pager's pages are nested inside this fragment.
        return getChildFragmentManager();
    }

    @Override
    public void initLists() {
        allList = new CommunityListFragment();
        videoList = new CommunityPostListFragment();
        recommendList = new CommunityPostListFragment();
        allList.setPlateFragment(this);
        videoList.setPlateFragment(this);
        recommendList.setPlateFragment(this);
        // The add order must match the indexes 0, 1 and 2 used by the tab, selection and refresh
        // code.
        addFragment(allList);
        addFragment(videoList);
        addFragment(recommendList);
    }

    @Override
    protected void readAppId() {
        super.readAppId();
        try {
            // An integer app_id entry becomes its decimal string, and a missing key gives "0"
            // because Bundle.getInt defaults to 0; if the package lookup fails, appId stays
            // unchanged.
            appId = String.valueOf(activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("app_id"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_activity_community_plate_detail;
    }

    @Override
    public int getContentId() {
        return R.id.lion_activity_community_plate_detail;
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        // Page 0, the all list, is shown first.
        selectPage(0);
    }

    @Override
    public void loadData(Context context) {
        super.loadData(context);
        // Without a board id, the app's board is looked up first and PlateInfoCallback later calls
        // loadPlateDetail; otherwise the details load directly.
        if (TextUtils.isEmpty(plateId)) {
            // 获取版块的基本信息
            new SectionListRequest(activity, appId, new PlateInfoCallback(this)).execute();
        } else {
            loadPlateDetail();
        }
    }

    /**
     * 加载版块信息
     */
    final void loadPlateDetail() {
        // 获取版块信息
        new PlateInfoRequest(activity,
                plateId,
                new PlateFeedCallback(this)).execute();
    }

    @Override
    protected void setSelection(int selection, boolean isSelected) {
        // The all list is not loaded here, because PlateFeedCallback loads its first page once the
        // board details arrive.
        if (selection == 0) {
            allTab.setSelected(isSelected);
        } else if (selection == 1) {
            videoTab.setSelected(isSelected);
            if (isSelected) {
                // Each time this tab is selected, its first page is requested again.
                videoList.loadFirstPage(activity);
            }
        } else if (selection == 2) {
            essenceTab.setSelected(isSelected);
            if (isSelected) {
                recommendList.loadFirstPage(activity);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(allTab)) {
            setCurrentItem(0);
        } else if (v.equals(videoTab)) {
            setCurrentItem(1);
        } else if (v.equals(essenceTab)) {
            setCurrentItem(2);
        } else if (v.equals(refreshButton)) {
            refreshCurrentList();
        }
    }

    public void refreshCurrentList() {
        // Both the index and a non-null list must hold, so after releasePageViews nulls the lists
        // a refresh does nothing.
        if (getCurrentItem() == 0 && allList != null) {
            allList.refresh(activity);
        } else if (1 == getCurrentItem() && videoList != null) {
            videoList.refresh(activity);
        } else if (2 == getCurrentItem() && recommendList != null) {
            recommendList.refresh(activity);
        }
    }

    @Override
    public boolean canLoadMore() {
        // Any index other than 0 or 1, such as 2, uses the essence list, and a released list gives
        // false.
        if (getCurrentItem() == 0) {
            return allList != null ? allList.canLoadMore() : false;
        } else if (1 == getCurrentItem()) {
            return videoList != null ? videoList.canLoadMore() : false;
        } else {
            return recommendList != null ? recommendList.canLoadMore() : false;
        }
    }

    @Override
    protected void releasePageViews() {
        if (allTab != null) {
            allTab.setOnClickListener(null);
            allTab = null;
        }
        if (videoTab != null) {
            videoTab.setOnClickListener(null);
            videoTab = null;
        }
        if (essenceTab != null) {
            essenceTab.setOnClickListener(null);
            essenceTab = null;
        }
        // Clearing each list's fragment reference stops the lists from pointing back at this
        // screen.
        if (allList != null) {
            allList.setPlateFragment(null);
            allList = null;
        }
        if (videoList != null) {
            videoList.setPlateFragment(null);
            videoList = null;
        }
        if (recommendList != null) {
            recommendList.setPlateFragment(null);
            recommendList = null;
        }
        if (plateItemView != null) {
            plateItemView.removeAllViews();
            plateItemView = null;
        }
        if (refreshButton != null) {
            refreshButton.setOnClickListener(null);
            refreshButton = null;
        }
        attentionView = null;
        // Clearing plateId makes the next loadData look the board up again from the app id.
        plateId = null;
    }


}
