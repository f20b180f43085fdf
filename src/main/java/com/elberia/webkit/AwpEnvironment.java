/*
 * Installs a downloadable WebView core into the app process and makes the platform WebView use it.
 * init reads manifest metadata and rejects old SDKs, x86 devices and incompatible provider
 * interfaces. It then checks that the core APK and two native libraries exist under the
 * app-private awp directory; if they are missing, an AwpCorePrepareTask copies the APK from
 * external storage or downloads it with resume support, then injects it. When the core is present,
 * init prepends the APK's dex elements to the app class loader, builds the core's factory provider
 * by reflection and stores it in WebViewFactory.sProviderInstance. Each outcome is passed to a
 * Callback thread, and the singleton then serves extension, statics and debugging calls through
 * the stored factory.
 */
package com.elberia.webkit;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * {@link AwpEnvironment} 类是引入AWP Core的入口，管理AWP Core绝大多数内部操作。
 */
@SuppressLint("StaticFieldLeak")
public final class AwpEnvironment {

    /**
     * Tag used by every warning and error this class logs.
     */
    private static final String LOGTAG = "AwpEnvironment";

    /**
     * Lazily created singleton shared by getInstance and init; all instance state below lives on
     * it.
     */
    private static AwpEnvironment instance;

    /**
     * Read from the manifest metadata key AWPSDKAppID; becomes an empty string when the metadata
     * bundle can't be read, and StateReport sends it as awp-appid.
     */
    String appId;
    /**
     * Download URL from the AWPSDKUpdate metadata for 32-bit processes; when empty, downloadCore
     * builds a default URL with query parameters instead.
     */
    private String updateUrl;
    /**
     * Same as updateUrl but taken when is64Bit reports a 64-bit process.
     */
    private String updateUrl64;
    /**
     * Set to true only at the end of a successful install in init; getAwpExtension and
     * getSharedStatics return null while it is false.
     */
    private boolean awpEnabled;
    /**
     * Context passed to init; every directory, preference, permission and package lookup goes
     * through it, so the other instance methods need init to have run first.
     */
    Context context = null;
    /**
     * When true, downloadCore skips the network download unless Wi-Fi is connected; the copy from
     * external storage is still tried first.
     */
    private boolean wifiOnly = false;
    /**
     * Background task that fetches and injects the core; init starts a new one only when none
     * exists or the previous one has FINISHED, so repeated init calls don't run two downloads at
     * once.
     */
    private AwpCorePrepareTask prepareTask;

    /**
     * Factory provider built from the core and stored in WebViewFactory; the reflective calls
     * below are invoked on it.
     */
    private Object factoryProvider;
    /**
     * Core factory class; stays null until init reaches the install step.
     */
    private Class<?> factoryClass = null;
    /**
     * Cached reflective lookups so each method is resolved only once per process.
     */
    private Method debuggingMethod;
    private Method sharedStaticsMethod;

    /**
     * Private so the only instance comes from getInstance.
     */
    private AwpEnvironment() {
        awpEnabled = false;
    }

    /**
     * 将系统WebView数据库中的Cookie导入CookieManager，成功后写入锁文件，只导入一次
     */
    static void importCookies(Context context) {
        // The lock file marks a finished import; AwpCorePrepareTask deletes it after preparing a
        // core so the import runs again.
        File lockFile = new File(context.getFilesDir(), "cookies.lock");
        if (lockFile.exists())
            return;
        // The cookie database in the app's webview directory; without it there is nothing to
        // import.
        File cookiesFile = new File(context.getDir("webview", Context.MODE_PRIVATE), "Cookies");
        if (!cookiesFile.exists())
            return;
        SQLiteDatabase db = null;
        try {
            // The file was checked to exist above, so this opens the existing database rather than
            // creating one.
            db = SQLiteDatabase.openOrCreateDatabase(cookiesFile, null);
            if (null == db)
                return;
            // For every row, host_key is used as the cookie URL and name=value as the cookie
            // string; other columns are ignored.
            Cursor cursor = db.rawQuery("select * from cookies", null);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            while (cursor.moveToNext()) {
                cookieManager.setCookie(cursor.getString(cursor.getColumnIndex("host_key")),
                        cursor.getString(cursor.getColumnIndex("name")) + "="
                                + cursor.getString(cursor.getColumnIndex("value")));
            }
            // The lock is written only after all rows are copied; any failure deletes it so the
            // next call retries the whole import.
            lockFile.createNewFile();
        } catch (Throwable e) {
            lockFile.delete();
        } finally {
            if (null != db)
                db.close();
        }
    }

