package com.garnorio.android.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** The fields of a form request: text fields and files. */
public class RequestParams {
    /**
     * Linked maps keep fields in insertion order. A repeated key replaces its earlier value.
     */
    public final Map<String, String> texts = new LinkedHashMap<String, String>();
    public final Map<String, File> files = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        texts.put(key, value);
    }

    public void put(String key, File file) {
        files.put(key, file);
    }
}
