/*
 * Bridges login, logout, role reporting and account switching between QuickSDK and CCPaySdk. login
 * registers a ChannelLogoutListener and then starts the channel login with the autoLogin flag. On
 * success, ChannelLoginListener shows the floating view, derives adult status and age for
 * ExtendAdapter, and passes the channel user to loginSuccessed. loginSuccessed builds a UserInfo
 * and hands it to Connect with the login notifier. A channel logout runs through the registered
 * listener: it sets autoLogin to false, hides the floating view, clears the stored user and
 * notifies. autoLogin becomes true again only after a successful login. setGameRoleInfo converts
 * the game role into a PlayUserInfo and submits it to the channel.
 */
package com.quicksdk.apiadapter.chongchong;

import android.app.Activity;
import android.util.Log;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkUser;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

/**
 * 
 * 用户相关功能接口
 * 
 */
public class UserAdapter implements IUserAdapter {
	/**
	 * Set on login or switch-account success, set to null on logout, and returned by getUserInfo.
	 */
	private UserInfo userInfo = null;
	String logTag = ActivityAdapter.logTag;

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * 用户登录
	 */
	@Override
	public void login(final Activity activity) {
		Log.d(logTag, "login");
		try {
			// Each login call registers a new logout listener bound to that call's activity, so a
			// logout the channel starts later is routed back here.
			CCPaySdk.getInstance().setOnLoginOutListener(new ChannelLogoutListener(this, activity));
			// autoLogin is true at first and after each successful login, and false after a
			// channel logout.
			CCPaySdk.getInstance().login(activity,
					autoLogin,
					new ChannelLoginListener(this, activity));
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}

	}

