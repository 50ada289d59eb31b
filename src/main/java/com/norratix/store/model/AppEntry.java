/*
 * Holds an app's name, icon, package name and timestamp, and orders entries by name alone:
 * compareTo casts its argument to AppEntry and delegates to compareByName, so sorting a list of
 * entries sorts them by name.
 */
package com.norratix.store.model;

import android.graphics.drawable.Drawable;

public class AppEntry implements Comparable {
    private String name;
    private String packageName;
    private Drawable icon;
    private long timestamp;

    public AppEntry(String name,Drawable icon){
        this.name = name;
        this.icon = icon;
    }

    public AppEntry(){

    }

    /**
     * Uses the case-sensitive String.compareTo; throws IllegalArgumentException when this entry
     * has no name, and a NullPointerException when o's name is null.
     */
    public int compareByName(AppEntry o) {
        if(name==null)
            throw new IllegalArgumentException();
        else
            return name.compareTo(o.getName());
    }

    public String getName() {
        return name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int compareTo(Object o) {
        return compareByName((AppEntry) o);
    }

    public Drawable getIcon() {
        return icon;
    }
}
