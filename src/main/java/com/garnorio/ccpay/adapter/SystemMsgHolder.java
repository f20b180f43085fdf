/*
 * Holds a system message row's title, description and time TextViews, plus the adapter that
 * created it.
 */
package com.garnorio.ccpay.adapter;

import android.widget.TextView;

class SystemMsgHolder {
    final SystemMsgAdapter adapter;
    TextView descView;
    TextView timeView;
    TextView titleView;

    SystemMsgHolder(final SystemMsgAdapter adapter) {
        this.adapter = adapter;
    }
}
