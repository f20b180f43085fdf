package com.garnorio.ccpay.feature.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.BaseAdapter;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with a list (lion_layout_listview) over dataList, in the content view getContentId, and a line
 * (lion_loading_layout_nodata_tv) that shows instead of it when the list is empty or failed to load. The list
 * loads in loadData once its views are made, unless a host asked for it before (with the Activity, through
 * super.loadData). While load-more is on (more data was announced), its footer coming into sight calls onLoadMore,
 * which asks for the next page (loadNextPage, by default loadMoreData) unless one is loading.
 */
public abstract class BaseListFragment extends Fragment implements View.OnClickListener {
    /**
     * Changed in place and never replaced, so an adapter given this list sees new rows after
     * notifyDataSetChanged.
     */
    public List dataList = new ArrayList();
    public Context mContext;
    public Activity activity;
    protected ListView listView;
    private BaseAdapter adapter;
    private View contentView;
    private TextView noticeView;
    private View footerView;
    /**
     * The page counter starts at 1, and getNextPage raises it before returning, so its first call
     * gives 2.
     */
    private int page = 1;
    /**
     * One flag serves both load-more and refresh. While it is set, the scroll listener asks for
     * nothing.
     */
    private boolean loading;
    /**
     * Set by loadData. onCreateView loads only if nobody did so before, so a recreated view does
     * not load twice.
     */
    private boolean loaded;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root);
        if (!loaded) {
            // mContext here is the Activity from onAttach, or the one a host gave to loadData.
            loadData(mContext);
        }
        return root;
    }

    protected void initView(View root) {
        // By default the content view is the list itself, so the notice line hides the list.
        contentView = root.findViewById(getContentId());
        noticeView = (TextView) root.findViewById(R.id.lion_loading_layout_nodata_tv);
        listView = (ListView) root.findViewById(R.id.lion_layout_listview);
        // Headers and footers are added before setAdapter.
        setupListView(listView);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        setupEmptyView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // A non-null footerView is the load-more switch. total includes the footer: with
                // first 5, visible 6 and total 11, 11 >= 11 fires.
                if (footerView != null && !loading && first + visible >= total) {
                    onLoadMore();
                }
            }
        });
    }

    /** Adds what the list shows besides its rows (headers, footers), before its adapter is set. */
    protected void setupListView(ListView listView) {
    }

    protected void setupEmptyView() {
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageVisible();
    }

    protected void onPageVisible() {
    }

    /** Hooks of the lists that ask for a fresh page or a retry of an empty one, and that follow being seen. */
    protected void onRefresh() {
    }

    protected void onEmptyRetry() {
    }

    public void onUserVisibleChanged(boolean isVisibleToUser) {
    }

    public boolean isVisibleToUser() {
        return getUserVisibleHint();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onRelease();
    }

    protected int getLayoutId() {
        return R.layout.lion_layout_listview;
    }

    protected int getContentId() {
        return R.id.lion_layout_listview;
    }

    protected void initExtras() {
    }

    protected abstract BaseAdapter createAdapter();

    protected void loadData(Context context) {
        mContext = context;
        // context must be an Activity, or the cast throws.
        activity = (Activity) context;
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected void onLoadMore() {
        // onScroll fires repeatedly. The flag makes it start a single request, and whoever ends
        // that request must clear it.
        if (!loading) {
            setLoading(true);
            loadNextPage();
        }
    }

    protected void loadNextPage() {
        loadMoreData();
    }

    /** Moves on to the next page. */
    protected void loadMoreData() {
        // Only the counter moves here; subclasses make the actual request.
        page++;
    }

    public int getPage() {
        return page;
    }

    public int getCurrentPage() {
        return page;
    }

    public int getNextPage() {
        // Pre-increment: the counter moves before the request, whether or not the page later
        // loads.
        return ++page;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Refreshing is loading a page: it holds the next one back until it ends. */
    public boolean isRefreshing() {
        // Refreshing and loading share one flag, so a refresh also holds back load-more.
        return loading;
    }

    public void setRefreshing(boolean refreshing) {
        loading = refreshing;
    }

    public void enableLoadMore() {
        // Adds at most one footer.
        if (footerView == null) {
            footerView = LayoutUtils.inflate(mContext, R.layout.lion_layout_listview_footerview);
            // The footer is not selectable and carries no data.
            listView.addFooterView(footerView, null, false);
        }
    }

    public void disableLoadMore() {
        if (footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
    }

    public void setHasMoreData() {
        enableLoadMore();
    }

    public void setNoMoreData() {
        disableLoadMore();
    }

    public void showLoadMore() {
        enableLoadMore();
    }

    public void hideLoadMore() {
        disableLoadMore();
    }

    protected void onRelease() {
    }

    public List getDataList() {
        return dataList;
    }

    public List getListData() {
        return dataList;
    }

    public void addItems(List items) {
        // items must not be null, or addAll throws.
        dataList.addAll(items);
    }

    public void appendData(List list) {
        addItems(list);
    }

    public void addData(List list) {
        addItems(list);
    }

    /** Empties the list, whose next page is then the first. */
    public void clearData() {
        dataList.clear();
        // After a clear, the caller asks for page 1, and getNextPage then gives 2.
        page = 1;
    }

    public int getItemCount() {
        return dataList.size();
    }

    public int getDataCount() {
        return dataList.size();
    }

    public boolean isEmpty() {
        return dataList.isEmpty();
    }

    public void notifyDataSetChanged() {
        // adapter exists only after initView.
        adapter.notifyDataSetChanged();
    }

    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        noticeView.setVisibility(View.GONE);
    }

    public void showEmptyText(String text) {
        contentView.setVisibility(View.GONE);
        noticeView.setVisibility(View.VISIBLE);
        noticeView.setText(text);
    }

    public void showLoading() {
        showEmptyText(getString(R.string.lion_load_loading));
    }

    public void showEmpty(String text) {
        showEmptyText(text);
    }

    public void showError() {
        showEmptyText(getString(R.string.lion_load_fail));
    }

    public boolean isFinishing() {
        // Uses getActivity rather than the kept activity, so it turns true once the fragment is
        // detached.
        return getActivity() == null || getActivity().isFinishing() || isRemoving();
    }

    @Override
    public void onClick(View v) {
    }
}
