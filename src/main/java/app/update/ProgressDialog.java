/*
 * Builds a non-cancelable dialog with a progress bar and a percentage label, using resource ids
 * that ResourceUtil returns for the given names. The builder keeps the bar and label that create()
 * finds in the inflated layout. setProgress() moves the bar directly and posts the value to
 * ProgressUpdateHandler, which rewrites the label and slides it along the bar on the handler's
 * thread. create() must run before setProgress(), because the views are null until then.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ProgressDialogBuilder {
        Context context;
        ProgressBar progressBar;
        TextView progressValueView;
        private TextView titleView;

        /**
         * Initialized when the builder is constructed, so it handles messages on the looper of the
         * thread that constructs the builder.
         */
        public Handler handler = new ProgressUpdateHandler(this);

        /**
         * Any int is passed through; the bar's max is 100, so values act as percentages.
         */
        public ProgressDialogBuilder setProgress(final int progress) {
            progressBar.setProgress(progress);
            Message msg = new Message();
            msg.arg1 = progress;
            // The label is changed through the handler rather than here, so its update runs on the
            // handler's thread even when setProgress is called from the download thread.
            handler.sendMessage(msg);
            return this;
        }

        public ProgressDialogBuilder(Context context) {
            this.context = context;
        }

        public ProgressDialog create() {
            ProgressDialog progressDialog = new ProgressDialog(context, ResourceUtil.getStyleId(context, "sh_progress_dialog"));
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "sh_dialog_update_progress"), null);
            progressDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            // Neither the back key nor an outside touch closes it; the caller must dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            titleView = (TextView) progressDialog.findViewById(ResourceUtil.getId(context, "sh_tv_update_show"));
            progressBar = (ProgressBar) progressDialog.findViewById(ResourceUtil.getId(context, "sh_update_progress"));
            progressValueView = (TextView) progressDialog.findViewById(ResourceUtil.getId(context, "sh_tv_update_progress_value"));

            // Makes setProgress values percentages and gives ProgressUpdateHandler its divisor.
            progressBar.setMax(100);
            titleView.setText(context.getString(ResourceUtil.getStringId(context, "sh_update_downloading")));

            return progressDialog;
        }
    }
}
