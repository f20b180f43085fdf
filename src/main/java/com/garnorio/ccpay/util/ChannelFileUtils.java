/*
 * Reads a channel value from a "user_channel" file in a "lionMarket" folder on external storage
 * and passes the text through ChannelCodec.decode. getLionMarketDir finds or creates that folder
 * only when storage is mounted and write permission is granted. In every other case it returns an
 * empty string, and readUserChannel then returns "".
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 记录渠道的信息文件操作
 */
public class ChannelFileUtils {

    /**
	 * 获取渠道
	 */
	public static String readUserChannel(Context context){
		File userChannelFile;
		String userChannel = "";
		try {
			// When the folder path is empty this still builds a File; if no file exists there, the
			// result stays "".
			userChannelFile = new File(ChannelFileUtils.getLionMarketDir(context), "user_channel");
			if (userChannelFile.exists()) {
				byte[] fileBuff = new byte[1024];
				FileInputStream fileInputStream = new FileInputStream(userChannelFile);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// Copies the file in chunks of up to 1024 bytes until read reports end of stream
				// (-1) or zero bytes.
				while (true) {
					int count = fileInputStream.read(fileBuff);
					if (count <= 0)
						break;
					byteArrayOutputStream.write(fileBuff, 0, count);
				}
				// If ChannelCodec.decode throws, userChannel still holds the undecoded UTF-8 text,
				// and that text is returned after the catch prints the error.
				userChannel = byteArrayOutputStream.toString("UTF-8");
				userChannel = ChannelCodec.decode(userChannel);
				byteArrayOutputStream.close();
				fileInputStream.close();	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userChannel;
	}
	
	/**
	 * Returns the path of "lionMarket" under the external storage root and creates the folder when
	 * needed. Returns "" when storage is not mounted, permission is missing or the folder cannot
	 * be created.
	 */
	public static String getLionMarketDir(Context context) {
		String dir = "";
		File file = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				&& hasWriteStoragePermission(context)) {
			file = new File(Environment.getExternalStorageDirectory(),
					"lionMarket");
		}
		if (file != null) {
			if (file.exists() || file.mkdirs()) {
				dir = file.getPath();
			}
		}
		return dir;
	}
	
	/**
	 * checkCallingOrSelfPermission accepts the permission if either this process or an IPC caller
	 * holds it.
	 */
	private static boolean hasWriteStoragePermission(Context context) {
		return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
	}
	
}
