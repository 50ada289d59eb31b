/*
 * Resolves storage paths for the app and keeps a key/value config in a properties file in its
 * private config directory. Static path helpers use external storage when it is mounted and the
 * cache directory otherwise, creating directories as they go. Config calls go through the instance
 * from getInstance(context) and read the file afresh each time; putConfig reads it, changes one
 * key and rewrites the whole file.
 */
package com.norratix.store;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {
    private static AppConfig instance = null;
    /**
     * These finals are computed at class initialization, so the first use of AppConfig already
     * creates the file/ directory through getOrCreateDir.
     */
    public static final String apkPath = (getApkDir() + "180" + ".apk");
    public static final String faceDir = (getOrCreateDir("file/") + "face" + File.separator);
    public static final String imageDir = ("/NORRATIX/store/file/image" + File.separator);
    public static final String previewDir = ("/NORRATIX/store/file/preview" + File.separator);
    public static final String tempDir = ("/NORRATIX/store/file/temp" + File.separator);
    public static final String tempRelDir = ("file/temp" + File.separator);
    private Context context;

    public static String getApkDir() {
        return Environment.getExternalStoragePublicDirectory("/NORRATIX/store/apks/").getAbsolutePath() + "/";
    }

    /**
     * The context is not used; the result equals getApkDir().
     */
    public static String getApkDir(Context context) {
        return getApkDir();
    }

    /**
     * Ensures the root and then root + suffix exist and returns that path, e.g. suffix "file/"
     * gives getStorageRoot() + "file/"; mkdirs results are not checked, so the path is returned
     * even when creation fails.
     */
    public static String getOrCreateDir(String suffix) {
        String dir = getStorageRoot();
        String path = dir + suffix;
        File root = new File(dir);
        if (!root.exists()) {
            root.mkdirs();
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Replaces <app dir>/config/config with all the given properties; exceptions are printed
     * rather than passed to the caller.
     */
    private void saveProperties(Properties properties) {
        try {
            // Mode 0 is Context.MODE_PRIVATE; getDir creates the directory if it is missing.
            File conf = this.context.getDir("config", 0);
            File configFile = new File(conf, "config");
            FileOutputStream fos = new FileOutputStream(configFile);
            try {
                properties.store(fos, null);
                fos.flush();
                try {
                    fos.close();
                } catch (Exception e) {
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    fos.close();
                } catch (Exception e3) {
                }
            } catch (Throwable th) {
                try {
                    fos.close();
                } catch (Exception e4) {
                }
                throw th;
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * The context from the first call is kept for good; later calls return the same instance and
     * ignore their argument.
     */
    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
            instance.context = context;
        }
        return instance;
    }

    public static String getStorageRoot() {
        String path;
        if (Environment.getExternalStorageState().equals("mounted")) {
            path = Environment.getExternalStoragePublicDirectory("/NORRATIX/store/").getAbsolutePath() + File.separator;
        } else {
            // The same layout under the cache as getExternalRoot() + tempDir gives, so the temp
            // files written through either name are found through the other.
            path = AppContext.getAppContext().getCacheDir().getPath() + "/NORRATIX/store/";
        }
        return path;
    }

    public static String getExternalRoot() {
        String path;
        if (Environment.getExternalStorageState().equals("mounted")) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        } else {
            // This path has no trailing separator, but tempDir starts with "/", so getTempDir
            // still joins the two into one path.
            path = AppContext.getAppContext().getCacheDir().getPath();
        }
        return path;
    }

    public static String getTempDir() {
        String dir = getExternalRoot() + tempDir;
        File temp = new File(dir);
        if (!temp.exists()) {
            temp.mkdirs();
        }
        return dir;
    }

    public void putConfig(String key, String value) {
        Properties conf = loadProperties();
        conf.setProperty(key, value);
        saveProperties(conf);
    }

    public String getConfig(String key) {
        Properties conf = loadProperties();
        return conf != null ? conf.getProperty(key) : null;
    }

    /**
     * Returns an empty Properties when the file is missing or unreadable, since read errors are
     * swallowed; getConfig then yields null for every key.
     */
    public Properties loadProperties() {
        FileInputStream fis = null;
        Properties properties = new Properties();
        try {
            File dirConf = this.context.getDir("config", 0);
            fis = new FileInputStream(dirConf.getPath() + File.separator + "config");
            properties.load(fis);
            try {
                fis.close();
            } catch (Exception e) {
            }
        } catch (Exception e2) {
            try {
                fis.close();
            } catch (Exception e3) {
            }
        } catch (Throwable th) {
            try {
                fis.close();
            } catch (Exception e4) {
            }
            throw th;
        }
        return properties;
    }
}
