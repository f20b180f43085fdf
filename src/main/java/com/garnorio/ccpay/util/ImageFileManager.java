package com.garnorio.ccpay.util;

import android.os.Environment;

import com.garnorio.ccpay.util2.StorageDirs;

import java.io.File;

/** The picture that goes up to the image server: upload.jpg in the SDK's folder on external storage. */
public class ImageFileManager {
    /**
     * Created eagerly and holds no state, so every call builds the path again.
     */
    private static final ImageFileManager instance = new ImageFileManager();

    public static ImageFileManager getInstance() {
        return instance;
    }

    public File getUploadFile() {
        // Every call names the same upload.jpg, so each picture written there replaces the last
        // one.
        return new File(StorageDirs.ensureDir(Environment.getExternalStorageDirectory(), "lionMarket"), "upload.jpg");
    }
}
