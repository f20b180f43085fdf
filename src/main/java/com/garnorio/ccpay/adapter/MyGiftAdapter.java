/*
 * Lists the account's gifts. Each row is the gift item layout, and binding hands that row's
 * GiftBean to it.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.garnorio.ccpay.bean.GiftBean;
import com.garnorio.ccpay.widget.GiftInfoItemLayout;
import com.garnorio.pay.sdk.welfare.R;

import java.util.List;

/** The account's gifts, one gift item (with its code and copy button) a row. */
public class MyGiftAdapter extends BaseAdapter {
    public MyGiftAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View newView(Context context, int position, View convertView) {
        // The layout's root must be a GiftInfoItemLayout, because bindView casts the row itself to
        // that type.
        return LayoutInflater.from(context).inflate(R.layout.lion_layout_gift_item, null);
    }

    @Override
    public void bindView(Context context, int position, View convertView) {
        ((GiftInfoItemLayout) convertView).setEntityGiftBean((GiftBean) dataList.get(position));
    }
}
