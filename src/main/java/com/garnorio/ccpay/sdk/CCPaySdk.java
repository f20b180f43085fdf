package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dornebex.util.Utils;
import com.garnorio.ccpay.bean.ActivityMsg;
import com.garnorio.ccpay.bean.ConfigInfo;
import com.garnorio.ccpay.app.user.OrderPayActivity;
import com.garnorio.ccpay.bean.BuyOrder;
import com.garnorio.ccpay.bean.LogOutAdv;
import com.garnorio.ccpay.bean.LoginInfo;
import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.bean.QuickRegisterInfoBean;
import com.garnorio.ccpay.dialog.ActivityDialog;
import com.garnorio.ccpay.dialog.LoginDialogManager;
import com.garnorio.ccpay.j.gametime.GameTimeEventListener;
import com.garnorio.ccpay.j.gametime.GameTimeSyncHelper;
import com.garnorio.ccpay.dialog.ProgressDialog;
import com.garnorio.ccpay.j.prefs.GeneralPrefs;
import com.garnorio.ccpay.listener.PayResultManager;
import com.garnorio.ccpay.net.AbstractCallback;
import com.garnorio.ccpay.net.ApiResult;
import com.garnorio.ccpay.net.request.ActivityMsgRequest;
import com.garnorio.ccpay.net.request.ConfigLoadRequest;
import com.garnorio.ccpay.net.request.GetUserAuthProfileRequest;
import com.garnorio.ccpay.net.request.CreateBuyOrderRequest;
import com.garnorio.ccpay.net.request.LogOutAdvRequest;
import com.garnorio.ccpay.net.request.PlayLogRequest;
import com.garnorio.ccpay.net.request.QuickRegisterInfoRequest;
import com.garnorio.ccpay.util.ImageLoaderUtil;
import com.garnorio.ccpay.util.LoginInfoManager;
import com.garnorio.ccpay.widget.FloatWindow;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.util.pay.PayResultListener;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkOrderInfo;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;

import java.util.List;

/** The ccpay SDK as the game's channel adapter calls it: init, login, role, pay, floating menu, logout, exit. */
public class CCPaySdk extends SDK {
    /**
     * Built eagerly. SDK.getInstance() returns this same object, so both share one state.
     */
    private static final CCPaySdk instance = new CCPaySdk();

    private PlayUserInfo mPlayUserInfo;
    private SdkLoginListener mLoginListener;
    private FloatWindow mFloatWindow;
    private long mStartTime;

    public static CCPaySdk getInstance() {
        return instance;
    }

    /**
     * Keeps the application and the app id, moves the old account history, loads the service number, sends the
     * play time that the last exit kept, and starts the play-time limit afresh, which the login's Activity pauses
     * (its count stops) and resumes (synced again).
     */
    public void init(Activity activity) {
        mApplication = activity.getApplication();
        // parseInt throws NumberFormatException unless the meta-data reads as a whole number, and
        // init stops there.
        mAppId = Integer.parseInt(Utils.GetApplicationMetaData(mApplication, "app_id"));
        // elapsedRealtime counts on through sleep and wall-clock changes. killApp measures the
        // session from this point.
        mStartTime = SystemClock.elapsedRealtime();
        LoginInfoManager.getInstance().init(mApplication);
        new ConfigLoadRequest(mApplication, null).execute();
        // The play time saved by an earlier killApp is uploaded with this launch.
        PlayLogRequest.uploadPlayLog(mApplication, PlayLogRequest.getPlayTime(mApplication));
        final GameTimeSyncHelper gameTime = GameTimeSyncHelper.getInstance();
        // A repeated init takes the helper through destroy and then init, rather than building on
        // its last state.
        gameTime.destroy();
        gameTime.init(mApplication);
        gameTime.setListener(new GameTimeEventListener() {
            @Override
            public void onShowFWRemainGameTime() {
                // The window exists only between showFloating and dismissFloating, so these events
                // may come with none.
                if (mFloatWindow != null) {
                    mFloatWindow.showRemainTime();
                }
            }

            @Override
            public void onCloseFWRemainGameTime() {
                if (mFloatWindow != null) {
                    mFloatWindow.closeRemainTime();
                }
            }

            @Override
            public void onShowAntiAddiction(ConfigInfo config) {
                // mActivity is set only by login, so it is null when this comes before any login.
                GameTimeSyncHelper.getInstance().showAntiAddictionDialog(getInstance().mActivity, config);
            }

            @Override
            public void onLoadUserConfigFail() {
            }
        });
        // Each init registers one more set of callbacks. They react only to mActivity, the login's
        // Activity, compared by identity.
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                // Syncing happens only while a user is logged in, so a resume before login changes
                // nothing.
                if (resumed == mActivity && isLogin()) {
                    gameTime.syncGameTime();
                }
            }

