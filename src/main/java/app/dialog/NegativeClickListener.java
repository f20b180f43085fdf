package app.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener  {



    final ConfirmDialog.ConfirmDialogBuilder builder;

    NegativeClickListener(ConfirmDialog.ConfirmDialogBuilder builderIn) {
        builder = builderIn;
    }

    public void onClick(View v){

        builder.negativeListener.onClick(ConfirmDialog.current, -2);
    }
}
