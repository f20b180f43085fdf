package com.garnorio.ccpay.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.garnorio.ccpay.app.CommunityPostActivity;
import com.garnorio.ccpay.app.CommunitySearchActivity;
import com.garnorio.ccpay.widget.actionbar.menu.list.OnActionBarMenuAction;
import com.garnorio.pay.sdk.community.R;

/**
 * A screen of the SDK with its title (in the window's action bar): its layout, then the title, its fragments, its
 * listeners and its data, in that order. The items of a menu in its action bar open their screens: posting a
 * subject, searching the subjects.
 */
public abstract class BaseTitleFragmentActivity extends FragmentActivity implements OnActionBarMenuAction {
    protected FragmentManager fragmentManager;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Context and fragment manager are set before the layout and the init steps, which may use
        // them.
        mContext = this;
        fragmentManager = getSupportFragmentManager();
        setContentView(getLayoutId());
        // Fixed order: title, fragments, listeners, then data, all after the layout is set.
        initTitle();
        initFragments();
        initListeners();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initTitle();

    protected void initFragments() {
    }

    protected abstract void initListeners();

    protected abstract void initData();

    @Override
    public void onActionBarMenuAction(int itemId) {
        // Other item ids are ignored.
        if (itemId == R.id.lion_action_menu_post_normal) {
            startActivity(new Intent(this, CommunityPostActivity.class));
        } else if (itemId == R.id.lion_action_menu_search) {
            startActivity(new Intent(this, CommunitySearchActivity.class));
        }
    }
}
