/*
 * Checks a downloaded APK against the running app. It first compares the application ids, then
 * compares the file's MD5 string with one recovered from packageSign. The id check comes first, so
 * an APK with a different id is reported as APPID_DIFFERENT whatever its MD5.
 */
package app.update;

import android.content.Context;

import com.dornebex.util.SHLog;

import java.io.File;

import com.dornebex.util.Md5Util;

public class SignatureComparer {

    public enum CompareResult {
        SIGN_DIFFERENT,APPID_DIFFERENT,AllSAME
    }

    public CompareResult compare(Context context, String apkPath, String packageSign) {
        String packageAppId = PackageUtil.getApplicationId(context);
        String apkPackageAppId = PackageUtil.getApkApplicationId(context, apkPath);
        String packageSignGet = Md5Util.getFileMD5s(new File(apkPath));
        String packageSignDid = recoverMD5(packageSign);
        SHLog.d("包名 = " + packageAppId + "更新包名" + apkPackageAppId + "签名="
                + packageSignGet + "更新签名" + packageSignDid);
        if (packageAppId.equals(apkPackageAppId)) {
            if (packageSignGet.equals(packageSignDid)) {
                return CompareResult.AllSAME;
            } else {
                return CompareResult.SIGN_DIFFERENT;
            }
        } else {
            return CompareResult.APPID_DIFFERENT;
        }
    }

    /**
     * Keeps the characters at even indexes: "a1b2c3" becomes "abc" and the odd-length "a1b"
     * becomes "ab". A null input throws NullPointerException.
     */
    public String recoverMD5(String s) {
        String newStr = new String();
        int temp = s.length();
        for (int i = 0; i < temp; i = i + 2) {
            newStr = newStr + s.charAt(i);
        }
        return newStr;
    }
}
