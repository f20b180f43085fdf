package app.update;

import android.content.Context;
import android.content.pm.PackageInfo;

class PackageUtil {
    static String getApplicationId(Context context) {
        return context.getPackageName();
    }

    /** The package name in an APK file; "" when it can't be read. */
    static String getApkApplicationId(Context context, String apkPath) {
        // With flags 0 only the basic info is read; null for an absent or unreadable archive.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? "" : info.packageName;
    }
}
