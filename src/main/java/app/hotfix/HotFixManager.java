/*
 * Fetches hot-fix metadata from the server and decides whether a dex patch archive must be
 * downloaded. When one arrives, it unpacks the archive and checks each dex file's MD5 against a
 * matching text file. hotFixRequest sets up the preferences and cache paths, then posts the
 * request. HotFixRequestListener fills downloadUrl, fixVersion and mixVersion and calls judge,
 * which starts a download through HotFixDownloader that reports back to onDownloadResult. judge
 * and onDownloadResult depend on the fields hotFixRequest sets, so hotFixRequest must run first.
 */
package app.hotfix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.dornebex.util.HttpUtil;
import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SDKSettings;
import com.dornebex.util.SHLog;
import com.dornebex.util.ToastUtil;
import com.dornebex.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipException;

public class HotFixManager implements DownloadCallback {
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private HotFixDownloader downloader;
	private String cacheDir;
	private String dexDir;
	private String zipName = "dex.zip";
	/**
	 * Each failed download or unpack adds one to this count. A new attempt starts only while the
	 * count is below 5, and the count is never reset for the life of the instance.
	 */
	private int retryCount = 0;

	private static HotFixManager instance = null;
	/**
	 * These are package-private so that HotFixRequestListener can set them from the server reply
	 * before it calls judge.
	 */
	String downloadUrl, fixVersion, mixVersion;

	public HotFixManager(Activity activity) {
		// The singleton keeps only the application context, not the activity.
		this.context = activity.getApplicationContext();
	}

	/**
	 * Only the first caller's activity supplies the context, and later arguments are ignored.
	 */
	public static HotFixManager getInstance(Activity activity) {
		if (null == HotFixManager.instance) {
			synchronized (HotFixManager.class) {
				if (null == HotFixManager.instance) {
					HotFixManager.instance = new HotFixManager(activity);
				}
			}
		}
		return HotFixManager.instance;
	}

	/**
	 * 热修复请求
	 */
	public void hotFixRequest() {
		prefs = this.context.getSharedPreferences("hotfix", Context.MODE_PRIVATE);
		this.editor = this.prefs.edit();
		// The archive is stored at cacheDir/dex.zip, in the app-specific external pictures
		// directory, and is unpacked into cacheDir/dex/.
		File file = this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		this.cacheDir = file.getAbsolutePath();
		this.dexDir = cacheDir + "/dex/";

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("model", Utils.toURLEncoded(SDKSettings.model));
		params.put("sdk_ver", Utils.toURLEncoded(SDKSettings.SDK_VERSION));
		params.put("version", Utils.toURLEncoded(SDKSettings.version));

		// The listener is built with a null activity and a message string read from resources.
		HttpUtil.doPostAsync(1, "index/hot_update", params,
				new HotFixRequestListener(this, null, this.context.getString(ResourceUtil.getStringId(this.context, "shsdk_upload_applist"))));

	}

