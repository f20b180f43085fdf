package com.garnorio.ccpay.feature.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.BaseAdapter;
import com.garnorio.ccpay.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with a list (lion_layout_listview) over dataList, in the content view getContentId, and a line
 * (lion_loading_layout_nodata_tv) that shows instead of it when the list is empty or failed to load. The list
 * loads in loadData once its views are made.
 */
public abstract class BaseListFragment extends Fragment implements View.OnClickListener {
    public List dataList = new ArrayList();
    public Context mContext;
    protected ListView listView;
    private BaseAdapter adapter;
    private View contentView;
    private TextView noticeView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root);
        loadData(mContext);
        return root;
    }

    protected void initView(View root) {
        contentView = root.findViewById(getContentId());
        noticeView = (TextView) root.findViewById(R.id.lion_loading_layout_nodata_tv);
        listView = (ListView) root.findViewById(R.id.lion_layout_listview);
        adapter = createAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onRelease();
    }

    protected abstract int getLayoutId();

    protected abstract int getContentId();

    protected abstract BaseAdapter createAdapter();

    protected abstract void loadData(Context context);

    protected abstract void onRelease();

    public List getDataList() {
        return dataList;
    }

    public void notifyDataSetChanged() {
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

    public void showError() {
        showEmptyText(getString(R.string.lion_load_fail));
    }

    public boolean isFinishing() {
        return getActivity() == null || getActivity().isFinishing() || isRemoving();
    }

    @Override
    public void onClick(View v) {
    }
}
