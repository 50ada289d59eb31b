/*
 * Holds two external-storage directory strings: a relative path wrapped in separators, and an
 * absolute source directory.
 */
package com.norratix.store.e;

import android.os.Environment;

import java.io.File;

public class StorageConstants {
    public static final String RELATIVE_SOURCE_PATH = (File.separator+
            "norratix"+
            File.separator+
            "source"+
            File.separator);
    public static final String SOURCE_DIR = (Environment.getExternalStorageDirectory().getPath() +"/NORRATIX/store/file/source/");
}
