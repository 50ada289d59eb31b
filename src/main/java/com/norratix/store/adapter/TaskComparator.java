package com.norratix.store.adapter;

import com.norratix.store.model.AppInfo;

import java.util.Comparator;

class TaskComparator implements Comparator {
    final DownloadAppListAdapter adapter;

    TaskComparator(DownloadAppListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Orders rows by status, highest first. Two task rows with equal status compare as 0. If
     * the status is equal, a notice row orders after a task row, and two notices compare as 0.
     */
    public int compareTasks(AppInfo app1, AppInfo app2) {
        int delta = app2.getPosition() - app1.getPosition();
        if ((delta != 0) || ((app1.getSortOrder() != 1)
                && (app2.getSortOrder() != 1))) {
            return delta;
        }
        return Boolean.compare(app1.getSortOrder() == 1, app2.getSortOrder() == 1);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTasks((AppInfo) o1, (AppInfo) o2);
    }
}
