/*
 * Makes its own children the action bar's custom view, placed at the end and centred vertically,
 * and passes a tap on any child to one listener as that child's view id. init must run after the
 * children exist, because it attaches the click handler only to the children present at that
 * moment.
 */
package com.garnorio.ccpay.widget.actionbar.menu.list;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** The plate's menu (posting, search), at the end of the action bar of the screen it is on. */
public class ActionbarPostMenuListLayout extends LinearLayout implements View.OnClickListener {
    private OnActionBarMenuAction menuAction;

    public ActionbarPostMenuListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        ActionBar actionBar = activity.getActionBar();
        actionBar.setCustomView(this, new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        actionBar.setDisplayShowCustomEnabled(true);
    }

    public void setOnActionBarMenuAction(OnActionBarMenuAction menuAction) {
        this.menuAction = menuAction;
    }

    @Override
    public void onClick(View view) {
        // A tap that comes before a listener is set is dropped.
        if (menuAction != null) {
            menuAction.onActionBarMenuAction(view.getId());
        }
    }
}
