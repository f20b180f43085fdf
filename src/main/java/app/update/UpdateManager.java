/*
 * Runs an in-app update: it asks the user, downloads the APK, checks it and starts the system
 * installer. The constructor prepares the prompt, the progress dialog, the DownloadInfo and a
 * Downloader, and registers this manager as the download listener; updateGame() then attaches the
 * prompt's buttons and shows it. On confirm, ConfirmDownloadListener starts the download, and
 * DownloadTask calls onProgress and onDownloadResult on the download thread. Failures are posted
 * as codes to resultHandler, whose dialogs offer a retry or report false to the caller's callback.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.dornebex.util.ResourceUtil;
import com.dornebex.util.SHLog;

import java.io.File;

public class UpdateManager implements DownloadListener {

    private final String downloadDir;
    private final String apkName = "release.apk";
    Activity activity;

    private String url = "";
    private String md5 = "";
    private String apkPath;


    private WarnDialog.WarnDialogBuilder warnBuilder;
    private WarnDialog warnDialog;

    ProgressDialog.ProgressDialogBuilder progressBuilder;
    ProgressDialog progressDialog;

    DownloadInfo downloadInfo;
    Downloader downloader;
    DownloadListener downloadListener;


    UpdateCallback forceUpdateCallback;

    public UpdateManager(Activity activityIn, UpdateInfo info) {
        activity = activityIn;
        File file = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Ends with a slash; DownloadTask and apkPath each add "/" before the file name, and the
        // doubled slash still names the same file.
        downloadDir = file.getAbsolutePath() + "/shgame/";
        url = info.getUrl();
        md5 = info.getMd5();
        warnBuilder = new WarnDialog.WarnDialogBuilder(activity);
        warnBuilder.setLeftText(activity.getString(ResourceUtil.getStringId(activity, "sh_update")));
        warnBuilder.setMessage(activity.getString(ResourceUtil.getStringId(activity, "sh_issure_update")));
        warnBuilder.setRightText(activity.getString(ResourceUtil.getStringId(activity, "sh_cancel")));
        // Created before any button listener exists; its click handlers read the builder's
        // listeners at click time, so the ones set later in updateGame() take effect.
        warnDialog = warnBuilder.create();
        progressBuilder = new ProgressDialog.ProgressDialogBuilder(activity);
        progressDialog = progressBuilder.create();

        downloadInfo = new DownloadInfo(apkName, downloadDir, url);
        downloader = new Downloader();
        setUpdateDownloadCallback(UpdateManager.this);
    }


    public void updateGame(UpdateCallback updateCallback) {
        // Kept for the error dialog's cancel path, which reports through this field.
        forceUpdateCallback = updateCallback;
        warnBuilder.setPositiveButton(new ConfirmDownloadListener(UpdateManager.this));
        warnBuilder.setNegativeButton(new UpdateCancelListener(UpdateManager.this, updateCallback));
        warnDialog.show();
    }


    private void installApk(Activity activity, String installPath) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Log.i("SHLog","installPath ="+installPath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.i("SHLog","getPackageName ="+activity.getPackageName());
            Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", new File(installPath));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(new File(installPath)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivity(intent);
    }


    /**
     * Builds a new builder and dialog on each call, replacing warnBuilder; type is passed on so
     * the retry button knows which failure it answers.
     */
    void showSignErrorDialog(Activity activity, int type) {

        warnBuilder = new WarnDialog.WarnDialogBuilder(activity);
        warnBuilder.setLeftText(activity.getString(ResourceUtil.getStringId(activity, "sh_continue_download")));
        warnBuilder.setMessage(activity.getString(ResourceUtil.getStringId(activity, "sh_update_sign_error")));
        warnBuilder.setRightText(activity.getString(ResourceUtil.getStringId(activity, "sh_cancel")));
        warnBuilder.setPositiveButton(new SignErrorRetryListener(UpdateManager.this, type));
        warnBuilder.setNegativeButton(new SignErrorCancelListener(UpdateManager.this));
        warnBuilder.create().show();

    }

    @Override
    public void onProgress(int progress) {
        progressBuilder.setProgress(progress);
    }

    @Override
    public void onDownloadResult(boolean result) {
        if (result == true) {
            SignatureComparer comparer = new SignatureComparer();
            apkPath = downloadDir + "/release.apk";
            // md5 is the encoded string from UpdateInfo; the comparer recovers the expected hash
            // from it.
            SignatureComparer.CompareResult type = comparer.compare(activity, apkPath, md5);
            switch (type) {
            case SIGN_DIFFERENT:
                SHLog.i("签名不一致");
                // These codes match ResultHandler: 0 for a hash mismatch, 1 for an application id
                // mismatch, and 2 below for a failed download or a header that could not be
                // parsed.
                resultHandler.sendEmptyMessage(0);
                break;
            case APPID_DIFFERENT:
                SHLog.i("包名不一致");
                resultHandler.sendEmptyMessage(1);
                break;
            case AllSAME:
                // Installation happens only when both the id and the hash match.
                installApk(activity, apkPath);
                break;
            default:
                break;
            }

        } else {
            SHLog.i("网络读写超时");
            resultHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Field initializers run before the constructor body, so this handler exists before any
     * download starts; it binds to the looper of the thread that constructs the manager.
     */
    Handler resultHandler = new ResultHandler(UpdateManager.this);


    /**
     * The constructor registers this manager here; replacing it changes which listener later
     * downloads report to, including retries.
     */
    public void setUpdateDownloadCallback(DownloadListener updateDownloadCallback) {
        this.downloadListener = updateDownloadCallback;
    }

}
