/*
 * Builds the SDK's floating entry inside the game activity from four inflated parts: the icon, the
 * menu, the record bar and the remaining-time label. showPart keeps exactly one of icon, menu and
 * record bar visible, and onClick moves between them or opens the SDK's screens. Recording is
 * toggled through a lazily made ScreenRecordManager whose results go to RecordManager, which this
 * window listens to between show and dismiss. The remaining time updates while the window is
 * registered with CountdownManager, between showRemainTime and closeRemainTime.
 */
package com.garnorio.ccpay.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.app.HelpActivity;
import com.garnorio.ccpay.app.MessageActivity;
import com.garnorio.ccpay.app.MyCenterActivity;
import com.garnorio.ccpay.app.WelfareActivity;
import com.garnorio.ccpay.dialog.WelfareHideDialog;
import com.garnorio.ccpay.dialog.WelfareHideListener;
import com.garnorio.ccpay.j.gametime.GameTimeSyncHelper;
import com.garnorio.ccpay.j.prefs.GeneralPrefs;
import com.garnorio.ccpay.listener.ActivityStack;
import com.garnorio.ccpay.listener.CountdownListener;
import com.garnorio.ccpay.listener.CountdownManager;
import com.garnorio.ccpay.listener.RecordListener;
import com.garnorio.ccpay.listener.RecordManager;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.LoginInfoManager;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.util.recording.ScreenRecordManager;
import com.garnorio.ccpay.util2.StorageDirs;

/**
 * The floating entry over the game after login. Its icon opens the menu: "user" opens the account centre,
 * "welfare" the welfare centre, "msg" the messages, "help" the FAQ and feedback, "record" the record bar (record or
 * stop, screenshot, user), "hide" hides the entry after WelfareHideDialog asks (unless "don't remind again" was
 * chosen).
 * The record bar follows the recorder through RecordManager.
 * Beside the entry the play-time limit's remaining time counts down through CountdownManager while the limit
 * shows it.
 */
public class FloatWindow implements View.OnClickListener, WelfareHideListener, RecordListener, CountdownListener {
    private final Activity activity;
    private final LinearLayout container;
    private final View icon;
    private final View menu;
    private final View recordBar;
    private final TextView recordButton;
    private final TextView remainTime;
    /**
     * Made on the first record tap and kept, so later taps stop the same recorder they started.
     */
    private ScreenRecordManager recorder;

    public FloatWindow(Activity activity) {
        this.activity = activity;
        // A default LinearLayout lays the parts side by side, in the order they are added below.
        container = new LinearLayout(activity);
        icon = add(R.layout.lion_layout_floating_icon);
        menu = add(R.layout.lion_layout_floating_menu);
        recordBar = add(R.layout.lion_layout_floating_record);
        remainTime = (TextView) add(R.layout.lion_layout_floating_remain_game_time);
        // Looked up in the whole container, since the button sits inside the record bar's layout.
        recordButton = (TextView) container.findViewById(R.id.lion_layout_floating_record_record);
        // Every id here must exist in one of the four inflated layouts, or findViewById returns
        // null and the loop throws.
        int[] clickable = {R.id.lion_layout_floating_icon, R.id.lion_layout_floating_menu_icon,
                R.id.lion_layout_floating_menu_user, R.id.lion_layout_floating_menu_welfare,
                R.id.lion_layout_floating_menu_record,
                R.id.lion_layout_floating_menu_hide, R.id.lion_layout_floating_menu_msg,
                R.id.lion_layout_floating_menu_help, R.id.lion_layout_floating_record_icon,
                R.id.lion_layout_floating_record_user, R.id.lion_layout_floating_record_record,
                R.id.lion_layout_floating_record_screen_shot};
        for (int id : clickable) {
            container.findViewById(id).setOnClickListener(this);
        }
        // Starts collapsed: only the icon shows until it is tapped.
        showPart(icon);
    }

    private View add(int layout) {
        // Inflating against the container without attaching keeps the layout's own parameters;
        // addView then attaches it.
        View view = activity.getLayoutInflater().inflate(layout, container, false);
        container.addView(view);
        return view;
    }

    /** Shows the entry at the screen's left edge. */
    public void show() {
        // addContentView fails if the container already has a parent, so show must not run again
        // before dismiss has removed it.
        activity.addContentView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        RecordManager.getInstance().addListener(this);
    }

