/*
 * Gathers settings for a CommonDialog in fields with chained setters; create() passes the builder
 * itself to the CommonDialog constructor. Defaults are the library's sure and cancel texts,
 * cancelable, cancel on outside touch, centred gravity, no animation and title shown.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.garnorio.ccpay.R;

/**
 * 用通用对话框的形式构造自定义对话框
 */
public class DialogBuilder {

    /** 标题 */
    public String title;
    /** 信息 */
    public CharSequence message;
    /** 取消按钮文本 */
    public String negativeText;
    /** 确认按钮文本 */
    public String positiveText;
    public boolean mCancelable = true;
    /**
     * Package-private, unlike most settings, and written through setCancelOnTouchOutside.
     */
    boolean cancelOnTouchOutside = true;
    public Context mContext;
    /** 确认按钮点击监听 */
    public View.OnClickListener positiveListener;
    /** 取消按钮点击监听 */
    public View.OnClickListener negativeListener;
    public DialogInterface.OnCancelListener cancelListener;
    public boolean useAnimation = false;
    public boolean keepScreenOn = false;
    public boolean hideTitle = false;
    public int gravity = Gravity.CENTER;
    /** Whether the close button is hidden, the sure button is hidden, and a click on either dismisses. */
    boolean hideClose;
    boolean hideSure;
    boolean closeOnly;

    public DialogBuilder(Context context) {
        mContext = context;
        // 默认按钮文本
        positiveText = mContext.getString(R.string.lion_dlg_sure);
        negativeText = mContext.getString(R.string.lion_dlg_cancel);
    }

    public DialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogBuilder setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogBuilder setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
        return this;
    }

    public DialogBuilder setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
        return this;
    }

    public DialogBuilder setUseAnimation(boolean useAnimation) {
        this.useAnimation = useAnimation;
        return this;
    }

    public DialogBuilder setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
        return this;
    }

    public DialogBuilder setHideTitle(boolean hideTitle) {
        this.hideTitle = hideTitle;
        return this;
    }

    public DialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public DialogBuilder setCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * Writes hideClose, not a field named after cancel.
     */
    public DialogBuilder setHideCancel(boolean hide) {
        this.hideClose = hide;
        return this;
    }

    /**
     * Writes closeOnly.
     */
    public DialogBuilder setDismissOnClick(boolean dismiss) {
        this.closeOnly = dismiss;
        return this;
    }

    /**
     * Each call builds a new CommonDialog from the same builder, so unchanged settings give
     * identical dialogs.
     */
    public CommonDialog create() {
        return new CommonDialog(this);
    }

}
