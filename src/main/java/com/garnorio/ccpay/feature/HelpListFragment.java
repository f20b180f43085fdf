/*
 * Lists the FAQ groups over the base list's own data list. Each load first lets the base record
 * the Activity and mark the list loaded, then sends a FaqListRequest whose result goes to an
 * ItemListCallback holding this fragment.
 */
package com.garnorio.ccpay.feature;

import android.content.Context;

import com.garnorio.ccpay.adapter.BaseAdapter;
import com.garnorio.ccpay.adapter.FaqAdapter;
import com.garnorio.ccpay.feature.base.BaseListFragment;
import com.garnorio.ccpay.net.request.FaqListRequest;

/**
 * 常见问题: the FAQ's groups as the server gives them.
 */
public class HelpListFragment extends BaseListFragment {

    @Override
    protected BaseAdapter createAdapter() {
        return new FaqAdapter(activity, getDataList());
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        new FaqListRequest(activity, new ItemListCallback(this)).execute();
    }
}
