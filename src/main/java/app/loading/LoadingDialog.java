/*
 * Keeps one loading dialog in static fields, tied to the activity that last showed it, and reuses
 * it while calls come from that same activity. A call from another activity dismisses the old
 * dialog if it is showing and builds a new one. Destroy() drops the dialog so the next show()
 * rebuilds it.
 */
package app.loading;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dornebex.util.ResourceUtil;

public  class LoadingDialog {

    private static Activity activity;
    static Dialog dialog;

    public static void show(Activity _activity,String message){
        if(dialog!=null&&_activity!=activity&&dialog.isShowing()) {
            dialog.dismiss();
        }
        // After this branch activity equals _activity, so the next block also runs; the message is
        // written on every call, whether the dialog was rebuilt or reused.
        if(dialog==null||_activity!=activity) {
            activity = _activity;
            dialog = new Dialog(_activity, ResourceUtil.getStyleId(_activity, "progress_dialog"));
            dialog.setContentView(ResourceUtil.getLayoutId(_activity, "sh_dialog_progress"));
            // Touches outside do not close it; dismiss() or the back key do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView msg = (TextView) dialog.findViewById(ResourceUtil.getId(_activity, "id_tv_loadingmsg"));
            msg.setText(message);
        }
        if(dialog != null && _activity == activity) {
            TextView msg = (TextView) dialog.findViewById(ResourceUtil.getId(_activity, "id_tv_loadingmsg"));
            msg.setText(message);
        }
        // Showing is posted to the UI thread, so show() may be called from a background thread.
        _activity.runOnUiThread(new ShowDialogRunnable());
    }

    public static void dismiss(){
        if(dialog!=null && activity != null) {
            dialog.dismiss();
        }
    }

    /**
     * Leaves activity set, so dismiss() does nothing until show() builds a new dialog.
     */
    public static void Destroy(){

        dialog = null;
    }
}
