package com.garnorio.ccpay.adapter;

import android.widget.TextView;

/** The views of a game card row. */
class GameCardHolder {
    /**
     * The adapter whose row these views belong to.
     */
    final GameCardAdapter adapter;
    TextView typeView;

    GameCardHolder(GameCardAdapter adapter) {
        this.adapter = adapter;
    }
}
