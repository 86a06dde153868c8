package com.dalsaria.euthenia.storage;

import android.os.Environment;

import java.io.File;

/**
 * The SDK's directory on external storage, shared by every app that carries it.
 */
public final class CacheDirs {

    private CacheDirs() {
    }

    public static File getRootDir() {
        // A fixed name, so every app carrying the SDK resolves the same folder.
        return new File(Environment.getExternalStorageDirectory(), "euthenia");
    }
}
