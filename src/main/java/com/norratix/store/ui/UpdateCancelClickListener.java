/*
 * Handles the update dialog's button. It reads the installed version code of the running package
 * through AppLauncher and compares it with SettingActivity.targetVersion. On a match it installs
 * the apk at activity.apkPath and leaves the dialog open. Otherwise it closes the dialog and
 * resets the static update flag.
 */
package com.norratix.store.ui;

import android.app.Dialog;
import android.view.View;

import com.norratix.store.utils.AppLauncher;
import com.norratix.store.utils.StoreUtils;

class UpdateCancelClickListener implements View.OnClickListener {

    final SettingActivity activity;
    final Dialog dialog;

    UpdateCancelClickListener(SettingActivity settingActivity, Dialog dialog2) {
        activity = settingActivity;
        dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        // Installs only when the installed version equals targetVersion. A negative or different
        // version closes the dialog and clears SettingActivity.updating.
        int currentVersion = AppLauncher.getInstalledVersion(activity, activity.getPackageName());
        // The >= 0 test keeps the -1 that AppLauncher returns for a missing package from counting
        // as a match. Example: with targetVersion 12, an installed 12 installs, while 11 or -1
        // dismisses.
        if (currentVersion >= 0 && currentVersion == activity.targetVersion) {
            StoreUtils.installApkFile(activity, activity.apkPath);
        } else {
            dialog.dismiss();
            // The flag is static, so clearing it here is seen by every SettingActivity instance.
            SettingActivity.updating = false;
        }
    }

}
