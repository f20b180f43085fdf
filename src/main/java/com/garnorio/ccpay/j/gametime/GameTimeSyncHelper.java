/*
 * Reports a logged-in player's remaining play time to the server and drives the anti-addiction
 * dialogs. A one-second Timer task counts mSurplusTime down and posts work to a main-looper
 * Handler. That work updates the countdown display and calls syncGameTime or sendExitGameTime,
 * which send GameTimeSyncRequest with type 0 from initGameTime, type 1 with mSurplusTime, or type
 * 2 with 0. Dialogs are queued in PriorityDialogQueue at priority 2 (auth or notice tip), 3
 * (remaining time) or 4 (anti-addiction) and shown only when nothing higher is queued. init must
 * run first, since it creates the handler and notifier.
 */
package com.garnorio.ccpay.j.gametime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.garnorio.ccpay.bean.ConfigInfo;
import com.garnorio.ccpay.bean.EntityAuthBean;
import com.garnorio.ccpay.bean.GameTimeInfo;
import com.garnorio.ccpay.dialog.CommonDialog;
import com.garnorio.ccpay.dialog.DialogBuilder;
import com.garnorio.ccpay.dialog.RemainGameTimeDialog;
import com.garnorio.ccpay.listener.RecycleListener;
import com.garnorio.ccpay.listener.RecycleManager;
import com.garnorio.ccpay.net.request.GameTimeSyncRequest;
import com.garnorio.ccpay.net.request.ConfigRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.CertificationChecker;
import com.garnorio.ccpay.util.FileUtils;
import com.garnorio.ccpay.j.prefs.GeneralPrefs;

import java.util.Timer;

/**
 * 游戏时间同步
 */
public class GameTimeSyncHelper implements RecycleListener {
    /**
     * Lazily created singleton using double-checked locking on the class.
     */
    private static volatile GameTimeSyncHelper instance;
    private Timer mTimer;
    /**
     * Remaining play time in seconds. The timer task lowers it by one per tick and clamps it at 0,
     * and it is the value sent with type-1 requests.
     */
    int mSurplusTime;
    /**
     * Bound to the main looper by init, so work posted from the Timer thread runs on the UI
     * thread.
     */
    Handler mHandler;
    /**
     * True between startTimer and stopTimer. stopTimer only cancels mTimer while this is set, and
     * isCountingDown reports it.
     */
    boolean timerRunning = false;
    /**
     * Wall-clock milliseconds of the last tip-dialog check. syncGameTime passes it to
     * CertificationChecker.isWithinPeriod and resets it to 0 once that returns false; notifyLogout
     * also zeroes it.
     */
    private long lastShowTime;

    boolean gameTimeInitialized = false; // 游戏时间请求是否发送过

    /**
     * Ticks since startTimer or the last periodic sync. At 300, five minutes at one tick per
     * second, the task posts a sync and resets it.
     */
    int tickCount = 0;

    private RemainTimeNotifier remainTimeNotifier;

    private CommonDialog tipDialog;

    /**
     * Makes showRemainTimeDialog build its dialog only once until notifyLogout clears the flag.
     */
    private boolean remainTimeDialogShown = false;

    private RemainGameTimeDialog remainTimeDialog;

    private CommonDialog antiAddictionDialog;

    /**
     * Guards init so it runs once until destroy clears it.
     */
    private boolean mInit;

    protected Context mContext;

    /**
     * Null until LoadUserConfigCallback stores the config. While it is null, syncGameTime loads
     * the config instead of reporting.
     */
    ConfigInfo userConfig;
    GameTimeInfo remainTimeConfig;

    GameTimeEventListener listener;

    /**
     * Set when the countdown first drops to 300 seconds or less, so the early sync fires once.
     * notifyOnStop clears it.
     */
    boolean countdownWarned = false;

