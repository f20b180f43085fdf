/*
 * Builds a confirm dialog from the resource ids that ResourceUtil returns for the given names, and
 * wires its two buttons to listeners the caller supplies. The builder stores the listeners.
 * create() inflates the layout, records the new dialog in the static field current, and attaches
 * PositiveClickListener and NegativeClickListener, which read the builder's listeners only when a
 * button is clicked. Each create() call replaces current, so every click handler and
 * dialogDismiss() acts on the dialog from the most recent create(), whichever builder made it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dornebex.util.ResourceUtil;

import app.dialog2.DialogViewHelper;

public class ConfirmDialog  extends Dialog {
    /**
     * Null until the first create() call; after that it holds the latest dialog for all builders.
     */
    static ConfirmDialog current;
    private static Button confirmButton;
    private static Button cancelButton;

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public  static class ConfirmDialogBuilder {

        private Context context;

        DialogInterface.OnClickListener positiveListener;

        DialogInterface.OnClickListener negativeListener;

        public  ConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ConfirmDialogBuilder setPositiveButton(DialogInterface.OnClickListener listener) {
            positiveListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener) {
            negativeListener = listener;
            return this;
        }

        /**
         * Dismisses the dialog from the latest create(), not necessarily one built by this
         * builder; create() must have run first.
         */
        public void dialogDismiss() {
            current.dismiss();
        }

        @SuppressWarnings("deprecation")
        public ConfirmDialog create() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The dialog is stored in current before the buttons are wired, because the click
            // handlers look it up there.
            current = new ConfirmDialog(context, ResourceUtil.getStyleId(context, "sh_dialog"));
            View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "sh_exit_game_dialog"), null);
            current.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            DialogViewHelper.isShowLogo(current,context);

            confirmButton = (Button) current.findViewById(ResourceUtil.getId(context, "find_pwd_confirm_btn"));
            cancelButton = (Button) current.findViewById(ResourceUtil.getId(context, "find_pwd_cancel_btn"));
            // If the layout has no view with that id, findViewById returns null and that button
            // simply gets no handler.
            if (confirmButton != null) {
                confirmButton.setOnClickListener(new PositiveClickListener(this));
            }
            if (cancelButton != null) {
                cancelButton.setOnClickListener(new NegativeClickListener(this));
            }


            return current;
        }
    }
}
