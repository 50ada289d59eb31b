/*
 * Sorts DownloadAppInfo items in ascending order of getOrder(): compare delegates to compareItems,
 * which returns lhs minus rhs, so orders 2 and 5 give -3 and the item with order 2 comes first.
 */
package com.norratix.store.service;

import com.norratix.store.bean.DownloadAppInfo;

import java.util.Comparator;

class AppInfoComparator implements Comparator<DownloadAppInfo> {
    final InstallService service;

    AppInfoComparator(InstallService service) {
        this.service = service;
    }

    public int compareItems(DownloadAppInfo lhs, DownloadAppInfo rhs) {
        return lhs.getOrder() - rhs.getOrder();
    }

    @Override
    public int compare(DownloadAppInfo lhs, DownloadAppInfo rhs) {
        return compareItems(lhs, rhs);
    }
}
