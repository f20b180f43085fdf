/*
 * Shows a fixed example layout with one close button; its label is set here in code rather than
 * taken from the layout, and clicking it only dismisses.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

public class DeleteImageExampleDialog extends BaseDialog {

    public DeleteImageExampleDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_apply_detete_img_example;
    }

    @Override
    protected void onInitView(View v) {
        TextView btnClose = (TextView) v.findViewById(R.id.lion_dlg_close);
        btnClose.setText("了解了");
        btnClose.setOnClickListener(new DeleteImageExampleCloseListener(this));
    }

}
