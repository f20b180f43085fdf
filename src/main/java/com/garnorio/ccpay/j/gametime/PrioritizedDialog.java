/*
 * Pairs a dialog with the priority used as its PriorityDialogQueue key. Higher numbers rank
 * higher, and one entry is kept per priority.
 */
package com.garnorio.ccpay.j.gametime;

import com.garnorio.ccpay.dialog.BaseDialog;

/**
 * 包装后的弹窗,包含弹窗的优先级.
 */
public class PrioritizedDialog {
    public int priority; // 优先级
    public BaseDialog dialog;

    /**
     * @param priority 优先级
     */
    public PrioritizedDialog(int priority, BaseDialog dialog) {
        this.priority = priority;
        this.dialog = dialog;
    }
}
