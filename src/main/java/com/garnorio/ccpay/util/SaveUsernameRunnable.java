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
        FileOutputStream localFileOutputStream = null;

        try {
            File file = new File(Environment.getExternalStorageDirectory(), ".ccplay");
            if(!file.exists()) {
                file.createNewFile();
            }

            localFileOutputStream = new FileOutputStream(file);
            localFileOutputStream.write(this.username.getBytes());
        } catch (Exception e) {
        } finally {
            if(localFileOutputStream != null) {
                try {
                    localFileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
