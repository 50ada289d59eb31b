/*
 * Installs the APK at the settings activity's apkPath when run, and does nothing if no file exists
 * there. The path is read at run time, not at construction.
 */
package com.norratix.store.ui;

import com.norratix.store.AppConfig;
import com.norratix.store.utils.StoreUtils;

import java.io.File;

class InstallApkRunnable implements Runnable {

    final SettingActivity activity;

    InstallApkRunnable(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void run() {
        String apk = activity.apkPath;
        if ((new File(apk)).exists()) {
            StoreUtils.installApkFile(activity.context, apk);
        }
    }
}
