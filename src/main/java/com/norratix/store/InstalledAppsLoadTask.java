/*
 * Background task that fills AppData's runningTasks list with installed apps and then flags
 * entries from two content-provider tables. doInBackground scans the package manager, gives apps
 * named in the notification package list state 2, and appends each app to runningTasks; it then
 * reads local_apps and vibration_apps from the app's provider and, matching by display name, sets
 * the blocked and vibration flags on apps already in the list. onPostExecute, on the main thread,
 * only sets MainActivity.active.
 */
package com.norratix.store;

import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.norratix.store.model.InstalledApp;
import com.norratix.store.utils.StoreUtils;

import java.io.File;
import java.util.ArrayList;

class InstalledAppsLoadTask extends AsyncTask {
    final MainActivity activity;

    InstalledAppsLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on a worker thread and appends to runningTasks without clearing it, so a second run
     * lists every app a second time.
     */
    protected Void loadApps(Void... params) {
        ArrayList notifyPackages = StoreUtils.loadNotificationPackages(activity);
        for (PackageInfo info : activity.getPackageManager().getInstalledPackages(0)) {
            // Only user-installed apps plus the listed Google / Wear system packages are collected.
            if (((info.applicationInfo.flags & 1) == 0) || info.applicationInfo.packageName.equals("com.google.android.gms") || info.applicationInfo.packageName.equals("com.google.android.googlequicksearchbox") || info.applicationInfo.packageName.equals("com.google.android.wearable.app") || info.applicationInfo.packageName.equals("com.android.vending") || info.applicationInfo.packageName.equals("com.google.android.gsf") || info.applicationInfo.packageName.equals("com.google.android.gsf.login")) {
                // Reached when bit value 1, ApplicationInfo.FLAG_SYSTEM, is clear or the package
                // is one of the six names listed; a preinstalled com.android.vending, for example,
                // passes through the name check.
                InstalledApp app = new InstalledApp();
                app.setName(info.applicationInfo.loadLabel(activity.getPackageManager()).toString());
                app.setPackageName(info.packageName);
                app.setVersionName(info.versionName);
                app.setVersionCode(info.versionCode);
                app.setPackageInfo(info);
                // Size is the byte length of the APK at publicSourceDir; File.length() gives 0
                // when that file cannot be read.
                app.setSize(new File(info.applicationInfo.publicSourceDir).length());
                // A null list leaves the state untouched; the inner loop does not break, so a
                // package listed twice just sets state 2 again.
                if (notifyPackages != null) {
                    for (int i = 0; i < notifyPackages.size(); i++) {
                        if (info.packageName.equals(notifyPackages.get(i))) {
                            app.setState(2);
                        }
                    }
                }
                AppData.getInstance().runningTasks.add(app);
            }
        }
        ArrayList<InstalledApp> blockedApps = new ArrayList();
        // query can return null; rows are read only when the cursor exists, has a count above 0
        // and moveToFirst succeeds, so an empty table leaves blockedApps empty.
        Cursor cursor = this.activity.getContentResolver().query(Uri.parse("content://com.norratix.store.provider/local_apps"), null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                InstalledApp app = new InstalledApp();
                app.setName(cursor.getString(cursor.getColumnIndex("name")));
                app.setPackageName(cursor.getString(cursor.getColumnIndex("pkg")));
                app.setVersionName(cursor.getString(cursor.getColumnIndex("verName")));
                app.setVersionCode(cursor.getInt(cursor.getColumnIndex("verCode")));
                app.setBlocked(cursor.getInt(cursor.getColumnIndex("block")) != 0);
                app.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                blockedApps.add(app);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // appCount is taken once and reused for the vibration pass, which holds because neither
        // pass adds to runningTasks.
        int blockedCount = blockedApps.size();
        int appCount = AppData.getInstance().runningTasks.size();
        // For each provider row the first app with an equal name gets setBlocked(true) and the
        // search stops; with 3 rows and 40 apps that is at most 120 name comparisons.
        for (int i = 0; i < blockedCount; i++) {
            InstalledApp blocked = (InstalledApp) blockedApps.get(i);
            for (int j = 0; j < appCount; j++) {
                InstalledApp app = (InstalledApp) AppData.getInstance().runningTasks.get(j);
                if (blocked.getName().equals(app.getName())) {
                    app.setBlocked(true);
                    break;
                }
            }
        }
        ArrayList<InstalledApp> vibrationApps = new ArrayList();
        cursor = this.activity.getContentResolver().query(Uri.parse("content://com.norratix.store.provider/vibration_apps"), null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                InstalledApp app = new InstalledApp();
                app.setName(cursor.getString(cursor.getColumnIndex("name")));
                app.setPackageName(cursor.getString(cursor.getColumnIndex("pkg")));
                app.setVersionName(cursor.getString(cursor.getColumnIndex("verName")));
                app.setVersionCode(cursor.getInt(cursor.getColumnIndex("verCode")));
                app.setBlocked(cursor.getInt(cursor.getColumnIndex("block")) != 0);
                app.setVibration(cursor.getInt(cursor.getColumnIndex("vibration")) != 0);
                app.setSize(cursor.getLong(cursor.getColumnIndex("size")));
                vibrationApps.add(app);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        blockedCount = vibrationApps.size();
        for (int i = 0; i < blockedCount; i++) {
            InstalledApp blocked = (InstalledApp) vibrationApps.get(i);
            for (int j = 0; j < appCount; j++) {
                InstalledApp app = (InstalledApp) AppData.getInstance().runningTasks.get(j);
                if (blocked.getName().equals(app.getName())) {
                    app.setVibration(true);
                    break;
                }
            }
        }
        return null;
    }

    /**
     * Called on the main thread after loadApps returns; the null result is ignored and only the
     * static MainActivity.active flag is set.
     */
    protected void markAppsLoaded(Void result) {
        MainActivity.active = true;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadApps((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        markAppsLoaded((Void) result);
    }
}
