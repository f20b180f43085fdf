/*
 * Asks the user to confirm a hide action, which is reported through onFWHide. It offers a
 * toggleable no-again option, a close view and a sure button. The three click classes read
 * noAgainView and listener directly, which is why those fields are package-private.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

/**
 * 游戏弹框
 */
public class WelfareHideDialog extends BaseDialog{
    /**
     * Its selected state is the no-again choice. It starts from the layout's state and is read by
     * the sure click.
     */
    TextView noAgainView;
    WelfareHideListener listener;
    private TextView sureView;

    public WelfareHideDialog(Context context, WelfareHideListener onClickListener) {
        super(context);
        this.listener = onClickListener;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_fw_hide;
    }

    @Override
    protected void setupViews(View root) {
        noAgainView = (TextView) root.findViewById(R.id.lion_dlg_fw_hide_notice_no_again);
        noAgainView.setOnClickListener(new WelfareHideNoticeClickListener(this));
        root.findViewById(R.id.lion_dlg_close).setOnClickListener(new WelfareHideCloseListener(this));
        sureView = (TextView) root.findViewById(R.id.lion_dlg_sure);
        sureView.setOnClickListener(new WelfareHideSureListener(this));
    }
    
}
