/*
 * Inflates the ball's view once, filling its menu from the page list in FloatingViewState, then
 * adds that view to the activity on show and removes it on hide. FloatingViewState holds the
 * controller now on screen and an open flag, so a new controller removes the old one's view
 * instead of stacking a second ball. All taps come back to onClick: the ball carries no tag and
 * toggles the menu, while each menu item carries its status string.
 */
package com.dornebex.floatingView;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dornebex.floatingView.state.FloatingViewState;
import com.dornebex.usercenter.activity.UserCenterActivity;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.Utils;

import java.util.List;
import java.util.Map;

/**
 * The floating ball over the game after login. A tap opens its menu: one item per page in FloatingViewState's list
 * (ids 0 to 4), each opening UserCenterActivity with that page's status.
 */
public class FloatingController implements View.OnClickListener {
	/**
	 * Parallel to ITEMS and indexed by the page's id: id "2" picks button bt_prefecture and status
	 * "game". An id outside 0 to 4 throws ArrayIndexOutOfBoundsException.
	 */
	private static final String[] STATUS = { "usercenter", "gift", "game", "service", "bbs" };
	private static final String[] ITEMS = { "bt_user", "bt_gift", "bt_prefecture", "bt_customer_service", "bt_forum" };
	private final Activity activity;
	private final View view;
	private final View menu;

	public FloatingController(Activity activity) {
		this.activity = activity;
		view = activity.getLayoutInflater().inflate(ResourceUtil.getLayoutId(activity, "sh_user_center_float_view"), null);
		menu = view.findViewById(ResourceUtil.getId(activity, "ll_float_view_list"));
		view.findViewById(ResourceUtil.getId(activity, "iv_center_float_view")).setOnClickListener(this);
		List<String> pages = FloatingViewState.getUrlList();
		// Only listed pages are made visible here; the other buttons keep the layout's own
		// visibility.
		for (int i = 0; i < pages.size(); i++) {
			Map<String, String> page = FloatingViewState.getJsonData(pages.get(i));
			// A missing or non-numeric id makes parseInt throw, so the constructor fails.
			int id = Integer.parseInt(page.get("id"));
			TextView item = view.findViewById(ResourceUtil.getId(activity, ITEMS[id]));
			item.setText(page.get("title"));
			item.setTag(STATUS[id]);
			item.setVisibility(View.VISIBLE);
			item.setOnClickListener(this);
		}
	}

	/** Shows the ball in place of one that an earlier login showed. */
	public void show() {
		// A second show, even on this same controller, first takes the view off its parent, so
		// addContentView never receives a view that already has one.
		if (FloatingViewState.getIsOpenFloat()) {
			FloatingViewState.getController().hide();
		}
		activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		FloatingViewState.setController(this);
		FloatingViewState.setIsOpenFloat(true);
	}

	public void hide() {
		// Safe to call before show: the view is removed only if it has a parent, and the flag is
		// cleared either way.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		FloatingViewState.setIsOpenFloat(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() == null) {
			menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return;
		}
		// The menu is closed before the activity starts, so it is closed on return.
		menu.setVisibility(View.GONE);
		Bundle bundle = new Bundle();
		bundle.putString("status", (String) v.getTag());
		Utils.startActivity(activity, UserCenterActivity.class, bundle);
	}
}
