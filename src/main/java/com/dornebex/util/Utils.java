/*
 * Small helpers for the SDK: reading KEY=value lines from an asset file, reading manifest
 * meta-data and the Android ID, URL and Base64 encoding, two input checks, and starting an
 * activity. The two lookups return "" when the key is absent or the file or package can't be read.
 */
package com.dornebex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Utils {
	/** Reads KEY=value from a config file in the assets. */
	public static String getParamCnfValuebyKey(Context context, String fileName, String key) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int index = line.indexOf('=');
				// index > 0 skips lines with no '=' or nothing before it. The key is trimmed and
				// the first matching line wins, so " NAME = sh " gives "sh" for key NAME.
				if (index > 0 && line.substring(0, index).trim().equals(key)) {
					reader.close();
					return line.substring(index + 1).trim();
				}
			}
			reader.close();
		} catch (IOException e) {
			SHLog.e(e.toString());
		}
		return "";
	}

	public static String GetApplicationMetaData(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Any type of value comes back as text, so an integer meta-data 3 becomes "3".
			if (metaData != null && metaData.get(key) != null) {
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			SHLog.e(e.toString());
		}
		return "";
	}

	public static String getImei(Context context) {
		// Reads ANDROID_ID from the secure settings, which needs no phone permission.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** URL-encodes a value; null gives "". */
	public static String toURLEncoded(String value) {
		if (value == null) {
			return "";
		}
		try {
			// Form encoding turns a space into "+", so "a b&c" gives "a+b%26c".
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this raw-value fallback is not reached in practice.
			return value;
		}
	}

	public static boolean isPhoneNumber(String phone) {
		// Needs exactly 11 digits starting with 1, such as "12345678901". A "+" prefix or spaces
		// fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	public static boolean isLetterOrDigit(String text) {
		// Empty text fails because + needs at least one character, and only ASCII letters and
		// digits pass.
		return text != null && text.matches("[A-Za-z0-9]+");
	}

	public static void startActivity(Context context, Class<?> activity, Bundle extras) {
		startActivity(context, activity, extras, 0);
	}

	public static void startActivity(Context context, Class<?> activity, Bundle extras, int flags) {
		// addFlags ORs in the given flags, so 0 leaves the intent's flags unchanged.
		Intent intent = new Intent(context, activity).addFlags(flags);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// The context must be an Activity, or the flags must include FLAG_ACTIVITY_NEW_TASK.
		context.startActivity(intent);
	}

	public static String getBase64(String text) {
		try {
			// NO_WRAP keeps the result on one line, without the line breaks that DEFAULT adds.
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
