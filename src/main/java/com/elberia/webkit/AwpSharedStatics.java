/*
 * Abstract setters for ad blocking and its whitelist, a smart-images whitelist and an error-page
 * asset path, plus an ad-block getter.
 */
package com.elberia.webkit;

public abstract class AwpSharedStatics {
    public abstract boolean getAdBlockEnabled();

    public abstract void setAdBlockEnabled(boolean enabled);

    public abstract void setAdBlockWhitelist(String[] whitelist);

    public abstract void setErrorPageAssetFilePath(String path);

    public abstract void setSmartImagesWhitelist(String[] whitelist);
}
