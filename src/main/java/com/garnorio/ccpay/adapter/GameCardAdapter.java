/*
 * Shows each GameCardBean's name in a row of the game card list layout. bindView keeps the row's
 * TextView in a GameCardHolder stored as the view's tag, so a reused row skips the findViewById
 * lookup.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.GameCardBean;
import com.garnorio.ccpay.util.LayoutUtils;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

public class GameCardAdapter extends BaseAdapter {

    public GameCardAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public View newView(Context context, int position, View convertView) {
        return LayoutUtils.inflate(context, R.layout.lion_layout_game_card_list_item);
    }

    @Override
    public void bindView(Context context, int position, View convertView) {
        GameCardHolder holder;
        // A null tag marks a row that has not been bound yet, so the holder is created, tagged and
        // filled once.
        if (convertView.getTag() == null) {
            holder = new GameCardHolder(this);
            convertView.setTag(holder);
            holder.typeView = (TextView) convertView.findViewById(R.id.lion_layout_game_card_type);
        } else {
            holder = (GameCardHolder) convertView.getTag();
        }
        GameCardBean item = (GameCardBean) dataList.get(position);
        holder.typeView.setText(item.name);
    }
}
