/*
 * Holds at most one dialog per priority in a SparseArray keyed by priority, whose keys stay sorted
 * ascending, so the last entry is the highest. Each public operation first checks login and, when
 * logged out, empties the queue instead. Callers enqueue a dialog, show it only if canShow allows,
 * and after closing one remove its priority and call showFirst to bring up the next.
 */
package com.garnorio.ccpay.j.gametime;

import android.util.SparseArray;

import com.garnorio.ccpay.dialog.CommonDialog;
import com.garnorio.ccpay.sdk.SDK;

/**
 * 游戏中各类弹窗的管理优先级.必须联合使用. 注意:用户处于未登录状态的时候,不提供任何的弹窗!
 */
public class PriorityDialogQueue {
    private static volatile PriorityDialogQueue instance;
    private SparseArray<PrioritizedDialog> entries = new SparseArray<>();

    public static PriorityDialogQueue getInstance() {
        if (instance == null) {
            synchronized (PriorityDialogQueue.class) {
                if (instance == null) {
                    instance = new PriorityDialogQueue();
                }
            }
        }
        return instance;
    }

    /**
     * 清除所有的弹窗
     */
    public void clear() {
        if (entries != null) {
            if (entries.size() > 0) {
                entries.clear();
            }
        }
    }

    /**
     * 刷新优先级为4的弹窗状态
     */
    public void refreshCheckoutDialogs() {
        if (!SDK.getInstance().isLogin()) {
            clear();
        } else {
            // Only priority-4 entries that are CommonDialog instances get their positive button
            // hidden; all others are left as they are.
            for (int i = 0; i < entries.size(); i++) {
                PrioritizedDialog prioritizedDialog = entries.valueAt(i);
                if (prioritizedDialog.priority == 4) {
                    if (prioritizedDialog.dialog instanceof CommonDialog) {
                        ((CommonDialog) prioritizedDialog.dialog).hideSure(true);
                    }
                }
            }
        }
    }

    /**
     * 根据弹窗优先级加入到堆栈
     */
    public void enqueue(PrioritizedDialog dialog) {
        // A second dialog with the same priority replaces the first in the queue.
        if (!SDK.getInstance().isLogin()) {
            clear();
        } else {
            if (SDK.getInstance().isLogin()) {
                entries.put(dialog.priority, dialog);
            }
        }
    }

    /**
     * 弹出带有对应优先级的弹窗
     */
    public void removeByPriority(int priority) {
        if (!SDK.getInstance().isLogin()) {
            clear();
        } else {
            // Removing a priority that is not queued does nothing.
            entries.remove(priority);
        }
    }

    /**
     * 获取优先级最高的弹窗
     */
    public PrioritizedDialog getFirst() {
        PrioritizedDialog prioritizedDialog = null;
        if (!SDK.getInstance().isLogin()) {
            clear();
        } else {
            if (entries.size() > 0) {
                // Sorted keys make the last value the highest priority: with keys 2 and 4 queued,
                // it returns the 4 entry. The result is null when the queue is empty or the user
                // is logged out.
                prioritizedDialog = entries.valueAt(entries.size() - 1);
            }
        }
        return prioritizedDialog;
    }

    /**
     * 显示优先级最高的弹窗
     */
    public void showFirst() {
        if (!SDK.getInstance().isLogin()) {
            clear();
        } else {
            PrioritizedDialog prioritizedDialog = getFirst();
            if (prioritizedDialog != null && prioritizedDialog.dialog != null) {
                // A dialog already on screen is not shown again.
                if (!prioritizedDialog.dialog.isShowing()) {
                    prioritizedDialog.dialog.show();
                }
            }
        }
    }

    /**
     * 判断该等级是否可以展示弹窗
     */
    public boolean canShow(int priority) {
        // Blocks only for strictly higher queued priorities. With 2 and 4 queued, canShow(3) is
        // false and canShow(4) is true, so a dialog's own entry never blocks it.
        if (SDK.getInstance().isLogin()) {
            for (int i = 0; i < entries.size(); i++) {
                PrioritizedDialog prioritizedDialog = entries.valueAt(i);
                if (prioritizedDialog.priority > priority)
                    return false;
            }
            return true;
        }
        // Logged out: the queue is cleared and every dialog is refused.
        clear();
        return false;
    }
}
