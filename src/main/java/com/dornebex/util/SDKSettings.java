package com.dornebex.util;

/** The SDK's settings and the logged-in user, filled by SDKEntry and the login paths. */
public class SDKSettings {
	public static String SDK_VERSION = "1.0.0";
	public static String gameId;
	public static String channelId;
	public static String package_code;
	public static String imei;
	public static String model;
	public static String system = "android";
	public static String version;
	public static String versionCode;
	/** Base addresses of the SDK's API and of its health service, from the meta-data sh_api_url and sh_health_url. */
	public static String apiUrl;
	public static String healthUrl;

	/**
	 * token is the value the user-centre requests send.
	 */
	public static String uid;
	public static String uname;
	public static String token;
	public static String phone;
	public static String mail;
	public static boolean bPhoneBind;
	public static boolean bMailBind;

	/**
	 * Empty by default, so the title can be shown before any value is set.
	 */
	public static String lb_title = "";
	public static boolean isShowLogo;
	public static boolean isShowUserPro;
	public static boolean isShowKF;
	public static boolean isShowEmail;
}
