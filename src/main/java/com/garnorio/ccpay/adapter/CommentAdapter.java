/*
 * Shows a subject's comments. Each row inflates the floor item layout and gives its CommentReply,
 * plus the shared CommentListener, to the CommunityCommentLayout inside.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;

import com.garnorio.ccpay.bean.CommentReply;
import com.garnorio.ccpay.util.LayoutUtils;
import com.garnorio.ccpay.util.listener.CommentListener;
import com.garnorio.ccpay.widget.community.CommunityCommentLayout;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

/** The comments of a subject, one floor a row, whose actions the listener hears. */
public class CommentAdapter extends BaseAdapter {
    private final CommentListener listener;

    public CommentAdapter(Context context, List dataList, CommentListener listener) {
        super(context, dataList);
        this.listener = listener;
    }

    @Override
    public View newView(Context context, int position, View convertView) {
        // Every row uses this one layout, so a recycled row always holds the floor view that
        // bindView looks up.
        return LayoutUtils.inflate(context, R.layout.lion_activity_community_subject_floor_item_2);
    }

    @Override
    public void bindView(Context context, int position, View convertView) {
        CommunityCommentLayout floor = (CommunityCommentLayout) convertView.findViewById(R.id.lion_activity_community_subject_floor_item_2_content);
        // Each list item must be a CommentReply, or the cast fails. The same listener instance is
        // passed to every row.
        floor.setEntityCommentBean((CommentReply) dataList.get(position), listener);
    }
}