	/**
	 * 热修复判断
	 */
	public void judge() {
		// From Android 6.0 the storage write permission is checked at run time. Without it a toast
		// is shown, and nothing is downloaded or deleted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int write_per = this.context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (write_per != PackageManager.PERMISSION_GRANTED) {
				ToastUtil.show(this.context, this.context.getString(ResourceUtil.getStringId(this.context, "sh_miss_per")));
				return;
			}
		}
		// fix_ver holds the patch version last staged and committed in onDownloadResult.
		String match_ver = this.prefs.getString("fix_ver", null);

		// An empty or missing hot_update_url leaves the existing patch directory untouched.
		if (!TextUtils.isEmpty(downloadUrl)) {
			// A download is considered only when compareVersions(fixVersion, SDK_VERSION) holds
			// and SDK_VERSION either passes compareVersions against mixVersion or equals it.
			// Otherwise the whole cache directory is deleted.
			if (HotFixDownloader.compareVersions(fixVersion, SDKSettings.SDK_VERSION) && (HotFixDownloader.compareVersions(SDKSettings.SDK_VERSION, mixVersion) || mixVersion.equals(SDKSettings.SDK_VERSION))) {
				File dexFile = new File(dexDir);
				if (!dexFile.exists()) {
					SHLog.i("dex文件夹不存在，开始下载");
					this.downloader = HotFixDownloader.getInstance();
					this.downloader.downLoad(cacheDir, zipName, downloadUrl, this);
				} else if (!fixVersion.equals(match_ver)) {
					SHLog.i("dex文件夹存在，fix_sdk变了，重新下载");
					HotFixDownloader.deleteDirectory(cacheDir);
					this.downloader = HotFixDownloader.getInstance();
					this.downloader.downLoad(cacheDir, zipName, downloadUrl, this);
				} else {
					SHLog.i("dex文件夹存在，fix_sdk没变，不下载");
				}
			} else {
				SHLog.i("现版本大于热修复版本，删除整个目录");
				HotFixDownloader.deleteDirectory(cacheDir);
			}
		}
	}

	@Override
	public void onDownloadResult(boolean res) {
		// 热修复下载结果
		if (res) {
			SHLog.i("dex下载成功");
			File file = new File(cacheDir + "/" + zipName);
			try {
				if (!file.exists()) {
					return;
				}
				HotFixDownloader.unzipFile(file, dexDir);
				SHLog.i("解压成功");

				// fix_ver is only staged in the editor here. It reaches storage with the first
				// commit, which happens after a dex file matches its hash.
				this.editor.putString("fix_ver", fixVersion);
				// Each name from getFiles is joined to dexDir. Its expected hash is read from the
				// .txt file whose name getFileNameNoEx derives from it.
				List<String> list = HotFixDownloader.getFiles(dexDir, "dex");
				for (int i = 0; i < list.size(); i++) {
					File f_dex = new File(dexDir + list.get(i));
					String dex_md5 = HotFixDownloader.getFileMD5s(f_dex);
					File f_txt = new File(dexDir + HotFixDownloader.getFileNameNoEx(list.get(i)) + ".txt");
					String txt_md5 = HotFixDownloader.readFileContent(f_txt);

					SHLog.i("f_dex存在 = " + f_dex.exists());
					SHLog.i("f_txt存在 = " + f_txt.exists());
					SHLog.i("dex_md5 = " + dex_md5);
					SHLog.i("txt_md5 = " + txt_md5);

					// The computed hash is stored under the dex file's full path as the key.
					this.editor.putString(dexDir + list.get(i), dex_md5);
					// A single mismatch deletes the whole cache directory, including the archive
					// and the unpacked files, and stops checking the remaining files.
					if (dex_md5.equals(txt_md5)) {
						this.editor.commit();
					} else {
						SHLog.i("md5校验失败，删除整个目录");
						HotFixDownloader.deleteDirectory(cacheDir);
						return;
					}
				}
			} catch (ZipException e) {
				// A corrupt archive waits two seconds on the thread that delivered this callback,
				// then downloads again while retryCount is below 5.
				e.printStackTrace();

				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				SHLog.i("解压失败,重新下载");
				this.retryCount++;
				if (this.retryCount < 5) {
					this.downloader = HotFixDownloader.getInstance();
					this.downloader.downLoad(cacheDir, zipName, this.downloadUrl, this);
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				SHLog.i("解压失败,重新下载");

				try {
					Thread.sleep(2 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.retryCount++;
				if (this.retryCount < 5) {
					this.downloader = HotFixDownloader.getInstance();
					this.downloader.downLoad(cacheDir, zipName, this.downloadUrl, this);
				}
			}
		} else {
			SHLog.i("dex下载失败");
			// For example, the first failure makes the count 1 and a retry starts. The fifth
			// failure makes it 5, and no further download starts.
			this.retryCount++;
			if (this.retryCount < 5) {
				this.downloader = HotFixDownloader.getInstance();
				this.downloader.downLoad(cacheDir, zipName, this.downloadUrl, this);
			}
		}
	}
}