	public void loginFailed(String errMsg) {
		Log.e(logTag, "login failed content：" + errMsg);
		// 登录失败的回调
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(errMsg == null ? "" : errMsg, "");
		}
	}

	public void loginCanceled() {
		Log.d(logTag, "login canceled");
		// 登录取消的回调
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void loginFailed(Throwable t) {
		Log.e(logTag, "login failed");
		SdkAdapter.printThrowableInfo(t);
		// 登录失败的回调
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed(t.getMessage(),
					"");
		}

	}

	/**
	 * The stored user is handed to Connect together with the login notifier; this method does not
	 * call the notifier itself.
	 */
	public void loginSuccessed(Activity activity, String uid, String userName,
			String token) {
		Log.d(logTag, "login successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		  Connect.getInstance().login(activity, userInfo,
		  QuickSDK.getInstance().getLoginNotifier());
	}

	// 登录时是否自动登录，注销后置为false
	boolean autoLogin = true;

	/**
	 * 游戏角色相关信息传递接口
	 * 
	 * @param activity
	 * @param gameRoleInfo
	 */
	@Override
	public void setGameRoleInfo(Activity activity,
			GameRoleInfo gameRoleInfo,boolean isEnterGame) {
		Log.d(logTag, "setGameRoleInfo");
		
		CheckGameRoleInfo.check(gameRoleInfo);
		PlayUserInfo roleInfo = new PlayUserInfo();
		// isEnterGame picks the data type sent to the channel; the pay flow sends its own value
		// instead.
		if(isEnterGame){
			roleInfo.setDataType(2);
		}else{
			roleInfo.setDataType(5);
		}
		// Server ID, level and creation time are parsed from strings. A non-numeric value throws
		// NumberFormatException, and with no catch here it reaches the caller.
		roleInfo.setServerID(Integer.valueOf(gameRoleInfo.getServerID()));
		roleInfo.setServerName(gameRoleInfo.getServerName());
		gameRoleInfo.getRoleCreateTime();
		roleInfo.setRoleCreateTime(Long.valueOf(gameRoleInfo.getRoleCreateTime()));
		roleInfo.setRoleGender(1);
		roleInfo.setRoleID(gameRoleInfo.getGameRoleID());
		roleInfo.setRoleLevel(Integer.valueOf(gameRoleInfo.getGameRoleLevel()));
		roleInfo.setRoleLevelUpTime(System.currentTimeMillis());
		roleInfo.setRoleName(gameRoleInfo.getGameRoleName());
		roleInfo.setVip(gameRoleInfo.getVipLevel());
		CCPaySdk.getInstance().submitExtraData(roleInfo);
	}

	/**
	 * 注销登录
	 * 
	 * @param activity
	 */
	@Override
	public void logout(Activity activity) {
		Log.d(logTag, "logout");
		try {
			// Only asks the channel to log out. The success callback comes later from the
			// ChannelLogoutListener registered during login.
			CCPaySdk.getInstance().logout(activity);

		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	public void logoutFailed(String msg) {
		Log.e(logTag, "logout failed content：" + msg);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(msg == null ? "" : msg, "");
		}
	}

	public void logoutFailed(Throwable t) {
		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(t);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(t.getMessage(), "");
		}
	}

	public void logoutSuccessed() {
		Log.d(logTag, "logout successed");
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	public void switchAccountFailed(String errMsg) {
		Log.e(logTag, "switchAccount failed content：" + errMsg);
		// 切换帐号失败的回调
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK
					.getInstance()
					.getSwitchAccountNotifier()
					.onFailed(errMsg == null ? "" : errMsg,
							"");
		}
	}

	public void switchAccountCanceled() {
		Log.d(logTag, "switchAccount canceled");
		// 切换帐号取消的回调
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
		}

	}

	/**
	 * Works like loginSuccessed, but hands the switch-account notifier to Connect so the result
	 * goes to switch-account listeners.
	 */
	public void switchAccountSuccessed(Activity activity, String uid,
			String userName, String token) {
		Log.d(logTag, "switchAccount successed");
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName);
		userInfo.setToken(token);

		  Connect.getInstance().login(activity, userInfo,
		  QuickSDK.getInstance().getSwitchAccountNotifier());
	}

	static class AdapterHolder {
		static UserAdapter instance = new UserAdapter();

		private AdapterHolder() {
		}
	}

	static class ChannelLogoutListener implements SdkLogoutListener {
		private final Activity activity;
		final UserAdapter userAdapter;

		ChannelLogoutListener(UserAdapter adapter, Activity activity) {
			this.userAdapter = adapter;
			this.activity = activity;
		}

		@Override
		public void onLoginOut() {
			// Order matters: the next login starts without auto-login and the floating view is
			// hidden. Then logoutSuccessed clears the stored user before notifying.
			this.userAdapter.autoLogin = false;
			CCPaySdk.getInstance().dismissFloating(this.activity);
			this.userAdapter.logoutSuccessed();
		}
	}

	static class ChannelLoginListener implements SdkLoginListener {
		private final Activity activity;
		final UserAdapter userAdapter;

		ChannelLoginListener(UserAdapter adapter, Activity activity) {
			this.userAdapter = adapter;
			this.activity = activity;
		}

		@Override
		public void onLoginSuccess(SdkUser user) {
			this.userAdapter.autoLogin = true;
			CCPaySdk.getInstance().showFloating(this.activity);
			boolean authenticated = user.isAuthenticated();
			String birthday = user.getBirthday();
			Log.d(this.userAdapter.logTag, "authenticated====" + authenticated);
			Log.d(this.userAdapter.logTag, "birthday====" + birthday);

			int age;
			// Any exception while deriving the age from the birthday falls back to age 0, so login
			// still completes.
			try {
				age = AgeUtils.getAgeFromBirthTime(birthday);
			} catch (Exception e) {
				age = 0;
			}

			// Adult status and age are stored before loginSuccessed runs, so they are already set
			// when Connect receives the user.
			ExtendAdapter.getInstance().setAdultChannel(authenticated);
			ExtendAdapter.getInstance().setAgeChannel(age);
			this.userAdapter.loginSuccessed(this.activity, user.uid, user.userName, user.token);
		}

		@Override
		public void onLoginCancel() {
			this.userAdapter.loginCanceled();
		}

		@Override
		public void onLoginFail(String message) {
			// The channel's failure message is passed through, and loginFailed turns a null
			// message into "".
			this.userAdapter.loginFailed(message);
		}
	}
}
