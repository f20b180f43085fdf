/*
 * Receives the list position of the card row the user clicked.
 */
package com.garnorio.ccpay.dialog;

/** 游戏卡券选择弹框 点击监听*/
public interface CardChoiceListener {

    void onItemSelected(int position);

}
