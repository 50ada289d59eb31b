/*
 * A mutable record for one installed phone app, filled through setters. It keeps the PackageInfo
 * and icon for display, and getLabel returns the same name as getName.
 */
package com.norratix.store.model;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

/**
 * One app installed on the phone, as the app manager and the notification settings list it.
 * Notification forwarding is on unless the app is blocked; state 2 marks an app from the
 * notification package list, whose vibration can be switched.
 */
public class InstalledApp {
    private String name;
    private String packageName;
    private String versionName;
    private int versionCode;
    private long size;
    private PackageInfo packageInfo;
    private Drawable icon;
    private int state;
    /**
     * Stored as blocked, so a new record, where blocked defaults to false, has notifications on.
     */
    private boolean blocked;
    private boolean vibrate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The value set by setState is read back here under the name getType.
     */
    public int getType() {
        return state;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isNotify() {
        return !blocked;
    }

    /**
     * The inverse of blocked: setNotify(false) sets blocked to true, and isNotify then returns
     * false. setBlocked and setNotify write the same field.
     */
    public void setNotify(boolean notify) {
        this.blocked = !notify;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    /**
     * Writes the same field as setVibrate; the last call wins.
     */
    public void setVibration(boolean vibration) {
        this.vibrate = vibration;
    }
}