    /** Takes the entry away with the SDK's screens it opened; callable from any thread (a logout's). */
    public void dismiss() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The parent check lets dismiss run when show never did, or a second time, without
                // failing.
                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                RecordManager.getInstance().removeListener(FloatWindow.this);
                CountdownManager.getInstance().removeListener(FloatWindow.this);
                ActivityStack.getInstance().onActivityDestroy();
            }
        });
    }

    /** Shows the remaining play time beside the entry, from the count's next second on. */
    public void showRemainTime() {
        // Unlike closeRemainTime, this touches the label directly and so must be called on the UI
        // thread.
        CountdownManager.getInstance().addListener(this);
        remainTime.setVisibility(View.VISIBLE);
    }

    /** Takes the remaining play time away; callable from any thread. */
    public void closeRemainTime() {
        // The listener is removed at once on the calling thread, so no further count reaches the
        // label while the hiding waits for the UI thread.
        CountdownManager.getInstance().removeListener(this);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                remainTime.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRemainGameTimeCountDown(int remainSeconds) {
        // Each count replaces the text with the string resource filled with GameTimeSyncHelper's
        // minute-second form of the seconds left.
        remainTime.setText(activity.getString(R.string.lion_text_fw_remain_game_time,
                GameTimeSyncHelper.formatMinuteSecond(remainSeconds)));
    }

    private void showPart(View part) {
        // Only these three parts swap; the remaining-time label keeps its own visibility.
        icon.setVisibility(part == icon ? View.VISIBLE : View.GONE);
        menu.setVisibility(part == menu ? View.VISIBLE : View.GONE);
        recordBar.setVisibility(part == recordBar ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Entries that open a screen first fold back to the icon; the record and screenshot
        // buttons leave the record bar open.
        if (id == R.id.lion_layout_floating_icon) {
            showPart(menu);
        } else if (id == R.id.lion_layout_floating_menu_record) {
            showPart(recordBar);
        } else if (id == R.id.lion_layout_floating_menu_user || id == R.id.lion_layout_floating_record_user) {
            showPart(icon);
            activity.startActivity(new Intent(activity, MyCenterActivity.class));
        } else if (id == R.id.lion_layout_floating_menu_welfare) {
            showPart(icon);
            activity.startActivity(new Intent(activity, WelfareActivity.class));
        } else if (id == R.id.lion_layout_floating_menu_msg) {
            showPart(icon);
            activity.startActivity(new Intent(activity, MessageActivity.class));
        } else if (id == R.id.lion_layout_floating_menu_help) {
            showPart(icon);
            activity.startActivity(new Intent(activity, HelpActivity.class));
        } else if (id == R.id.lion_layout_floating_menu_hide) {
            showPart(icon);
            // The preference reads true until "don't remind again" was chosen.
            if (GeneralPrefs.getInstance().isFwNoticeHidden()) {
                // The dialog is given this window as its WelfareHideListener, whose onFWHide does
                // the hiding.
                new WelfareHideDialog(activity, this).show();
            } else {
                onFWHide();
            }
        } else if (id == R.id.lion_layout_floating_record_record) {
            record();
        } else if (id == R.id.lion_layout_floating_record_screen_shot) {
            screenshot();
        } else {
            // Any other registered id, such as the menu's or the record bar's own icon, folds back
            // to the icon.
            showPart(icon);
        }
    }

    @Override
    public void onFWHide() {
        // Only hides the container; it stays attached and its listeners stay registered.
        container.setVisibility(View.GONE);
    }

    private void record() {
        if (recorder == null) {
            recorder = new ScreenRecordManager(activity.getApplicationContext(), new Handler(Looper.getMainLooper()),
                    StorageDirs.getVideoPath());
            recorder.setListener(new com.garnorio.ccpay.util.recording.RecordListener() {
                @Override
                public void onPreStartRecord() {
                }

                @Override
                public void startRecordResult(boolean success) {
                    // A failed start reports nothing, so the button keeps its start label; a stop
                    // is reported whether or not it succeeded.
                    if (success) {
                        RecordManager.getInstance().onStartRecord();
                    }
                }

                @Override
                public void stopRecordResult(boolean success) {
                    RecordManager.getInstance().onStopRecord();
                }
            });
        }
        // The same tap starts or stops by the recorder's own state, not by the button's label.
        if (recorder.isRecording()) {
            recorder.stopRecord();
        } else {
            recorder.startRecord();
        }
    }

    @Override
    public void onStartRecord() {
        recordButton.setText(R.string.lion_text_stop);
    }

    @Override
    public void onStopRecord() {
        recordButton.setText(R.string.lion_text_floating_record_start);
    }

    /** Saves the game's screen to the gallery off the main thread, and shows how that went. */
    private void screenshot() {
        View decorView = activity.getWindow().getDecorView();
        // The drawing cache is built on the UI thread; only the save runs on the worker thread,
        // and its result text comes back to the UI thread for the toast.
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        final Bitmap bitmap = decorView.getDrawingCache();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = LoginInfoManager.saveScreenshot(activity, bitmap);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showLong(activity, result);
                    }
                });
            }
        }).start();
    }
}
