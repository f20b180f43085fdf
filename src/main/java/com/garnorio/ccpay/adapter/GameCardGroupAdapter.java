/*
 * Reuses GameCardAdapter's rows for card groups. Only the binding is overridden, putting each
 * GameCardGroup's name into the type text.
 */
package com.garnorio.ccpay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.GameCardGroup;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

/** The rows of the game card types, in the game card rows' layout. */
public class GameCardGroupAdapter extends GameCardAdapter {

    public GameCardGroupAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public void bindView(Context context, int position, View convertView) {
        // Each list item must be a GameCardGroup, or this cast fails.
        GameCardGroup group = (GameCardGroup) dataList.get(position);
        ((TextView) convertView.findViewById(R.id.lion_layout_game_card_type)).setText(group.name);
    }
}
