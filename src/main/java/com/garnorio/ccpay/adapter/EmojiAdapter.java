/*
 * Shows each EmojiBean in the list as a picture. newView inflates the emoji item layout, and
 * bindView treats that view as an ImageView and sets its image to the resource id that
 * EmojiResourceManager returns for the bean's emojiId.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garnorio.ccpay.bean.EmojiBean;
import com.garnorio.ccpay.util.LayoutUtils;
import com.garnorio.ccpay.widget.reply.emoji.EmojiResourceManager;
import com.garnorio.pay.sdk.community.R;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {

    public EmojiAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View newView(Context context, int position, View convertView) {
        return LayoutUtils.inflate(context, R.layout.lion_fragment_reply_emoji_item);
    }

    @Override
    public void bindView(Context context, int position, View convertView) {
        EmojiBean bean = (EmojiBean) dataList.get(position);
        // The cast requires the item layout's root to be an ImageView; any other root view throws
        // ClassCastException here.
        ImageView iv = (ImageView) convertView;
        iv.setImageResource(EmojiResourceManager.getInstance().getResId(bean.emojiId));
    }
}
