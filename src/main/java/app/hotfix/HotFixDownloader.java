/*
 * Gives one shared downloader whose downLoad starts a new FileDownloader thread for each request,
 * plus static file helpers for dotted-version comparison, recursive delete, zip extraction,
 * listing by extension, MD5, stripping a name's extension and reading text. None of the helpers
 * keeps state between calls.
 */
package app.hotfix;

import com.dornebex.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/** Downloads the hotfix zip on its own thread, and the file helpers HotFixManager checks it with. */
public class HotFixDownloader {
	private static HotFixDownloader instance;

	/**
	 * Synchronized on the class, so two threads racing on the first call still share one instance.
	 */
	public static synchronized HotFixDownloader getInstance() {
		if (instance == null) {
			instance = new HotFixDownloader();
		}
		return instance;
	}

	/**
	 * Nothing limits concurrency: two calls start two threads that run side by side.
	 */
	public void downLoad(String dirPath, String fileName, String url, DownloadCallback callback) {
		new Thread(new FileDownloader(this, dirPath, fileName, url, callback)).start();
	}

	/** Whether dotted version a is greater than b: "1.0.10" > "1.0.9". */
	public static boolean compareVersions(String a, String b) {
		// The dot is escaped because split takes a regex, and an unescaped dot would match every
		// character.
		String[] as = a.split("\\."), bs = b.split("\\.");
		for (int i = 0; i < Math.max(as.length, bs.length); i++) {
			// A missing part counts as 0, so "1.0" against "1.0.0" finds every part equal and
			// returns false. A part that is not a number throws NumberFormatException.
			int x = i < as.length ? Integer.parseInt(as[i]) : 0;
			int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	public static void deleteDirectory(String path) {
		File[] files = new File(path).listFiles();
		// listFiles gives null when the path is missing or is not a directory, and the loop then
		// does nothing.
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				deleteDirectory(files[i].getPath());
			} else {
				files[i].delete();
			}
		}
		// Removes the directory once it is emptied, or removes a plain file given as the path.
		// Failed deletes are ignored.
		new File(path).delete();
	}

	public static void unzipFile(File zipFile, String destDir) throws ZipException, IOException {
		byte[] buffer = new byte[8192];
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
			// read returns -1 at the end of the current entry, and getNextEntry then moves to the
			// next one.
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				File file = new File(destDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// An entry may arrive without a directory entry of its own, so its parent folders
				// are made first.
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					for (int len; (len = in.read(buffer)) != -1;) {
						out.write(buffer, 0, len);
					}
				}
			}
		}
	}

	/** Names (not paths) of the files in dir that end in "." + extension. */
	public static List<String> getFiles(String dir, String extension) {
		List<String> names = new ArrayList<>();
		File[] files = new File(dir).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			// The match is case-sensitive and needs the dot: for "jar", "a.jar" matches but
			// "a.JAR" does not.
			if (files[i].isFile() && files[i].getName().endsWith("." + extension)) {
				names.add(files[i].getName());
			}
		}
		return names;
	}

	public static String getFileMD5s(File file) {
		return Md5Util.getFileMD5s(file);
	}

	public static String getFileNameNoEx(String name) {
		int dot = name.lastIndexOf('.');
		// Only the last dot counts: "patch.v2.zip" gives "patch.v2", and a name with no dot is
		// returned unchanged.
		return dot < 0 ? name : name.substring(0, dot);
	}

	/** The file's text, trimmed; "" when it is missing. */
	public static String readFileContent(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			return "";
		}
	}
}
