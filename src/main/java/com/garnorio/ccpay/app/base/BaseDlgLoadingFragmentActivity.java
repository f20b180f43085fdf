package com.garnorio.ccpay.app.base;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.garnorio.ccpay.dialog.ProgressDialog;

/** A screen of the SDK that waits on a job: one wait dialog at a time, shown on the screen given and dismissed by any. */
public abstract class BaseDlgLoadingFragmentActivity extends FragmentActivity {
    /**
     * Static, so one dialog is shared by every screen; showing a new one first dismisses the old
     * one.
     */
    private static ProgressDialog loading;

    public static void showLoading(Context context, String tip) {
        dismissLoading(context);
        loading = new ProgressDialog(context, tip, false);
        loading.show();
    }

    /**
     * Does nothing when no dialog is shown; the context is not used.
     */
    public static void dismissLoading(Context context) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
