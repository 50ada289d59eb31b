package com.norratix.store.service;

import com.norratix.store.model.AppInfo2;

import java.util.Comparator;

class AppInfoComparator implements Comparator<AppInfo2> {
    final InstallService service;

    AppInfoComparator(InstallService service) {
        this.service = service;
    }

    public int compareItems(AppInfo2 lhs, AppInfo2 rhs) {
        return lhs.getOrder() - rhs.getOrder();
    }

    @Override
    public int compare(AppInfo2 lhs, AppInfo2 rhs) {
        return compareItems(lhs, rhs);
    }
}
