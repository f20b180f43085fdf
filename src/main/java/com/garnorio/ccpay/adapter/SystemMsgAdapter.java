/*
 * Shows system messages as reply notices. Each row gets a title wrapped as 关于"…"的回复 around the
 * message title, the description text, and the message time formatted as yyyy-MM-dd HH:mm. The
 * row's views are looked up once and kept in a SystemMsgHolder stored as the view's tag.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.SystemMsgBean;
import com.garnorio.ccpay.util.LayoutUtils;
import com.garnorio.pay.sdk.msg.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 系统消息List适配器
 */
public class SystemMsgAdapter extends BaseAdapter {

    /**
     * The formatter uses the default locale and time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public SystemMsgAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View newView(Context context, int position, View convertView) {
        return LayoutUtils.inflate(context, R.layout.lion_fragment_system_msg_item);
    }

    @Override
    public void bindView(Context context, int position, View convertView) {
        SystemMsgBean item = (SystemMsgBean) dataList.get(position);
        SystemMsgHolder holder;
        if (convertView.getTag() == null) {
            holder = new SystemMsgHolder(this);
            convertView.setTag(holder);
            holder.titleView = (TextView) convertView.findViewById(R.id.lion_fragment_system_msg_item_title);
            // The title may wrap over several lines, and the description is limited to ten lines.
            holder.titleView.setSingleLine(false);
            holder.descView = (TextView) convertView.findViewById(R.id.lion_fragment_system_msg_item_desc);
            holder.descView.setMaxLines(10);
            holder.timeView = (TextView) convertView.findViewById(R.id.lion_fragment_system_msg_item_time);
        } else {
            holder = (SystemMsgHolder) convertView.getTag();
        }
        // 标题 关于"xxx"回复
        String title = item.title;
        // A title longer than 20 characters is cut to its first 19 plus "...". For example, a
        // 25-character title becomes 22 characters, while a 20-character title stays whole. A null
        // title throws.
        if (title.length() > 20) {
            title = title.substring(0, 19) + "...";
        }
        holder.titleView.setText("关于\"" + title + "\"的回复");
        // 内容
        holder.descView.setText(item.desc);
        // 时间
        holder.timeView.setText(dateFormat.format(Long.valueOf(item.time)));
    }
}
