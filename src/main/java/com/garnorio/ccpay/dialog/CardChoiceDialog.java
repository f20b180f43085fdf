/*
 * Lists game cards for the user to pick from, either as a list of groups or as the cards inside
 * one group. setData supplies the list and the selected group index before the dialog is shown,
 * because setupViews reads both to choose the adapter. A click on any row reports only its
 * position to the CardChoiceListener, so the caller must know which mode it asked for to make
 * sense of that position. dismiss detaches the adapters, the click handler and the listener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.GameCardAdapter;
import com.garnorio.ccpay.adapter.GameCardGroupAdapter;
import com.garnorio.ccpay.bean.GameCardGroup;
import com.garnorio.pay.sdk.user.R;

import java.util.List;

/**
 * <p>
 * 游戏卡券选择弹框
 * </p>
 */
public class CardChoiceDialog extends BaseDialog {

    private ListView listView;
    CardChoiceListener listener;
    private GameCardGroupAdapter listAdapter;
    private GameCardAdapter detailAdapter;
    private int selectedIndex;
    private List cards;
    private String title;

    public CardChoiceDialog(Context context) {
        super(context);
    }

    public void setListener(CardChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * selectIndex -1 selects the group list. Any other value must be a valid index into list,
     * whose items are cast to GameCardGroup.
     */
    public void setData(List list, int selectIndex) {
        cards = list;
        selectedIndex = selectIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_game_card_choice;
    }

    @Override
    protected void setupViews(final View root) {
        TextView title = (TextView) root.findViewById(R.id.lion_dlg_title);
        if (!TextUtils.isEmpty(this.title)) {
            title.setText(this.title);
        }
        listView = (ListView) root.findViewById(R.id.lion_dlg_game_card_choice_list);
        // -1 时显示分组列表，否则显示所选分组下的卡券
        if (selectedIndex == -1) {
            listAdapter = new GameCardGroupAdapter(mContext, cards);
            listView.setAdapter(listAdapter);
        } else {
            // For example, selectedIndex 2 shows the cards of the third group in the list.
            detailAdapter = new GameCardAdapter(mContext, ((GameCardGroup) cards
                    .get(selectedIndex)).cards);
            listView.setAdapter(detailAdapter);
        }
        listView.setOnItemClickListener(new CardChoiceItemClickListener(this));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        listener = null;
        if (listView != null) {
            listView.setAdapter(null);
            listView.setOnItemClickListener(null);
            listView = null;
        }
        detailAdapter = null;
        listAdapter = null;
        title = null;
    }
}
