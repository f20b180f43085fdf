/*
 * Builds a two-button prompt whose message and button labels the caller sets on the builder before
 * create(). The left button calls the positive listener and the right button the negative one,
 * each with the dialog and the matching BUTTON_ constant. Listeners are read from the builder at
 * click time, so they can be set after create(). The back key and outside touches do not close the
 * dialog, so each listener must dismiss it. One builder can create several dialogs; its view
 * fields then point at the latest one.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;

import app.dialog2.DialogViewHelper;

public class WarnDialog extends Dialog {

    public WarnDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void dialogDismiss() {
        dismiss();
    }

    public static class WarnDialogBuilder {

        private Context context;
        private String leftText;
        private String rightText;
        private String message;
        private Button leftButton;
        private Button rightButton;
        private TextView messageView;

        DialogInterface.OnClickListener positiveListener;

        DialogInterface.OnClickListener negativeListener;

        public WarnDialogBuilder(Context context) {
            this.context = context;
        }

        public WarnDialogBuilder setLeftText(final String leftText) {
            this.leftText = leftText;
            return this;
        }

        public WarnDialogBuilder setRightText(final String rightText) {
            this.rightText = rightText;
            return this;
        }

        public WarnDialogBuilder setMessage(final String message) {
            this.message = message;
            return this;
        }

        /**
         * The positive listener receives the dialog and BUTTON_POSITIVE when the left button is
         * clicked.
         */
        public WarnDialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public WarnDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
            return this;
        }

        public WarnDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            WarnDialog dialog = new WarnDialog(context, ResourceUtil.getStyleId(context, "sh_dialog"));
            View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "sh_update_warn_dialog"), null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With both calls, only a listener or dialogDismiss() closes the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            DialogViewHelper.isShowLogo(dialog, context);

            leftButton = (Button) dialog.findViewById(ResourceUtil.getId(context, "sh_find_pwd_confirm_btn"));
            rightButton = (Button) dialog.findViewById(ResourceUtil.getId(context, "sh_find_pwd_cancel_btn"));
            messageView = (TextView) dialog.findViewById(ResourceUtil.getId(context, "sh_tv_tip"));
            // Texts are applied only here, so setter calls after create() leave an existing dialog
            // unchanged.
            messageView.setText(message);
            rightButton.setText(rightText);
            leftButton.setText(leftText);

            if (leftButton != null) {
                // Each handler also keeps this dialog, so the listener receives the dialog that
                // was actually clicked.
                leftButton.setOnClickListener(new WarnPositiveListener(WarnDialogBuilder.this, dialog));
            }
            if (rightButton != null) {
                rightButton.setOnClickListener(new WarnNegativeListener(WarnDialogBuilder.this, dialog));
            }

            return dialog;
        }
    }
}
