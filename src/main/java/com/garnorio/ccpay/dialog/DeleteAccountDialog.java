/*
 * Asks whether to delete the given account, showing its user name, and wires the close and OK
 * buttons to listener classes that read confirmListener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.bean.UserProfile;
import com.garnorio.ccpay.sdk.R;

public class DeleteAccountDialog extends BaseDialog {

    View.OnClickListener confirmListener;

    /**
     * 要注销的账号
     */
    private UserProfile account;

    /**
     * account must be non-null, because its userName is read when the view is built.
     */
    public DeleteAccountDialog(Context context, UserProfile account) {
        super(context);
        this.account = account;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_apply_detete;
    }

    @Override
    protected void onInitView(View v) {
        TextView content = (TextView) v.findViewById(R.id.lion_dlg_apply_delete_account);
        // A null userName is joined into the text as the word null.
        content.setText("是否注销账号" + account.userName);
        TextView btnClose = (TextView) v.findViewById(R.id.lion_dlg_close);
        btnClose.setOnClickListener(new DeleteAccountCloseListener(this));
        TextView btnOk = (TextView) v.findViewById(R.id.lion_dlg_sure);
        btnOk.setOnClickListener(new DeleteAccountConfirmListener(this));

    }

    /**
     * Can be set after construction, because the button listeners read it at click time.
     */
    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


}
