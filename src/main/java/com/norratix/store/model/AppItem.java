/*
 * Builds a watch-app row from a phone ApplicationInfo by asking the PackageManager for the label
 * and a launch intent. The caller supplies the installed flag, and the manifest meta-data decides
 * the watch flag. Selection is plain mutable state for the list.
 */
package com.norratix.store.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * One phone app that has a watch part (its manifest meta-data names a wearable app), as the
 * watch's app manager lists it. iconBase64 stays null for apps installed here, whose icon the
 * package manager gives.
 */
public class AppItem {
    private String name;
    private String packageName;
    private boolean installed;
    private boolean launchable;
    private boolean wearLaunchable;
    private boolean selected;
    private String iconBase64;

    public AppItem(Context context, ApplicationInfo info, boolean installed) {
        PackageManager pm = context.getPackageManager();
        this.name = info.loadLabel(pm).toString();
        this.packageName = info.packageName;
        this.installed = installed;
        // This is true only when the phone itself can open the app; a null launch intent, as for
        // an app without a launcher activity, gives false.
        this.launchable = pm.getLaunchIntentForPackage(info.packageName) != null;
        // A null metaData bundle short-circuits to false. Either of the two wearable keys is
        // enough, whatever value it holds.
        this.wearLaunchable = info.metaData != null
                && (info.metaData.containsKey("com.google.android.wearable.app")
                || info.metaData.containsKey("com.google.android.wearable.beta.app"));
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isLaunchable() {
        return launchable;
    }

    public boolean isWearLaunchable() {
        return wearLaunchable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getIconBase64() {
        return iconBase64;
    }
}