            @Override
            public void onActivityPaused(Activity paused) {
                if (paused == mActivity) {
                    gameTime.notifyOnPause();
                }
            }

            @Override
            public void onActivityStopped(Activity stopped) {
                if (stopped == mActivity) {
                    gameTime.notifyOnStop();
                }
            }

            @Override
            public void onActivityCreated(Activity created, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
            }
        });
    }

    /**
     * Logs a user in. With the server's one-key registration info in hand, it logs the last account of the history
     * in when asked to and its password is kept, else opens the login dialog. A success makes the user the SDK's,
     * loads the user's real-name record and play-time config, which starts the play-time limit, and shows the
     * server's activity announcement, when it has one, on the login's Activity.
     */
    public void login(final Activity activity, final boolean autoLogin, final SdkLoginListener listener) {
        // Set before the request, so the dialogs and the lifecycle callbacks follow this Activity.
        mActivity = activity;
        new QuickRegisterInfoRequest(activity, new AbstractCallback() {
            private QuickRegisterInfoBean registerInfo;

            @Override
            public void onSuccess(Object result) {
                // When the request does not succeed, this stays null and the login dialogs get
                // null.
                registerInfo = (QuickRegisterInfoBean) ((ApiResult) result).second;
            }

            @Override
            public void onFinish() {
                // The login opens whatever the request's outcome. registerInfo is null unless
                // onSuccess set it.
                showLogin(activity, autoLogin, registerInfo, listener);
            }
        }).execute();
    }

    private void showLogin(final Activity activity, boolean autoLogin, QuickRegisterInfoBean registerInfo,
            final SdkLoginListener listener) {
        SdkLoginListener loggedIn = new SdkLoginListener() {
            @Override
            public void onLoginSuccess(SdkUser user) {
                // Set before the game's listener runs, so isLogin() is already true inside its
                // onLoginSuccess.
                mSdkUser = user;
                listener.onLoginSuccess(user);
                new GetUserAuthProfileRequest(mApplication, null).execute();
                GameTimeSyncHelper.getInstance().loadUserConfig();
                new ActivityMsgRequest(activity, new AbstractCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Nothing is shown unless the announcement request succeeds.
                        ActivityDialog dialog = new ActivityDialog(activity);
                        dialog.setActivityInfo((ActivityMsg) ((ApiResult) result).second);
                        dialog.show();
                    }
                }).execute();
            }

            @Override
            public void onLoginCancel() {
                listener.onLoginCancel();
            }

            @Override
            public void onLoginFail(String message) {
                listener.onLoginFail(message);
            }
        };
        // The wrapper is kept, not the game's listener, so logins from the SDK's own screens also
        // set mSdkUser and load the config.
        mLoginListener = loggedIn;
        List<LoginInfo> history = LoginInfoManager.getInstance().getLoginInfoList(activity);
        // The first entry of the history is the account that gets tried.
        String account = history.isEmpty() ? "" : history.get(0).getUserName();
        String password = GeneralPrefs.getInstance().getAccountPassword(account);
        // getAccountPassword must not return null, since isEmpty is called on its result.
        if (autoLogin && !password.isEmpty()) {
            LoginDialogManager.getInstance().showLoggingInDialog(activity, account, password, registerInfo, loggedIn);
        } else {
            // The register dialog opens with empty account and password fields.
            LoginDialogManager.getInstance().showRegisterDialog(activity, "", "", registerInfo, loggedIn);
        }
    }

    /** The listener of the last login, which a later login from the SDK's own screens tells too. */
    public SdkLoginListener getLoginListener() {
        return mLoginListener;
    }

    /** Shows the floating entry over the game, in place of one that an earlier login showed. */
    public void showFloating(Activity activity) {
        // Dismissing first keeps at most one floating window at a time.
        dismissFloating(activity);
        mFloatWindow = new FloatWindow(activity);
        mFloatWindow.show();
    }

    /** Takes the floating entry away, with the SDK's screens that it opened. */
    public void dismissFloating(Activity activity) {
        if (mFloatWindow != null) {
            mFloatWindow.dismiss();
            // Cleared so the game-time events skip the window until the next showFloating.
            mFloatWindow = null;
        }
    }

    /** Keeps the game's role: dataType 2 on entering the game, 5 on an update. */
    public void submitExtraData(PlayUserInfo playUserInfo) {
        // Stored as handed in, and null clears it.
        mPlayUserInfo = playUserInfo;
    }

    /** The role the game last handed in, or null. */
    public PlayUserInfo getPlayUserInfo() {
        return mPlayUserInfo;
    }

    /**
     * Pays an order of an online game: the server makes the trade order (the last one's number goes with it), then
     * the pay screen takes it; its end comes back through PayResultManager to the listener, with the game's order
     * id. An order the server refuses ends in failure with its message.
     */
    public void pay4OLGame(final Activity activity, final String orderId, String goodsId, final String goodsName,
            final String price, String extraInfo, PlayUserInfo playUserInfo, final SdkPayListener listener) {
        SdkOrderInfo order = new SdkOrderInfo();
        // The game's own order id goes to the server as transactionNo.
        order.transactionNo = orderId;
        order.productId = goodsId;
        order.ext = extraInfo;
        order.productTitle = goodsName;
        order.orderAmount = price;
        // Dismissed in onFinish, whichever way the request ends.
        final ProgressDialog wait = new ProgressDialog(activity, activity.getString(R.string.lion_dlg_get_order_info), false);
        wait.show();
        new CreateBuyOrderRequest(activity, order, new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                // One listener per pay. It removes itself on its first result, so a later pay's
                // result does not reach this game listener.
                PayResultManager.getInstance().addListener(new PayResultListener() {
                    @Override
                    public void onPayResult(int resultType) {
                        PayResultManager.getInstance().removeListener(this);
                        // The game gets back its own order id, not the server's transaction
                        // number.
                        listener.onPayResult(resultType, "", orderId);
                    }
                });
                // parseDouble throws NumberFormatException when the price is not a number. For
                // example, "6.00" gives 6.0.
                activity.startActivity(new Intent(activity, OrderPayActivity.class)
                        .putExtra("transaction_no", ((BuyOrder) ((ApiResult) result).second).transactionNo)
                        .putExtra("name", goodsName).putExtra("price", Double.parseDouble(price)));
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showShort(activity, message);
                // The game gets the server's message as well as the toast.
                listener.onPayResult(201, message, orderId);
            }

            @Override
            public void onFinish() {
                wait.dismiss();
            }
        }).execute();
    }

    /**
     * Asks before leaving the game, in the exit dialog with the server's advert; "exit" reports the play time and
     * tells the listener, "keep playing" closes the dialog. Without the dialog the listener is told at once.
     */
    public void exitApp(Activity activity, boolean showDialog, final SdkExitAppListener listener) {
        // Without the dialog, no exit play time is sent.
        if (!showDialog) {
            listener.onExitApp();
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lion_dlg_exit_app);
        final ImageView advert = dialog.findViewById(R.id.lion_dlg_exit_app_img);
        dialog.findViewById(R.id.lion_dlg_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Exit time is sent only for a logged-in user.
                if (isLogin()) {
                    GameTimeSyncHelper.getInstance().sendExitGameTime();
                }
                listener.onExitApp();
            }
        });
        dialog.findViewById(R.id.lion_dlg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The dialog shows before the advert arrives. The image is set only if the request
        // succeeds.
        dialog.show();
        new LogOutAdvRequest(activity, new AbstractCallback() {
            @Override
            public void onSuccess(Object result) {
                LogOutAdv adv = (LogOutAdv) ((ApiResult) result).second;
                ImageLoaderUtil.displayImage(adv.imageUrl, advert, ImageLoaderUtil.getDefaultOptions());
            }
        }).execute();
    }

    /** Keeps this session's play time for the next init to send, and ends the game. */
    public void killApp(Activity activity) {
        // Whole seconds since init: 125400 ms gives 125.
        long played = (SystemClock.elapsedRealtime() - mStartTime) / 1000;
        // Added to the time already saved, which the next init uploads.
        PlayLogRequest.savePlayTime(mApplication, PlayLogRequest.getPlayTime(mApplication) + played);
        activity.finish();
        // The process ends at once, so the play time must be saved before this.
        Process.killProcess(Process.myPid());
    }
}
