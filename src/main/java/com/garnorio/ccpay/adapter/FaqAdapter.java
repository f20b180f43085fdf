/*
 * Shows one FAQ group per row: the group's name as the title, and all its items joined into one
 * text block.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.FaqGroup;
import com.garnorio.ccpay.bean.FaqItem;
import com.garnorio.ccpay.util.LayoutUtils;
import com.garnorio.pay.sdk.help.R;

import java.util.List;

/** The FAQ's rows: a group's name, then its questions, each with its answer under it. */
public class FaqAdapter extends BaseAdapter {

    public FaqAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View newView(Context context, int position, View convertView) {
        return LayoutUtils.inflate(context, R.layout.lion_layout_help_item);
    }

    @Override
    public void bindView(Context context, int position, View convertView) {
        FaqGroup group = (FaqGroup) dataList.get(position);
        ((TextView) convertView.findViewById(R.id.lion_layout_title_help)).setText(group.groupName);
        StringBuilder content = new StringBuilder();
        // Items are split by a blank line, with each title on a line above its content. For
        // example, items (Q1, A1) and (Q2, A2) give "Q1\nA1\n\nQ2\nA2". An empty item list leaves
        // the content empty.
        for (FaqItem item : group.items) {
            content.append(content.length() > 0 ? "\n\n" : "").append(item.title).append('\n').append(item.content);
        }
        ((TextView) convertView.findViewById(R.id.lion_layout_content_help)).setText(content);
    }
}
