package com.garnorio.ccpay.widget.actionbar.menu.list;

/** Hears a tap on an item of an action bar's menu, by the item's id. */
public interface OnActionBarMenuAction {
    /**
     * itemId is the tapped child view's id.
     */
    void onActionBarMenuAction(int itemId);
}
