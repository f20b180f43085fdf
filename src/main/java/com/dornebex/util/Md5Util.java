/*
 * Computes MD5 digests. getMD5 hashes a string's UTF-8 bytes, and getFileMD5s streams a file in 8
 * KB chunks. Both render the 16-byte result through toHex.
 */
package com.dornebex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 of a text or a file, as lower-case hex. */
public class Md5Util {
	public static String getMD5(String text) {
		MessageDigest digest = newDigest();
		try {
			digest.update(text.getBytes("UTF-8"));
		} catch (IOException e) {
			SHLog.e(e.toString());
		}
		return toHex(digest.digest());
	}

	/** "" when the file can't be read. */
	public static String getFileMD5s(File file) {
		MessageDigest digest = newDigest();
		byte[] buffer = new byte[8192];
		try (InputStream in = new FileInputStream(file)) {
			// Only the len bytes read each time are hashed, so a short last chunk doesn't pull in
			// stale buffer bytes.
			for (int len; (len = in.read(buffer)) != -1;) {
				digest.update(buffer, 0, len);
			}
		} catch (IOException e) {
			SHLog.e(e.toString());
			return "";
		}
		return toHex(digest.digest());
	}

	private static MessageDigest newDigest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// MD5 is a standard algorithm on Java platforms, so this is not expected.
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// b & 0xff turns a negative byte such as -1 into 255, printed as "ff" instead of a
			// sign-extended value.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
