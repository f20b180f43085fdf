package sdk.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {

    public static boolean copyAssetDirToFiles(Context context, String dirname, String gamePath) {
        AssetManager assets = context.getAssets();
        try {
            InputStream inputStream = assets.open(dirname);
            writeAssetFile(inputStream, gamePath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void writeAssetFile(InputStream inputStream, String gamePath) throws IOException {
        ensureParentDir(gamePath);

        byte[] buffer = new byte[inputStream.available()];
        inputStream.read(buffer);
        inputStream.close();

        File destFile = new File(gamePath);
        destFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(destFile);

        fos.write(buffer);
        fos.close();
    }

    private static void ensureParentDir(String gamePath) {
        String[] sourceStrArray = gamePath.split("/");
        String parentFilePath = "";
        for (int i = 0; i < sourceStrArray.length - 1; i++) {
            parentFilePath += sourceStrArray[i] + "/";
        }
        File parentFile = new File(parentFilePath);
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
    }

}
