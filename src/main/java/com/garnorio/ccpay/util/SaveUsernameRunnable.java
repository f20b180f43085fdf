/*
 * Background task, started by LoginInfoManager.saveUsernameToFile, that writes one user name to
 * the ".ccplay" file at the external storage root. LoginInfoManager.readUsernameFromFile later
 * reads that name back as the file's first line.
 */
package com.garnorio.ccpay.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveUsernameRunnable implements Runnable {
    final LoginInfoManager loginInfoManager;
    final String username;

    SaveUsernameRunnable(LoginInfoManager loginInfoManagerIn, String username) {
        this.loginInfoManager = loginInfoManagerIn;
        this.username = username;
    }

    public void run() {
        FileOutputStream fileOutputStream = null;

        try {
            File file = new File(Environment.getExternalStorageDirectory(), ".ccplay");
            if(!file.exists()) {
                file.createNewFile();
            }

            // The file is opened without append, so it is truncated and only the latest name
            // remains.
            fileOutputStream = new FileOutputStream(file);
            // getBytes uses the platform default charset and adds no line break. Any failure
            // reaches the empty catch and is not reported.
            fileOutputStream.write(this.username.getBytes());
        } catch (Exception e) {
        } finally {
            if(fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
