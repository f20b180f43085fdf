package sdk.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetPathUtil {

    public static String getGameAssetUrl(Context context, String resName) {
        AssetManager am = context.getAssets();
        String parent = "shansu";
        String result = "";
        String[] files = new String[0];
        try {
            files = am.list(parent);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String file : files) {
            if (file.equals(resName)) {
                result = "file:///android_asset/" + parent + "/" + file;
            }
        }
        return result;
    }
}
