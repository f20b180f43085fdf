package com.garnorio.ccpay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.garnorio.ccpay.sdk.R;

/**
 * The ccpay SDK's dialogs: a layout on a plain window. The views are ready in setupViews, onInitView and
 * onBindView (the subclasses use one of the three names); messages of mHandler come to handleMessage on the main
 * thread.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    protected Handler mHandler;

    public BaseDialog(Context context) {
        super(context, R.style.lion_transparent);
        mContext = context;
        // Tied to the main looper, so posted tasks and messages run on the UI thread whichever
        // thread made the dialog.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                BaseDialog.this.handleMessage(msg);
                // True marks every message handled, so the Handler's own handleMessage never runs.
                return true;
            }
        });
    }

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root's own layout params are not applied.
        View root = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(root);
        // The three hooks run in this order, all after setContentView, so their views can be
        // found.
        setupViews(root);
        onInitView(root);
        onBindView(root);
    }

    protected void setupViews(View root) {
    }

    protected void onInitView(View root) {
    }

    protected void onBindView(View root) {
    }

    protected void handleMessage(Message msg) {
    }

    /** Runs the task on the main thread after the delay; callable from any thread. */
    public void postDelayed(Runnable task, long delay) {
        mHandler.postDelayed(task, delay);
    }
}
