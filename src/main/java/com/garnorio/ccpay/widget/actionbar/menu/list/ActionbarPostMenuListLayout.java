package com.garnorio.ccpay.widget.actionbar.menu.list;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;

/**
 * The plate's menu (posting, search) for the screen it is on. So far it holds the screen; its items come with the
 * community screens.
 */
public class ActionbarPostMenuListLayout extends LinearLayout {
    Activity activity;
    BaseTitleFragmentActivity menuAction;

    public ActionbarPostMenuListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setOnActionBarMenuAction(BaseTitleFragmentActivity menuAction) {
        this.menuAction = menuAction;
    }
}
