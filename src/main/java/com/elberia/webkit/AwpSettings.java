/*
 * Abstract getter and setter pairs for four boolean switches: the player, the fast-scroll thumb,
 * night mode and smart images. Subclasses store and apply them.
 */
package com.elberia.webkit;

public abstract class AwpSettings {
    public abstract boolean getAwpPlayerEnabled();

    public abstract boolean getFastScrollThumbEnabled();

    public abstract boolean getNightModeEnabled();

    public abstract boolean getSmartImagesEnabled();

    public abstract void setAwpPlayerEnabled(boolean enabled);

    public abstract void setFastScrollThumbEnabled(boolean enabled);

    public abstract void setNightModeEnabled(boolean enabled);

    public abstract void setSmartImagesEnabled(boolean enabled);
}
