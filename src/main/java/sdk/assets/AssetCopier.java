/*
 * Copies one packaged asset to a file path, creating missing parent directories, and returns true
 * on success or false after printing any IOException. The asset is read fully into memory before
 * the destination is opened. A read failure therefore leaves any existing file at gamePath
 * untouched.
 */
package sdk.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {

    public static boolean copyAssetToFile(Context context, String assetName, String gamePath) {
        AssetManager assets = context.getAssets();
        try {
            InputStream inputStream = assets.open(assetName);
            writeAssetFile(inputStream, gamePath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void writeAssetFile(InputStream inputStream, String gamePath) throws IOException {
        ensureParentDir(gamePath);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
        }

        File destFile = new File(gamePath);
        // FileOutputStream truncates an existing file, so an earlier copy is overwritten, not
        // appended to.
        destFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(destFile);

        try {
            bytes.writeTo(fos);
        } finally {
            fos.close();
        }
    }

    private static void ensureParentDir(String gamePath) {
        // Rebuilds the directory part by joining every segment but the last: "/data/g/res/a.png"
        // splits into "", data, g, res, a.png and yields "/data/g/res/".
        String[] sourceStrArray = gamePath.split("/");
        String parentFilePath = "";
        for (int i = 0; i < sourceStrArray.length - 1; i++) {
            parentFilePath += sourceStrArray[i] + "/";
        }
        File parentFile = new File(parentFilePath);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
    }

}
