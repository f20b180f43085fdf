/*
 * Keeps a short list of recent accounts as serialized LoginInfo objects in a "login_info" file in
 * the shared "lionMarket" folder. init moves entries from an older app-private file of
 * LegacyLoginInfo objects into that list. getLoginInfoList reads the file, keeps one entry per
 * user name, sorts newest first and writes the list back. addLoginUser and updateLatestPassword
 * build on that read, and saveLoginInfoList writes at most three entries. The latest user name is
 * also written on a background thread to a ".ccplay" file at the storage root, which
 * readUsernameFromFile reads back.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.LegacyLoginInfo;
import com.garnorio.ccpay.bean.LoginInfo;
import com.garnorio.ccpay.j.prefs.GeneralPrefs;
import com.garnorio.ccpay.sdk.R;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoginInfoManager {
    /**
     * Lazily created shared instance. The constructor is also public, but instances hold no
     * fields, so separate instances behave the same.
     */
    private static LoginInfoManager instance = null;

    public LoginInfoManager() {
    }

    /**
     * The class lock makes concurrent first calls share one instance.
     */
    public static LoginInfoManager getInstance() {
        synchronized(LoginInfoManager.class) {
            if(instance == null) {
                instance = new LoginInfoManager();
            }

            return instance;
        }
    }

    public void init(Context context) {
        this.migrateLoginInfo(context);
    }

    private static boolean hasWriteStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the shared folder path, or "" when storage is not mounted, permission is missing or
     * the folder cannot be created. migrateLoginInfo treats "" as "folder not available".
     */
    public static String getLionMarketDir(Context context) {
        String dir = "";
        File file = null;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasWriteStoragePermission(context)) {
            file = new File(Environment.getExternalStorageDirectory(), "lionMarket");
        }

        if(file != null && (file.exists() || file.mkdirs())) {
            dir = file.getPath();
            File marketDir = new File(dir);
            if(!marketDir.exists()) {
                marketDir.mkdirs();
            }
        }

        return dir;
    }

    /**
     * Reads each LegacyLoginInfo from the app-private "login_info" file into a map keyed by user
     * name, so the last record for a name wins. It then saves one LoginInfo per name, with an
     * empty password and the app label as app name. A missing old file, a stored null or any error
     * other than EOFException leaves readToEnd false, and nothing is migrated or deleted.
     */
    private void migrateLoginInfo(Context context) {
        HashMap<String, LegacyLoginInfo> oldLoginInfoMap = new HashMap();
        boolean readToEnd = false;
        ObjectInputStream objectInputStream = null;
        FileInputStream fileInputStream = null;
        File loginInfoFile = null;

        try {
            loginInfoFile = new File(context.getFilesDir(), "login_info");
            if(loginInfoFile.exists()) {
                fileInputStream = new FileInputStream(loginInfoFile);
                objectInputStream = new ObjectInputStream(fileInputStream);

                while(true) {
                    Object object = objectInputStream.readObject();
                    if(object == null) {
                        break;
                    }

                    // Any object of another type throws ClassCastException, which the generic
                    // catch handles, so migration is skipped.
                    LegacyLoginInfo info = (LegacyLoginInfo)object;
                    oldLoginInfoMap.put(info.getUserName(), info);
                }
            }
        } catch (EOFException e) {
            // the old file is migrated only once it has been read to its end
            readToEnd = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(readToEnd) {
            try {
                if(objectInputStream != null) {
                    objectInputStream.close();
                }

                if(fileInputStream != null) {
                    fileInputStream.close();
                }

                // without the market folder (no storage permission) the old file stays for a later init
                if(getLionMarketDir(context).isEmpty()) {
                    return;
                }

                // The old file is deleted even when the map is empty, so an old file with no
                // entries is just removed.
                loginInfoFile.delete();
                String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                ArrayList newLoginInfoList = new ArrayList();
                if(!oldLoginInfoMap.isEmpty()) {
                    Iterator iterator = oldLoginInfoMap.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        LegacyLoginInfo oldInfo = (LegacyLoginInfo)entry.getValue();
                        LoginInfo newInfo = new LoginInfo(oldInfo.getUserName(), "", appName);
                        // HashMap iteration order is unspecified, so migrated entries are saved in
                        // no set order. With more than three old accounts, saveLoginInfoList keeps
                        // only three of them.
                        newLoginInfoList.add(0, newInfo);
                    }

                    this.saveLoginInfoList(context, newLoginInfoList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads LoginInfo objects from the shared file, keeps the last entry per user name, sorts
     * newest first and writes the list back. Each read therefore also trims the file to three
     * entries. Returns an empty list, never null, when the file is missing or unreadable; for a
     * missing file it first tries to create an empty one.
     */
    public List<LoginInfo> getLoginInfoList(Context context) {
        HashMap<String, LoginInfo> loginInfoMap = new HashMap();
        FileInputStream fileInputStream = null;

        try {
            File loginInfoFile = new File(getLionMarketDir(context), "login_info");
            if(loginInfoFile.exists()) {
                fileInputStream = new FileInputStream(loginInfoFile);
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream) {
                    // the file lies in a shared folder: it is read as account entries and nothing else
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        // Any other class name makes readObject throw InvalidClassException, and
                        // the outer catch keeps the entries read before it.
                        if(!LoginInfo.class.getName().equals(desc.getName())) {
                            throw new InvalidClassException(desc.getName());
                        }
                        return super.resolveClass(desc);
                    }
                };

                while(true) {
                    Object object = objectInputStream.readObject();
                    if(object == null) {
                        objectInputStream.close();
                        fileInputStream.close();
                        break;
                    }

                    LoginInfo info = (LoginInfo)object;
                    // A later entry with the same user name replaces an earlier one.
                    loginInfoMap.put(info.getUserName(), info);
                }
            } else {
                try {
                    loginInfoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // reading usually ends with an EOFException
        }

        // Closes the stream that stays open when reading ends by exception, which is the usual way
        // it ends.
        if(fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ArrayList loginInfoList = new ArrayList();
        if(!loginInfoMap.isEmpty()) {
            for(Map.Entry<String, LoginInfo> entry : loginInfoMap.entrySet()) {
                loginInfoList.add(entry.getValue());
            }

            // Sorted by timestamp, newest first. Collections.sort is stable, so entries with equal
            // timestamps keep their HashMap order.
            Collections.sort(loginInfoList, new LoginInfoRecentComparator(this));
            // Writing back keeps only the first three sorted entries.
            this.saveLoginInfoList(context, loginInfoList);
        }

        return loginInfoList;
    }

    /**
     * Makes userName the newest entry, with the current time and an empty password, replacing any
     * older entry for that name. The name is saved to ".ccplay" and the list to the shared file.
     * Since getLoginInfoList and saveLoginInfoList each keep three entries, adding a fourth
     * distinct user drops the oldest.
     */
    public void addLoginUser(Context context, String userName, String userPwd) {
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        List loginInfoList = this.getLoginInfoList(context);
        if(loginInfoList != null && !loginInfoList.isEmpty()) {
            Iterator iterator = loginInfoList.iterator();

            while(iterator.hasNext()) {
                LoginInfo info = (LoginInfo)iterator.next();
                if(info.getUserName().equals(userName)) {
                    // Removing while iterating works only because break follows at once; taking
                    // another step would throw ConcurrentModificationException.
                    loginInfoList.remove(info);
                    break;
                }
            }
        }

        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUserName(userName);
        loginInfo.setPassword("");
        loginInfo.setTimestamp(System.currentTimeMillis());
        loginInfo.setAppName(appName);
        // The new entry has the latest timestamp, so it is still first after the sort.
        loginInfoList.add(0, loginInfo);
        Collections.sort(loginInfoList, new LoginInfoRecentComparator(this));
        // This runs on its own thread, so the ".ccplay" write may finish after this method
        // returns.
        this.saveUsernameToFile(userName);
        this.saveLoginInfoList(context, loginInfoList);
    }

    /**
     * The first entry of the sorted list, the most recent login, is the account whose password is
     * stored.
     */
    public void updateLatestPassword(Context context, String password) {
        List loginInfoList = this.getLoginInfoList(context);
        if(!loginInfoList.isEmpty()) {
            LoginInfo latestLoginInfo = (LoginInfo)loginInfoList.get(0);
            // the shared file keeps no passwords (as addLoginUser): the app's own prefs hold it
            GeneralPrefs.getInstance().setAccountPassword(latestLoginInfo.getUserName(), password);
        }

        // The list is written even when empty, which leaves a file holding only the stream header.
        this.saveLoginInfoList(context, loginInfoList);
    }

    /**
     * Overwrites the file with the first three entries at most, in list order. Errors are printed
     * and swallowed, so callers cannot tell whether the write worked.
     */
    public void saveLoginInfoList(Context context, List<LoginInfo> loginInfoList) {
        try {
            FileOutputStream fileOutputStream = null;
            ObjectOutputStream objectOutputStream = null;
            File loginInfoFile = new File(getLionMarketDir(context), "login_info");
            if(!loginInfoFile.exists()) {
                try {
                    loginInfoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            fileOutputStream = new FileOutputStream(loginInfoFile);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            int index = 0;
            Iterator iterator = loginInfoList.iterator();

            // at most three entries are kept
            while(iterator.hasNext()) {
                LoginInfo o = (LoginInfo)iterator.next();
                objectOutputStream.writeObject(o);
                ++index;
                // For example, a list of five entries writes indexes 0, 1 and 2 and then stops.
                if(index == 3) {
                    break;
                }
            }

            objectOutputStream.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call starts a separate thread with no ordering between them, so two quick saves may
     * finish in either order.
     */
    public void saveUsernameToFile(String username) {
        (new Thread(new SaveUsernameRunnable(this, username))).start();
    }

    /**
     * Returns the first line of ".ccplay" at the storage root. Returns null if the file is missing
     * or empty, or if it cannot be opened or read, for example without permission, because such
     * errors reach the empty catch.
     */
    public String readUsernameFromFile() {
        String username = null;
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            File file = new File(Environment.getExternalStorageDirectory(), ".ccplay");
            if(file.exists()) {
                fileInputStream = new FileInputStream(file);
                inputStreamReader = new InputStreamReader(fileInputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                username = bufferedReader.readLine();
            }
        } catch (Exception e) {
        } finally {
            // Each close has its own try, so a failure closing the reader does not skip closing
            // the streams under it.
            if(bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return username;
    }

    /**
     * Reads the "username" key from the private "username" preferences and gives "" when the key
     * was never set.
     */
    public static String getLastUsername(Context context) {
        SharedPreferences prefs = getUsernamePreferences(context);
        String lastUsername = prefs.getString("username", "");
        return lastUsername;
    }

    private static SharedPreferences getUsernamePreferences(Context context) {
        return context.getSharedPreferences("username", Context.MODE_PRIVATE);
    }

    /**
     * Inserts the bitmap into the media store with an empty title and description. Returns a
     * localized success or failure message, not the image URI.
     */
    public static String saveScreenshot(Context context, Bitmap bitmap) {
        String resultStr = "";

        try {
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
            if(TextUtils.isEmpty(uri)) {
                resultStr = context.getString(R.string.lion_toast_screenshot_fail_saved);
            } else {
                resultStr = context.getString(R.string.lion_toast_screenshot_successfully_saved);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends with the failure message.
            if(resultStr.equals("")) {
                resultStr = context.getString(R.string.lion_toast_screenshot_fail_saved);
            }
        }

        return resultStr;
    }
}
