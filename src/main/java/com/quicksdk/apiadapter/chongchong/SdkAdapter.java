/*
 * Connects QuickSDK's init and exit lifecycle to CCPaySdk. init calls the channel SDK's init and
 * reports success as soon as that call returns, or failure if it throws. exit posts an ExitTask to
 * the UI thread. The task asks CCPaySdk to exit, and its listener reports exit success and then
 * kills the app. The success and failure helpers forward to QuickSDK's notifiers only when one is
 * set. printThrowableInfo is the stack-trace logger that the pay and user adapters also call.
 */
package com.quicksdk.apiadapter.chongchong;

import android.app.Activity;
import android.util.Log;

import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 
 * SDK初始化和退出相关接口
 * 
 */
public class SdkAdapter implements
		ISdkAdapter {

	private static String logTag = ActivityAdapter.logTag;

	/**
	 * Stays true, since nothing in this class reassigns it; isShowExitDialog returns it.
	 */
	private boolean showExitDialog = true;

	public static SdkAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * Prints the trace into a StringWriter so the whole stack trace lands in a single log entry
	 * between the begin and end markers.
	 */
	public static void printThrowableInfo(Throwable ex) {
		Log.e(logTag, "====printThrowableInfo begin====");
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		Log.e(logTag, sw.toString());
		Log.e(logTag, "====printThrowableInfo end====");
	}

	/**
	 * SDK初始化接口
	 * 
	 * @param activity
	 *            上下文
	 */
	@Override
	public void init(Activity activity) {
		Log.d(logTag, "init");
		try {
			CCPaySdk.getInstance().init(activity);
			// Success is reported right after the channel init returns without throwing; no
			// channel callback is awaited.
			initSuccessed();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}

	public void initFailed(String errMsg) {
		Log.e(logTag, "init failed:" + errMsg);
		// SDK初始化失败的回调
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier()
					.onFailed(errMsg == null ? "" : errMsg, "");
		}
	}

	/**
	 * The exception message may be null and is passed on as is, whereas the String overload maps
	 * null to "".
	 */
	public void initFailed(Throwable t) {
		Log.e(logTag, "init failed");
		printThrowableInfo(t);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(t.getMessage(),
					"");
		}

	}

	public void initSuccessed() {

		Log.d(logTag, "init successed");
		// SDK初始化成功的回调
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	/**
	 * 退出接口
	 * 
	 * @param activity
	 *            上下文
	 */
	@Override
	public void exit(Activity activity) {
		Log.d(logTag, "exit");
		// runOnUiThread runs the task at once when exit is already on the UI thread, so errors
		// from the channel exit land in this catch. From other threads the task runs later,
		// outside it.
		try {
			// 在UI线程调用渠道的退出游戏接口
			activity.runOnUiThread(new ExitTask(this, activity));

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	public void exitFailed(String errMsg) {
		Log.e(logTag, "exit failed :" + errMsg);
		// 退出失败的回调
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier()
					.onFailed(errMsg == null ? "" : errMsg, "");
		}
	}

	public void exitFailed(Throwable t) {
		Log.e(logTag, "exit failed");
		printThrowableInfo(t);
		// 退出失败的回调
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(t.getMessage(),
					"");
		}
	}

	public void exitSuccessed() {
		Log.d(logTag, "exit successed");
		// 退出成功的回调
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	/**
	 * 版本检测接口
	 */
	@Override
	public void checkUpdate(Activity activity) {

	}

	/**
	 * SDK子版本号
	 */
	@Override
	public String getSdkSubVersion() {
		return "30";
	}

	/**
	 * SDK渠道版本
	 */
	@Override
	public String getChannelSdkVersion() {
		return "1.7.7.1";
	}

	@Override
	public boolean isShowExitDialog() {
		return showExitDialog;
	}

	static class AdapterHolder {
		static SdkAdapter instance = new SdkAdapter();

		private AdapterHolder() {
		}
	}

	/**
	 * Carries the adapter and activity onto the UI thread so the channel exit and its listener can
	 * reach them.
	 */
	static class ExitTask implements Runnable {
		final SdkAdapter sdkAdapter;
		private final Activity activity;

		ExitTask(SdkAdapter adapter, Activity activity) {
			this.sdkAdapter = adapter;
			this.activity = activity;
		}

		@Override
		public void run() {
			// The listener keeps this task so that onExitApp can reach the adapter's
			// exitSuccessed.
			CCPaySdk.getInstance().exitApp(this.activity, true, new ExitAppListener(this, this.activity));
		}

		static class ExitAppListener implements SdkExitAppListener {
			private final Activity activity;
			final ExitTask outerTask;

			ExitAppListener(ExitTask task, Activity activity) {
				this.outerTask = task;
				this.activity = activity;
			}

			@Override
			public void onExitApp() {
				// The notifier is told exit succeeded before killApp ends the process.
				this.outerTask.sdkAdapter.exitSuccessed();
				CCPaySdk.getInstance().killApp(this.activity);
			}
		}
	}
}
