/*
 * A base list adapter over a raw List. Subclasses make a row in newView and fill it in bindView.
 * getView reuses a recycled row when the list passes one.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A list adapter over dataList: newView makes a row, bindView fills it. */
public abstract class BaseAdapter extends android.widget.BaseAdapter {
    protected Context mContext;
    protected List dataList;

    public BaseAdapter(Context context, List dataList) {
        mContext = context;
        // The list is held by reference, so changes to it show after the adapter is told to
        // refresh.
        this.dataList = dataList;
    }

    public abstract View newView(Context context, int position, View convertView);

    public abstract void bindView(Context context, int position, View convertView);

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // newView is called only for a fresh row, but bindView runs every time, so it must set
        // every view it changes.
        View view = convertView == null ? newView(mContext, position, null) : convertView;
        bindView(mContext, position, view);
        return view;
    }
}