    public static GameTimeSyncHelper getInstance() {
        if (instance == null) {
            synchronized (GameTimeSyncHelper.class) {
                if (instance == null) {
                    instance = new GameTimeSyncHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Stops the countdown and closes the floating remaining-time view. It then hides the positive
     * button of queued priority-4 dialogs, or clears the queue when logged out.
     */
    @Override
    public void onRecycle() {
        FileUtils.log("SyncGameTimeHelper", "===updateAction===");
        stopTimer();

        if (listener != null) {
            listener.onCloseFWRemainGameTime();
        }

        PriorityDialogQueue.getInstance().refreshCheckoutDialogs();
    }

    /**
     * Later calls before destroy are ignored, even with a different context.
     */
    public void init(Context context) {
        if (!mInit) {
            mInit = true;
            this.mContext = context;

            remainTimeDialogShown = false;
            timerRunning = false;
            gameTimeInitialized = false;

            mSurplusTime = 0;
            tickCount = 0;

            mHandler = new Handler(Looper.getMainLooper());
            remainTimeNotifier = new RemainTimeNotifier();

            // Registers for onRecycle; destroy removes the registration.
            RecycleManager.getInstance().addListener(this);
        }
    }

    /**
     * Keeps the first non-null listener; later calls are ignored while one is held.
     */
    public void setListener(GameTimeEventListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    public void loadUserConfig() {
        FileUtils.log("SyncGameTimeHelper", "===loadUserConfig===");
        // LoadUserConfigCallback stores the config and then calls initGameTime if no game-time
        // request has been sent yet.
        ConfigRequest request = new ConfigRequest(mContext, SDK.getInstance().getAppId(), new LoadUserConfigCallback(this));
        request.execute();
    }

    /**
     * The flag is set before the request, so later syncGameTime calls send type-1 syncs instead of
     * another type-0 request.
     */
    public void initGameTime() {
        gameTimeInitialized = true;
        FileUtils.log("SyncGameTimeHelper", "===initGameTime mIsInitGameTime:" + gameTimeInitialized);
        sendGameTimeRequest(0, 0);
    }

    /**
     * Does nothing when logged out. Without config it loads the config, and before the first
     * report it sends type 0. Otherwise it sends type 1 with mSurplusTime, except that a limited
     * player who still needs identity auth is synced only once
     * CertificationChecker.isWithinPeriod(lastShowTime) is false.
     */
    public void syncGameTime() {
        FileUtils.log("SyncGameTimeHelper", "===syncGameTime mIsInitGameTime:" + gameTimeInitialized);
        if (SDK.getInstance().isLogin()) {
            if (userConfig == null) {
                loadUserConfig();
            } else {
                // 检测是否已发送游戏时间请求
                if (gameTimeInitialized && remainTimeConfig != null) {
                    if (remainTimeConfig.isLimited()) {
                        EntityAuthBean entityAuthBean = SDK.getInstance().getEntityAuthBean();
                        if (entityAuthBean.isNeedAuth()) {
                            if (!CertificationChecker.isWithinPeriod(lastShowTime)) {
                                // 重置lastShowTime时间
                                lastShowTime = 0;
                                sendGameTimeRequest(1, mSurplusTime);
                            }
                        } else {
                            sendGameTimeRequest(1, mSurplusTime);
                        }
                    } else {
                        sendGameTimeRequest(1, mSurplusTime);
                    }

                } else {
                    initGameTime();
                }
            }
        }
    }

    public void sendExitGameTime() {
        sendGameTimeRequest(2, 0);
    }

    public boolean isCountingDown() {
        return timerRunning;
    }

    /**
     * Stops the countdown, closes the floating view and empties the dialog queue. It resets
     * counters and flags so the next login starts again from initGameTime.
     */
    public void notifyLogout() {
        FileUtils.log("SyncGameTimeHelper", "===notifyLogout===");
        stopTimer();

        if (listener != null) {
            listener.onCloseFWRemainGameTime();
        }

        PriorityDialogQueue.getInstance().clear();

        remainTimeDialogShown = false;
        timerRunning = false;
        gameTimeInitialized = false;

        mSurplusTime = 0;
        tickCount = 0;

        lastShowTime = 0;
    }

    /**
     * Pausing stops the timer but keeps mSurplusTime, so a later startTimer counts down from the
     * same value.
     */
    public void notifyOnPause() {
        FileUtils.log("SyncGameTimeHelper", "===notifyOnPause===");
        stopTimer();

        if (listener != null) {
            listener.onCloseFWRemainGameTime();
        }
    }

    /**
     * Only logs; it does not restart the timer.
     */
    public void notifyOnStart() {
        FileUtils.log("SyncGameTimeHelper", "===notifyOnStart===");
    }

    /**
     * Re-arms the five-minute early sync so the next countdown can fire it again.
     */
    public void notifyOnStop() {
        FileUtils.log("SyncGameTimeHelper", "===notifyOnStop===");
        countdownWarned = false;
    }

    /**
     * Afterwards init may run again with a new context.
     */
    public void destroy() {
        notifyLogout();
        RecycleManager.getInstance().removeListener(this);
        mInit = false;
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startTimer always creates a new
     * one.
     */
    public void stopTimer() {
        if (mTimer != null && timerRunning) {
            timerRunning = false;
            mTimer.cancel();
        }
    }

    /**
     * Any running timer is stopped first so only one task ticks. The first tick runs at once, then
     * one every 1000 ms.
     */
    final void startTimer() {
        stopTimer();

        tickCount = 0;
        timerRunning = true;
        mTimer = new Timer();
        mTimer.schedule(new RemainTimeTask(this), 0, 1000);
    }

    /**
     * Each call creates a new request and a GameTimeRequestCallback carrying the same type.
     */
    private void sendGameTimeRequest(int type, int restGameTime) {
        int appId = SDK.getInstance().getAppId();
        Application application = SDK.getInstance().getApplication();
        new GameTimeSyncRequest(application, appId,
                restGameTime, type, new GameTimeRequestCallback(this, type)).execute();
    }

    /**
     * 展示防沉迷弹窗
     */
    public void checkAndShowDialog(Activity activity) {
        // 判断防沉迷弹窗是否显示
        if (tipDialog == null || !tipDialog.isShowing()) {
            // Runs only when no tip dialog is open. remainTimeConfig must already be set, and the
            // auth tip wins over the notice tip when both apply.
            lastShowTime = System.currentTimeMillis();
            if (remainTimeConfig.needAuthTip()) {
                showAuthDialog(activity);
            } else if (remainTimeConfig.needNoticeTip()) {
                showNoticeDialog(activity);
            }
        }
    }

    /**
     * 显示防沉迷注册弹窗
     */
    private void showAuthDialog(Activity activity) {
        // When mustAuth holds, neither back nor an outside touch closes the dialog; otherwise both
        // do.
        boolean cancelOnTouchOutside = false;
        boolean cancelable;
        if (remainTimeConfig.mustAuth()) {
            cancelable = false;
        } else {
            cancelOnTouchOutside = true;
            cancelable = true;
        }

        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.lion_dlg_warm_prompt));
        builder.setMessage(remainTimeConfig.msg);
        builder.setCancelable(cancelable);
        builder.setCancelOnTouchOutside(cancelOnTouchOutside);
        builder.setDismissOnClick(true);
        builder.setPositiveText(activity.getString(R.string.lion_dlg_known));
        builder.setNegativeText(activity.getString(R.string.lion_dlg_certification));
        builder.setPositiveListener(new AuthDialogSureListener(this, activity));
        builder.setCancelListener(new AuthDialogCancelListener(this, activity));
        builder.setNegativeListener(new AuthDialogCertifyListener(this, activity));
        tipDialog = builder.create();

        //加入队列中
        PriorityDialogQueue
                .getInstance()
                .enqueue(
                        new PrioritizedDialog(2, tipDialog));

        // The entry is queued before this check, and canShow blocks only for strictly higher
        // priorities, so its own entry at 2 does not block it. If a 3 or 4 is queued, the dialog
        // stays hidden until showFirst reaches it.
        if (PriorityDialogQueue.getInstance().canShow(2)) {
            tipDialog.show();
        }
    }

    /**
     * 显示防沉迷提醒弹窗
     */
    private void showNoticeDialog(Activity activity) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setTitle(activity.getString(R.string.lion_dlg_warm_prompt));
        builder.setMessage(remainTimeConfig.msg);
        // The notice tip shows only a confirm button and cannot be cancelled; NoticeDialogListener
        // is attached as its cancel listener.
        builder.setCancelable(false);
        builder.setHideCancel(true);
        builder.setPositiveText(activity.getString(R.string.lion_dlg_sure));
        builder.setCancelListener(new NoticeDialogListener(this, activity));
        tipDialog = builder.create();

        //加入队列中
        PriorityDialogQueue
                .getInstance()
                .enqueue(
                        new PrioritizedDialog(2, tipDialog));

        if (PriorityDialogQueue.getInstance().canShow(2)) {
            tipDialog.show();
        }
    }

    /**
     * 关闭防沉迷弹窗
     */
    public void dismissTipDialog() {
        // The reference is cleared only when the dialog was showing; a hidden dialog stays
        // referenced.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    public void showRemainTimeDialog(Activity activity, GameTimeInfo remainTimeInfo) {
        FileUtils.log("SyncGameTimeHelper", "showDlgRemainGameTime");

        // The listener hears about every call, even when the dialog was already built earlier.
        if (listener != null) {
            listener.onShowFWRemainGameTime();
        }

        // Built at most once per login, because notifyLogout is what resets the flag.
        if (!remainTimeDialogShown) {
            remainTimeDialogShown = true;
            remainTimeDialog = new RemainGameTimeDialog(activity)
                    .setListener(new RemainTimeDialogListener(this))
                    .setSurplusTime(remainTimeInfo.remainTime)
                    .setTemplate(remainTimeInfo.msg);

            PriorityDialogQueue
                    .getInstance()
                    .enqueue(
                            new PrioritizedDialog(3, remainTimeDialog));

            if (PriorityDialogQueue.getInstance().canShow(3)) {
                remainTimeDialog.show();
            }
        }
    }

    /**
     * 展示防沉迷弹窗
     */
    public void showAntiAddictionDialog(Activity activity, ConfigInfo info) {
        // The flag is persisted before the dialog is built or shown. A dialog held back by a
        // higher queued entry therefore still counts as shown and is not built again.
        if (!GeneralPrefs.getInstance().isAntiAddictionShown()) {
            GeneralPrefs.getInstance().setAntiAddictionShown();
            // 用户已通过实名认证
            EntityAuthBean entityAuthBean = SDK.getInstance().getEntityAuthBean();
            // A null auth bean keeps the cancel button. It is hidden only when the bean reports
            // that user auth need not be shown.
            boolean hideCancel = entityAuthBean != null && !entityAuthBean.showUserAuth();
            antiAddictionDialog = new DialogBuilder(activity)
                    .setTitle(info.title)
                    .setMessage(info.content)
                    .setGravity(Gravity.LEFT | Gravity.START)
                    .setHideCancel(hideCancel)
                    .setCancelOnTouchOutside(false)
                    .setPositiveText(activity.getString(R.string.lion_dlg_known))
                    .setNegativeText(activity.getString(R.string.lion_dlg_certification))
                    .setPositiveListener(new AntiAddictionSureListener(this))
                    .setCancelListener(new AntiAddictionCancelListener(this))
                    .setNegativeListener(new AntiAddictionCertifyListener(this, activity))
                    .create();

            PriorityDialogQueue
                    .getInstance()
                    .enqueue(
                            new PrioritizedDialog(4, antiAddictionDialog));

            if (PriorityDialogQueue.getInstance().canShow(4)) {
                antiAddictionDialog.show();
            }
        }
    }

    /**
     * 关闭防沉迷弹窗
     */
    public void dismissAntiAddictionDialog() {
        if (antiAddictionDialog != null && antiAddictionDialog.isShowing()) {
            antiAddictionDialog.dismiss();
            antiAddictionDialog = null;
        }
    }

    /**
     * 游戏时间通知
     */
    final void notifyCountDown(int remainSeconds) {
        // Null before init; afterwards the seconds are passed on to the notifier.
        if (remainTimeNotifier != null) {
            remainTimeNotifier.update(remainSeconds);
        }
    }

    /**
     * Reads surplusTime as minutes: 125 gives hours 2 and minutes 5, so "02:05", which is placed
     * with header into lion_dlg_remain_game_time. A value of 100 hours or more prints every digit,
     * so 6000 gives "100:00".
     */
    public static String formatRemainTime(String header, int surplusTime) {
        Application application = SDK.getInstance().getApplication();
        int hours = surplusTime / 60;
        int minutes = surplusTime % 60;
        String hourTxt = hours >= 10 ? String.valueOf(hours) : ("0" + hours);
        String hourMinute = hourTxt + ":";
        hourMinute += minutes >= 10 ? String.valueOf(minutes) : ("0" + minutes);
        return String.format(application.getString(R.string.lion_dlg_remain_game_time), header, hourMinute);
    }

    /**
     * Formats seconds as mm:ss: 125 gives 2 minutes 5 seconds, "02:05", and 6000 gives "100:00".
     */
    public static String formatMinuteSecond(int time) {
        int minutes = time / 60;
        int seconds = time % 60;
        String minuteText = (minutes >= 10 ? String.valueOf(minutes) : ("0" + minutes)) + ":";
        return minuteText +
                (seconds >= 10 ? String.valueOf(seconds) : ("0" + seconds));
    }
}
