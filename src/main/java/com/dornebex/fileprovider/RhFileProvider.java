/*
 * A FileProvider subclass that adds nothing beyond its parent's behavior.
 */
package com.dornebex.fileprovider;

import android.support.v4.content.FileProvider;

public class RhFileProvider extends FileProvider{

    public RhFileProvider() {
        super();
    }
}
