/*
 * Shows a rebate notice with two images and one button that dismisses the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.view.RatioImageView;
import com.garnorio.pay.sdk.welfare.R;

public class RebateUserIdDialog extends BaseDialog {


    public RebateUserIdDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_game_bt_rebate_user_id;
    }

    @Override
    protected void setupViews(View root) {
        RatioImageView topImage = (RatioImageView) root.findViewById(R.id.lion_game_bt_rebate_1);
        RatioImageView bottomImage = (RatioImageView) root.findViewById(R.id.lion_game_bt_rebate_2);
        TextView closeView = (TextView) root.findViewById(R.id.lion_dlg_close);
        // The close view carries the confirm label rather than a close label, and clicking it only
        // dismisses.
        closeView.setText(R.string.lion_dlg_game_bt_rebate_user_id_sure);
        closeView.setOnClickListener(new RebateUserIdSureListener(this));

        // Both images get the same ratio arguments, so changing one pair and not the other makes
        // their shapes differ.
        topImage.setRatio(829.0F, 226.0F);
        bottomImage.setRatio(829.0F, 226.0F);
    }

}
