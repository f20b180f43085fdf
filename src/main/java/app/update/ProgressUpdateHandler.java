/*
 * Updates the progress label on its handler's thread. It sets the label text from msg.arg1 and
 * shifts the label so its position tracks the bar's fill.
 */
package app.update;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.dornebex.util.ResourceUtil;

class ProgressUpdateHandler extends Handler {
    final ProgressDialog.ProgressDialogBuilder builder;

    ProgressUpdateHandler(ProgressDialog.ProgressDialogBuilder builderIn) {
        builder = builderIn;
    }

    @Override
    public void handleMessage(Message msg) {
        int curProgress = msg.arg1;
        String text = builder.context.getString(ResourceUtil.getStringId(builder.context, "sh_update_progress_value"), curProgress);
        builder.progressValueView.setText(text);
        // Measuring with UNSPECIFIED specs gives the label's natural width for the new text.
        int specR = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int specL = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        builder.progressValueView.measure(specL, specR);
        int progressValueWidth = builder.progressValueView.getMeasuredWidth();
        specL = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        specR = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        builder.progressValueView.measure(specL, specR);
        int curProgressWidth = builder.progressBar.getMeasuredWidth();
        RelativeLayout.LayoutParams relP = (RelativeLayout.LayoutParams) builder.progressValueView.getLayoutParams();
        // Margin = barWidth × p/max − labelWidth × p/max. For a 600 px bar, an 80 px label and
        // progress 50 the margin is 300 − 40 = 260; at 100 it is 520, so the label's right edge
        // meets the bar's end. The cast requires the label's parent to be a RelativeLayout.
        relP.leftMargin = (int) (curProgressWidth * (curProgress / (builder.progressBar.getMax() * 1.0)) - progressValueWidth * (double) curProgress / (builder.progressBar.getMax() * 1.0));
        builder.progressValueView.setLayoutParams(relP);
    }
}
