package com.dornebex.util;

/**
 * Builds the one "param" value that the account API takes: the values of each group URL-encoded and joined by
 * ",", the groups joined by "|" (an absent group is empty).
 */
public class CryptoUtil {
	/**
	 * The three arrays fill the groups in order. For example, {"a b","c"}, null and {"x"} give
	 * "a+b,c||x".
	 */
	public static String getRegisterAndLoginParams(String[] config, String[] account, String[] extra, boolean login) {
		return getEncodedParams(config) + "|" + getEncodedParams(account) + "|" + getEncodedParams(extra);
	}

	/**
	 * account becomes the first group, device the second, and the token alone the third.
	 */
	public static String getPhoneRegistParams(String[] account, String[] device, String token, boolean login) {
		return getRegisterAndLoginParams(account, device, new String[] { token }, login);
	}

	public static String getEncodedParams(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; values != null && i < values.length; i++) {
			// Encoding turns ',' and '|' inside a value into %2C and %7C, so the separators stay
			// unambiguous. A null value becomes "".
			sb.append(i == 0 ? "" : ",").append(Utils.toURLEncoded(values[i]));
		}
		return sb.toString();
	}
}