    /**
     * 以POST方式把数据发送到统计服务器，忽略所有错误
     */
    static void sendPing(String data) {
        // Null or empty data sends nothing.
        if (TextUtils.isEmpty(data))
            return;
        HttpURLConnection conn = null;
        try {
            // Newlines are removed so a multi-line JSON string goes out as a single line of body.
            String body = data.replace("\n", "");
            conn = openConnection("https://ping.vendor.example");
            // Only a 2-second connect timeout is set; the response read uses the default read
            // timeout.
            conn.setConnectTimeout(2000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.connect();
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes());
            os.flush();
            os.close();
            // Reading the response code waits for the request to complete; the code itself is
            // ignored, as are all errors.
            conn.getResponseCode();
        } catch (Throwable e) {
        } finally {
            try {
                if (null != conn)
                    conn.disconnect();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * 获取Environment实例，单例模式
     *
     * @return Environment实例
     */
    public static AwpEnvironment getInstance() {
        // Creation happens under the class lock so concurrent first callers get the same instance.
        synchronized (AwpEnvironment.class) {
            if (null == instance) {
                instance = new AwpEnvironment();
            }
        }
        return instance;
    }

    /**
     * 初始化Awp环境
     *
     * @param context  Context对象
     * @param wifiOnly 是否只在Wifi下载Awp的Core
     * @return 初始化的是否成功
     */
    public static boolean init(Context context, boolean wifiOnly) {
        // A null context can't be recovered from, so it is the one case that throws instead of
        // reporting through a Callback.
        if (null == context) {
            throw new RuntimeException("FATAL: AWP needs a valid Context!");
        }
        AwpEnvironment env = getInstance();
        env.context = context;
        env.wifiOnly = wifiOnly;
        // Reset on each call so a repeated init starts from the disabled state.
        env.awpEnabled = false;

        // Becomes true when the crash flag is set and the app hasn't been updated; it skips the
        // install path.
        boolean exceptionReported = false;
        try {
            ApplicationInfo appInfo = null;
            try {
                // If the app has no metadata bundle, metaData is null and the calls throw, leaving
                // all three values empty strings; a single missing key yields null instead.
                appInfo = env.context.getPackageManager().getApplicationInfo(env.context.getPackageName(), PackageManager.GET_META_DATA);
                env.appId = appInfo.metaData.getString("AWPSDKAppID");
                env.updateUrl = appInfo.metaData.getString("AWPSDKUpdate");
                env.updateUrl64 = appInfo.metaData.getString("AWPSDKUpdate64");
            } catch (Throwable e) {
                env.appId = "";
                env.updateUrl = "";
                env.updateUrl64 = "";
            }

            // Checks in order: SDK below 16, x86 primary ABI, then whether AwpWebViewProvider
            // implements the platform provider interface; the first match disables AWP and reports
            // its code.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                env.awpEnabled = false;
                new Thread(env.new Callback(Callback.ERROR_SDK_TOO_OLD)).start();
            } else if (isX86()) {
                env.awpEnabled = false;
                new Thread(env.new Callback(Callback.ERROR_CPU_X86)).start();
            } else if (!Class.forName("android.webkit.WebViewProvider").isAssignableFrom(AwpWebViewProvider.class)) {
                env.awpEnabled = false;
                new Thread(env.new Callback(Callback.ERROR_UNSUPPORTED_WEBVIEW)).start();
            } else {
                File awpDir = env.getAwpDir();
                boolean hasCore = false;
                // The core counts as present only when the APK and both native libraries in
                // core_shared are non-empty; length() is 0 for a missing file, so absent and empty
                // files are treated alike.
                File apkFile = new File(awpDir, "awp_core.apk");
                if (0 != apkFile.length()) {
                    File soFile = new File(env.getSharedCoreDir(), "libsogouwebview.so");
                    if (0 != soFile.length()) {
                        soFile = new File(env.getSharedCoreDir(), "libsogouwebview_plat_support.so");
                        if (0 != soFile.length()) {
                            hasCore = true;
                        }
                    }
                }

                if (!hasCore) {
                    // The task downloads and injects in the background; this launch stays
                    // disabled, and a later init finds the prepared core.
                    if (null == env.prepareTask || AsyncTask.Status.FINISHED == env.prepareTask.getStatus()) {
                        env.prepareTask = env.new AwpCorePrepareTask();
                        env.prepareTask.execute();
                    }
                    env.awpEnabled = false;
                    new Thread(env.new Callback(Callback.ERROR_PREPARING)).start();
                } else {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(env.context);
                    // The awp_exception flag is honoured only while the app's install time equals
                    // the recorded awp_update_time; a different time means the package was
                    // updated, so the flag is cleared and init continues.
                    long recordedTime = preferences.getLong("awp_update_time", 0);
                    long installedTime = env.getLastUpdateTime();
                    if (preferences.getBoolean("awp_exception", false)) {
                        // For example, recorded 0 and installed time 1000 clears the flag, while
                        // equal values report ERROR_EXCEPTION and stop.
                        if (installedTime != recordedTime) { // 有更新
                            preferences.edit().putBoolean("awp_exception", false).apply();
                        } else { // 无更新
                            exceptionReported = true;
                            env.awpEnabled = false;
                            new Thread(env.new Callback(Callback.ERROR_EXCEPTION)).start();
                        }
                    }
                    if (!exceptionReported) {
                        // sProviderInstance is non-null once the platform has chosen a provider,
                        // e.g. after a WebView was created; in that case it isn't replaced and
                        // init reports ERROR_SHOULD_NONE_FACTORY.
                        Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
                        Field field =
                                factoryClass.getDeclaredField("sProviderInstance");
                        field.setAccessible(true);
                        Object sProviderInstance = field.get(null);
                        if (sProviderInstance != null) {
                            env.awpEnabled = false;
                            new Thread(env.new Callback(Callback.ERROR_SHOULD_NONE_FACTORY)).start();
                        } else {
                            // Injects awp_core.apk, using core_private as the optimized dex output
                            // directory.
                            if (!injectDexElements(
                                    env.getAwpDir().getAbsolutePath() + File.separator
                                            + "awp_core.apk", env.getPrivateCoreDir().getAbsolutePath(), context)) {
                                env.awpEnabled = false;
                                new Thread(env.new Callback(Callback.ERROR_INJECT_FAILED)).start();
                            } else {
                                // The core version is checked only after injection; an outdated
                                // core is wiped rather than installed.
                                if (needsUpdate()) {
                                    // Removes the awp directory, the paks directory and, when
                                    // external storage is mounted and writable, both external awp
                                    // and .awp backups, so the next preparation starts from
                                    // nothing.
                                    env.deleteRecursively(env.getAwpDir());
                                    assert env.context != null;
                                    File internalCoreDir = new File(context.getDir("sogou_webview", Context.MODE_PRIVATE), "paks");
                                    if (!internalCoreDir.exists()) {
                                        internalCoreDir.mkdir();
                                    }
                                    env.deleteRecursively(internalCoreDir);
                                    if (Environment.MEDIA_MOUNTED
                                            .equals(Environment.getExternalStorageState())) {
                                        if (env.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                            env.deleteRecursively(new File(Environment.getExternalStorageDirectory(),
                                                    "awp"));
                                            env.deleteRecursively(new File(Environment.getExternalStorageDirectory(),
                                                    ".awp"));
                                        }
                                    }
                                    env.awpEnabled = false;
                                    new Thread(env.new Callback(Callback.ERROR_CORE_OUTDATED)).start();
                                } else {
                                    // The provider is built with (context, true) and written into
                                    // sProviderInstance, so WebViews created afterwards get their
                                    // providers from the core.
                                    env.factoryClass = Class.forName(
                                            "com.sogou.com.android.webview.chromium.WebViewChromiumFactoryProvider");
                                    Constructor<?> constructor = env.factoryClass
                                            .getConstructor(Context.class, boolean.class);
                                    env.factoryProvider = constructor.newInstance(context, true);
                                    field.set(null, env.factoryProvider);
                                    env.awpEnabled = true;
                                    // On Lollipop and later, WebViewFactory.sPackageInfo is set to
                                    // the host app's own PackageInfo, taken from the initial
                                    // Application returned by AppGlobals.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && env.awpEnabled) {
                                        // modify sPackageInfo
                                        Class<?> appGlobalsClass = Class.forName("android.app.AppGlobals");
                                        Method method = appGlobalsClass
                                                .getMethod("getInitialApplication");
                                        Application application = (Application) method.invoke(null);
                                        String packageName = application.getPackageName();
                                        Field sPackageInfo = factoryClass.getDeclaredField
                                                ("sPackageInfo");
                                        sPackageInfo.setAccessible(true);
                                        PackageManager pm = application.getPackageManager();
                                        sPackageInfo.set(null, pm.getPackageInfo(packageName, 0));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any throwable on the way (reflection, provider construction, package lookups) clears
            // the provider reference and reports ERROR_INIT_FAILED.
            env.factoryProvider = null;
            env.awpEnabled = false;
            new Thread(env.new Callback(Callback.ERROR_INIT_FAILED)).start();
        } finally {
            // Success is reported only when AWP ended up enabled; Callback.run returns at once for
            // SUCCESS.
            if (env.awpEnabled) {
                new Thread(env.new Callback(Callback.SUCCESS)).start();
            }
        }

        // Returns the same singleton flag the steps above set.
        return getInstance().getAwpEnabled();
    }

    /**
     * 获取Awp是否已开启
     *
     * @return Awp是否成功开启
     */
    public final boolean getAwpEnabled() {
        return awpEnabled;
    }

    /**
     * 获取 {@link AwpExtension}的实例
     *
     * @param webView WebView
     * @return {@link AwpExtension} 的实例
     */
    public final AwpExtension getAwpExtension(final WebView webView) {
        // Reads the WebView's private mProvider and casts it to AwpWebViewProvider; any failure,
        // including a WebView whose provider is of another type, yields null.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && null != webView
                    && awpEnabled) {
                Class<?> webViewClass = Class.forName("android.webkit.WebView");
                Field field = webViewClass.getDeclaredField("mProvider");
                field.setAccessible(true);
                AwpWebViewProvider awpWebViewProvider = (AwpWebViewProvider) field.get(webView);
                return (null == awpWebViewProvider) ? null : awpWebViewProvider.getExtension();
            } else {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 获取 {@link AwpSharedStatics} 的实例
     *
     * @return {@link AwpSharedStatics} 的实例
     */
    public final AwpSharedStatics getSharedStatics() {
        // Needs both awpEnabled and factoryClass; the method lookup is cached on first use and any
        // reflective failure gives null.
        try {
            if (awpEnabled) {
                if (null == factoryClass)
                    return null;
                if (null == sharedStaticsMethod) {
                    sharedStaticsMethod = factoryClass
                            .getMethod("getSharedStatics");
                }
                return (AwpSharedStatics) sharedStaticsMethod
                        .invoke(factoryProvider);
            } else {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 打开/关闭Web content的debugging模式
     *
     * @param enabled 是否打开网页debug模式
     */
    public final void setAwpDebuggingEnabled(boolean enabled) {
        // Tries the core's own debugging switch first; when that fails, for instance because
        // factoryClass is still null, it falls back to the platform switch on KitKat and later and
        // does nothing below KitKat.
        try {
            if (null == debuggingMethod) {
                debuggingMethod = factoryClass.getMethod(
                        "setWebContentsDebuggingEnabled", boolean.class);
            }
            debuggingMethod.invoke(factoryProvider, enabled);
        } catch (Throwable e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(enabled);
            }
        }
    }

    private static boolean needsUpdate() {
        try {
            String version = AwpVersion.getAwpCoreVersion();
            if (TextUtils.isEmpty(version))
                return true;
            if (version.equals("1.0.0.0"))
                return false;
            String[] temp = version.split("\\.");
            int major = Integer.parseInt(temp[0]);
            return (major < 3);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Depth first, so a directory's children are removed before the directory itself; delete
     * failures are ignored.
     */
    private void deleteRecursively(File file) {
        if (null == file || !file.exists())
            return;
        if (file.isDirectory()) {
            for (File temp : file.listFiles()) {
                deleteRecursively(temp);
            }
        }
        file.delete();
    }

    /**
     * getDir creates the app-private awp directory on demand.
     */
    private File getAwpDir() {
        assert context != null;
        return context.getDir("awp", Context.MODE_PRIVATE);
    }

    /**
     * core_private holds the optimized dex output of injection and is created when first asked
     * for.
     */
    private File getPrivateCoreDir() {
        File privateDir = new File(getAwpDir(), "core_private");
        if (!privateDir.exists()) {
            privateDir.mkdir();
        }
        return privateDir;
    }

    /**
     * core_shared holds the two native libraries that init checks for; created when first asked
     * for.
     */
    private File getSharedCoreDir() {
        File sharedDir = new File(getAwpDir(), "core_shared");
        if (!sharedDir.exists()) {
            sharedDir.mkdir();
        }
        return sharedDir;
    }

    /**
     * False when there is no Wi-Fi NetworkInfo or the lookup fails.
     */
    private boolean isWifiConnected() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                return wifiNetworkInfo.isConnected();
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Looks for awp/64 or awp/32 by process bitness, preferring the visible directory over its
     * dot-prefixed hidden twin; a read-only mount is accepted because only reading is needed.
     */
    private boolean copyFromExternalStorage() {
        try {
            boolean write = false;
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                if (hasPermission("android.permission.READ_EXTERNAL_STORAGE")) {
                    String path = is64Bit(context) ? "awp/64" : "awp/32";
                    File externalDir = Environment.getExternalStorageDirectory();
                    File externalCoreDir = new File(externalDir, path);
                    File externalCoreDir_hidden = new File(externalDir, "." + path);
                    if (externalCoreDir.exists() || externalCoreDir_hidden.exists()) {
                        // The APK is copied only when it exists and is non-empty.
                        File apkFile = new File(externalCoreDir.exists() ? externalCoreDir : externalCoreDir_hidden, "awp_core.apk");
                        if (apkFile.exists() && 0 != apkFile.length()) {
                            File internalApkFile = new File(getAwpDir(), "awp_core.apk");
                            if (!internalApkFile.exists()) {
                                internalApkFile.createNewFile();
                            }
                            // write is true only when the copy succeeded, and it is the method's
                            // result.
                            write = copyFile(apkFile, internalApkFile);
                            // After a successful copy from the visible directory, the APK is
                            // renamed into the hidden directory and the whole visible awp tree is
                            // deleted.
                            if (write && externalCoreDir.exists()) {
                                apkFile.renameTo(new File(externalCoreDir_hidden, "awp_core.apk"));
                                externalCoreDir = new File(externalDir, "awp");
                                deleteRecursively(externalCoreDir);
                            }
                        }
                    }
                }
            }
            return write;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Copies the whole source in one transferTo call; on an error both channels are closed and
     * false returned, while a failure of close itself propagates as IOException.
     */
    private static boolean copyFile(File src, File dst) throws IOException {
        FileChannel inFc = null;
        FileChannel outFc = null;
        try {
            inFc = new FileInputStream(src).getChannel();
            outFc = new FileOutputStream(dst).getChannel();
            inFc.transferTo(0, inFc.size(), outFc);
        } catch (Throwable t) {
            if (null != inFc)
                inFc.close();
            if (null != outFc)
                outFc.close();
            return false;
        }
        if (null != inFc)
            inFc.close();
        if (null != outFc)
            outFc.close();
        return true;
    }

    /**
     * Checks the permission for this process's pid and uid; false on any error.
     */
    private boolean hasPermission(String permission) {
        try {
            int status = context.checkPermission(permission, Process.myPid(),
                    Process.myUid());
            return (status == PackageManager.PERMISSION_GRANTED);
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Package lastUpdateTime, or 0 when it can't be read; init compares it with the stored
     * awp_update_time.
     */
    private long getLastUpdateTime() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Throwable e) {
        }
        return 0;
    }

    /**
     * App versionCode sent as the app parameter of the default URL; 1 when it can't be read.
     */
    private long getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
        }
        return 1;
    }

    /**
     * Order: external-storage copy first, then the Wi-Fi gate, then URL choice, so a backed-up
     * core is reused without any network access.
     */
    private boolean downloadCore() {
        if (copyFromExternalStorage())
            return true;
        if (wifiOnly) {
            if (!isWifiConnected())
                return false;
        }

        String downloadUrl = null;
        final String url;
        final boolean is64 = is64Bit(context);
        if (is64)
            url = updateUrl64;
        else
            url = updateUrl;
        // Without a configured URL, the built-in default is used; it already contains '?', so pkg,
        // awp and app parameters are joined with '&'.
        if (TextUtils.isEmpty(url)) {
            if (is64)
                downloadUrl = "https://download.vendor.example/fwlink?linkid=1008";
            else
                downloadUrl = "https://download.vendor.example/fwlink?linkid=1007";
            String urlParams = "pkg=" + context.getPackageName() + "&awp=" + AwpVersion.getAwpVersion()
                    + "&app=" + getVersionCode();
            if (downloadUrl.indexOf("?") > 0)
                downloadUrl += "&" + urlParams;
            else
                downloadUrl += "?" + urlParams;
        } else
            downloadUrl = url;
        if (TextUtils.isEmpty(downloadUrl))
            return false;

        InputStream is = null;
        HttpURLConnection conn = null;
        RandomAccessFile raf = null;
        try {
            // The download goes into awp_core.apk.tmp and its existing length becomes the Range
            // start, so an interrupted download resumes; 300000 bytes on disk sends Range:
            // bytes=300000-.
            File dst = new File(getAwpDir(), "awp_core.apk.tmp");
            if (!dst.exists()) {
                dst.createNewFile();
            }
            long start_pos = dst.length();

            // Redirects are followed by hand and only for 302: each hop opens the previous
            // response's Location, and a redirect from HTTPS to a non-HTTPS location ends the
            // download with false. Any other status leaves the loop.
            while (true) {
                if (conn == null) {
                    conn = openConnection(downloadUrl);
                } else {
                    String loc = conn.getHeaderField("Location");
                    if (conn instanceof HttpsURLConnection && !loc.startsWith("https:"))
                        return false;
                    conn = openConnection(loc);
                }
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Referer", downloadUrl);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Linux; U; Android 2.2; zh-cn;) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Range", "bytes=" + start_pos + "-");
                conn.connect();
                if (conn.getResponseCode() != HttpURLConnection.HTTP_MOVED_TEMP) {
                    break;
                }
            }
            // 200 means the server ignored Range, so writing restarts at 0; 206 appends at
            // start_pos. setLength cuts off any stale tail, and mode rwd writes content
            // synchronously to the device.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK
                    || conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                is = conn.getInputStream();
                byte[] buf = new byte[16384];
                int size = 0;
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
                    start_pos = 0;
                raf = new RandomAccessFile(dst, "rwd");
                raf.setLength(start_pos);
                raf.seek(start_pos);
                while ((size = is.read(buf)) != -1) {
                    raf.write(buf, 0, size);
                }
            } else
                return false;

            // A file under 10240 bytes is deleted, so the rename below fails and the method
            // returns false.
            if (dst.length() < 10240)
                dst.delete();

            // Any old core is removed first so the temp file can take its name.
            File core = new File(getAwpDir(), "awp_core.apk");
            if (core.exists()) {
                core.delete();
            }
            return dst.renameTo(core);
        } catch (Throwable e) {
        } finally {
            try {
                if (null != conn)
                    conn.disconnect();
            } catch (Throwable t) {
            }
            try {
                if (null != is)
                    is.close();
            } catch (Throwable t) {
            }
            try {
                if (null != raf)
                    raf.close();
            } catch (Throwable t) {
            }
            // A zero-length core left behind is removed, so init and the prepare task treat it as
            // missing.
            try {
                File core = new File(getAwpDir(), "awp_core.apk");
                if (0 == core.length())
                    core.delete();
            } catch (Throwable t) {
            }
        }
        return false;
    }

    @SuppressLint("TrulyRandom")
    private static HttpURLConnection openConnection(String url)
            throws IOException {
        // Plain http uses the default connection; other schemes are cast to HttpsURLConnection.
        URL u = new URL(url);
        String protocol = u.getProtocol();
        if (protocol.equals("http")) {
            return (HttpURLConnection) u.openConnection();
        }
        HttpsURLConnection conn = (HttpsURLConnection) u.openConnection();
        try {
            // TLS uses the AndroidOpenSSL provider with default key and trust managers; if the
            // context can't be built, null is returned and the caller's next call on it throws
            // into its own catch.
            SSLContext sslContext = SSLContext.getInstance("TLS", "AndroidOpenSSL");
            sslContext.init(null, null, new SecureRandom());
            conn.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Throwable t) {
            return null;
        }
        return conn;
    }

    /**
     * Uses the primary ABI (first of SUPPORTED_ABIS on Lollipop and later, CPU_ABI before); "x86"
     * matches both x86 and x86_64. Errors count as not x86.
     */
    private static boolean isX86() {
        try {
            String abi = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] abis = Build.SUPPORTED_ABIS;
                if (abis.length > 0)
                    abi = abis[0];
            } else {
                abi = Build.CPU_ABI;
            }
            return abi.contains("x86");
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * KitKat and older are always treated as 32-bit, Marshmallow and later ask Process.is64Bit,
     * and 5.x asks the class loader for the path of the art library, where lib64 in it means
     * 64-bit. On any failure the primary ABI containing arm64 decides.
     */
    private static boolean is64Bit(Context context) {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                return false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Process.is64Bit();
            } else {
                ClassLoader loader = context.getClassLoader();
                Method m = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
                String path = (String) m.invoke(loader, "art");
                if (null != path) {
                    return path.contains("lib64");
                } else {
                    return false;
                }
            }
        } catch (Throwable t) {
            String abi;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] abis = Build.SUPPORTED_ABIS;
                if (abis.length > 0)
                    abi = abis[0];
                else
                    abi = null;
            } else {
                abi = Build.CPU_ABI;
            }
            return (null != abi) && (abi.contains("arm64"));
        }
    }

    /**
     * Fails at once when BaseDexClassLoader is absent. The APK is loaded into a DexClassLoader
     * with the app loader as parent, only to borrow its dex element array.
     */
    private static boolean injectDexElements(String dexPath, String dexOutputDir, Context context) {
        try {
            Class.forName("dalvik.system.BaseDexClassLoader");
        } catch (Throwable t) {
            return false;
        }

        PathClassLoader pathClassLoader = (PathClassLoader) context.getClassLoader();
        DexClassLoader dexClassLoader = new DexClassLoader(dexPath, dexOutputDir, null, context.getClassLoader());
        try {
            Object dexPathList = getPathList(pathClassLoader);
            Object corePathList = getPathList(dexClassLoader);
            Object appElements = getDexElements(dexPathList);
            Object coreElements = getDexElements(corePathList);

            // Builds one array with core elements first and app elements after, so a class present
            // in both resolves from the core. For example 2 core and 3 app elements give 5,
            // indices 0-1 from the core and 2-4 from the app.
            Object dexElements = Array.newInstance(Array.get(appElements, 0).getClass(),
                    Array.getLength(appElements) + Array.getLength(coreElements));
            int i = 0;
            while (i < Array.getLength(coreElements)) {
                Array.set(dexElements, i, Array.get(coreElements, i));
                i++;
            }
            int j = 0;
            while (j < Array.getLength(appElements)) {
                Array.set(dexElements, Array.getLength(coreElements) + j, Array.get(appElements, j));
                j++;
            }

            // The combined array replaces dexElements in the app loader's own path list, so the
            // app class loader sees core classes from now on.
            Object pathList = getPathList(pathClassLoader);
            Field elementsField = pathList.getClass().getDeclaredField("dexElements");
            elementsField.setAccessible(true);
            elementsField.set(pathList, dexElements);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * pathList is declared on BaseDexClassLoader, so this works for both PathClassLoader and
     * DexClassLoader.
     */
    private static Object getPathList(BaseDexClassLoader baseDexClassLoader) throws NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {
        Field pathListField = BaseDexClassLoader.class
                .getDeclaredField("pathList");
        pathListField.setAccessible(true);
        return pathListField.get(baseDexClassLoader);
    }

    /**
     * Reads the private dexElements array from a DexPathList object.
     */
    private static Object getDexElements(Object dexPathList) throws NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {
        Field dex = dexPathList.getClass().getDeclaredField("dexElements");
        dex.setAccessible(true);
        return dex.get(dexPathList);
    }

    // Collects device and app details and reports them together with the given state
    private static class StateReport implements Runnable {
        /**
         * The environment provides the context and appId for the report; state is the value sent
         * as awp-state.
         */
        private AwpEnvironment environment;
        private int state;

        StateReport(AwpEnvironment environment, int state) {
            this.environment = environment;
            this.state = state;
        }

        @Override
        public void run() {
            try {
                // State 0 first imports the old WebView cookies, then the report is sent.
                if (this.state == 0) {
                    importCookies(this.environment.context);
                }
                // Fields sent: device model, android_id, SDK level, package name, app label, app
                // id, AWP version and state, posted through sendPing; every error is swallowed.
                JSONObject json = new JSONObject();
                json.put("awp-androidmodel", Build.MODEL);
                json.put("awp-androidid", Settings.Secure.getString(this.environment.context.getContentResolver(), "android_id"));
                json.put("awp-androidversion", Build.VERSION.SDK_INT);
                json.put("awp-packagename", this.environment.context.getPackageName());
                PackageManager packageManager = this.environment.context.getPackageManager();
                json.put("awp-appname", (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(this.environment.context.getPackageName(), 0)));
                json.put("awp-appid", TextUtils.isEmpty(this.environment.appId) ? "" : this.environment.appId);
                json.put("awp-version", AwpVersion.getAwpVersion());
                json.put("awp-state", this.state);
                sendPing(json.toString());
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Runs on its own thread and logs a warning for each non-success status; the numeric status is
     * the code shown in the log message.
     */
    private class Callback implements Runnable {
        private static final int SUCCESS = 0;
        private static final int ERROR_INIT_FAILED = -1;
        private static final int ERROR_SDK_TOO_OLD = -2;
        private static final int ERROR_UNSUPPORTED_WEBVIEW = -3;
        private static final int ERROR_EXCEPTION = -4;
        private static final int ERROR_CPU_X86 = -5;
        private static final int ERROR_CORE_OUTDATED = -6;
        private static final int ERROR_PREPARING = 1;
        private static final int ERROR_INJECT_FAILED = 2;
        private static final int ERROR_SHOULD_NONE_FACTORY = 3;
        /**
         * One of the status constants above, fixed at construction.
         */
        private int status;

        private Callback(int status) {
            this.status = status;
        }

        @Override
        public void run() {
            if (status == SUCCESS) {
                return;
            }
            // The message prefix carries the status code; ERROR_INJECT_FAILED, for example, logs
            // "AWP2: Failed to inject Dex elements".
            String message = "AWP" + status;
            switch (status) {
                case ERROR_INIT_FAILED:
                    message += ": Failed to initialize AWP";
                    Log.w(LOGTAG, message);
                    break;
                case ERROR_CPU_X86:
                    message += ": Chipset not supported";
                    Log.w(LOGTAG, message);
                    break;
                case ERROR_EXCEPTION:
                    message += ": Used crash during last launch";
                    Log.w(LOGTAG, message);
                    break;
                case ERROR_PREPARING:
                    message += ": Preparing AWP Core";
                    Log.w(LOGTAG, message);
                    break;
                case ERROR_SDK_TOO_OLD:
                    message += ": Android version too old";
                    Log.w(LOGTAG, message);
                    break;
                case ERROR_UNSUPPORTED_WEBVIEW:
                    message += ": SDK not supported";
                    Log.w(LOGTAG, message);
                    break;
                case ERROR_INJECT_FAILED:
                    message += ": Failed to inject Dex elements";
                    Log.w(LOGTAG, message);
                    break;
                case ERROR_CORE_OUTDATED:
                    message += ": AWP Core outdated";
                    Log.w(LOGTAG, message);
                    break;
                case ERROR_SHOULD_NONE_FACTORY:
                    message += ": Should be none factory";
                    Log.w(LOGTAG, message);
                default:
                    break;
            }
        }
    }

    /**
     * Runs in the AsyncTask background thread: ensures the APK is present, clears stale dex output
     * and the cookie lock, injects the core, and finally backs the APK up to external storage.
     */
    private class AwpCorePrepareTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                File core = new File(getAwpDir(), "awp_core.apk");
                // Downloads only when the APK is missing or empty; on failure the task stops,
                // though the finally block still runs.
                if (0 == core.length()) {
                    boolean downloaded = downloadCore();
                    if (!downloaded) {
                        Log.e(LOGTAG, "Failed to download AWP Core ");
                        return null;
                    }
                }
                // The old optimized dex is removed so injection regenerates it from the current
                // APK; if it can't be deleted the task stops.
                File file = new File(getPrivateCoreDir(), "awp_core.dex");
                if (file.exists()) {
                    boolean deleted = file.delete();
                    if (!deleted) {
                        Log.e(LOGTAG, "Failed to delete old AWP Core ");
                        return null;
                    }
                }
                // Deleting the lock makes importCookies copy the old cookies again.
                File lockFile = new File(context.getFilesDir(),
                        "cookies.lock");
                if (lockFile.exists())
                    lockFile.delete();

                boolean dexed = injectDexElements(getAwpDir().getAbsolutePath()
                                + File.separator + "awp_core.apk",
                        getPrivateCoreDir().getAbsolutePath(), context);
                if (!dexed) {
                    // On failed injection the APK and both core directories are removed so the
                    // next init starts a fresh preparation.
                    deleteRecursively(core);
                    deleteRecursively(getPrivateCoreDir());
                    deleteRecursively(getSharedCoreDir());
                } else {
                    // A provider is constructed here but not kept; only init stores a provider in
                    // WebViewFactory.
                    Class<?> cls = Class
                            .forName("com.sogou.com.android.webview.chromium.WebViewChromiumFactoryProvider");
                    Constructor<?> cons = cls.getConstructor(Context.class, boolean.class);
                    cons.newInstance(context, true);
                }
            } catch (Throwable e) {
            } finally {
                // 将核心备份到外部存储
                try {
                    // The backup needs mounted storage, write permission, a non-empty core and
                    // more usable space than the core's size; it goes to the hidden .awp/64 or
                    // .awp/32 directory that copyFromExternalStorage reads.
                    String state = Environment.getExternalStorageState();
                    File core = new File(getAwpDir(), "awp_core.apk");
                    if (Environment.MEDIA_MOUNTED.equals(state)
                            && hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                            && core.exists() && (0 != core.length())) {
                        long space = Environment.getExternalStorageDirectory()
                                .getUsableSpace();
                        if (space > core.length()) {
                            String path = is64Bit(context) ? ".awp/64" : ".awp/32";
                            File file = new File(Environment.getExternalStorageDirectory(), path);
                            if (!file.exists())
                                file.mkdirs();
                            file = new File(file, "awp_core.apk");
                            // An existing non-empty backup is left untouched.
                            if (0 == file.length()) {
                                file.createNewFile();
                                copyFile(core, file);
                            }
                        }
                    }
                } catch (Throwable t) {
                }
            }

            // The task has no result; init checks the files on its next call instead.
            return null;
        }
    }
}
