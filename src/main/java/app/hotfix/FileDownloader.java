/*
 * Downloads one URL with HTTP GET into dirPath/fileName and reports the outcome to the given
 * callback. run creates the directory if it is missing, copies the response stream into the file
 * in 8192-byte chunks, then passes true to the callback, or false if any IOException occurs.
 */
package app.hotfix;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

class FileDownloader implements Runnable {
	final HotFixDownloader manager;

	final String dirPath;
	final String fileName;
	final String url;
	final DownloadCallback callback;

	FileDownloader(HotFixDownloader manager, String dirPath, String fileName, String url, DownloadCallback callback) {
		this.manager = manager;
		this.dirPath = dirPath;
		this.fileName = fileName;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		// 创建一个缓冲区
		byte[] buffer = new byte[8192];
		// 每次读取的长度，如果为-1，代表全部读取完毕
		int len = 0;
		RandomAccessFile raf = null;
		HttpURLConnection conn = null;
		try {
			// 创建文件夹
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// 创建文件
			File file = new File(dirPath + "/" + fileName);
			// "rwd" mode writes each chunk's content synchronously to the device, and writing
			// starts at offset 0.
			raf = new RandomAccessFile(file, "rwd");

			URL realURL = new URL(url);
			conn = (HttpURLConnection) realURL.openConnection();
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);
			conn.setRequestMethod("GET");
			conn.connect(); // 建立一个连接

			// 通过输入流获取下载到的数据
			BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());

			// 将内容读取到内存中
			while (-1 != (len = bis.read(buffer))) {
				// 将内存中的数据写入磁盘
				raf.write(buffer, 0, len);
			}
			// The loop ends only when read returns -1, because any exception jumps to the catch.
			// This check therefore always holds, and success is reported after the last chunk is
			// written but before the file is closed in finally.
			if (len == -1) {
				this.callback.onDownloadResult(true);
			}
		} catch (IOException e) {
			// Connect, read and write failures all produce false, and the connection and file are
			// still released in finally.
			this.callback.onDownloadResult(false);
			e.printStackTrace();
			Log.i("SHLog", e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

}
