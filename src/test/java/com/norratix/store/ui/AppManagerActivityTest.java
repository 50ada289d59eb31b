/*
 * Runs one long flow across the store. The main screen starts, an app is downloaded from its
 * detail page, and the app manager's first tab lists the download. Its third tab, after a
 * package-added event for a watch app, syncs the new list to the watch and offers a row button
 * that asks the watch to delete the app. Helpers from StoreTest and DetailActivityTest start the
 * screens and wait on conditions. Progress is checked through the shared Wearable.dataItems list,
 * which is cleared before the steps whose items are counted.
 */
package com.norratix.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.norratix.store.MainActivity;
import com.norratix.store.R;
import com.norratix.store.service.PackageReceiver;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppManagerActivityTest {

    /**
     * Searches from the end so the newest item with the path wins, and returns null if there is
     * none.
     */
    static PutDataRequest lastItem(String path) {
        for (int i = Wearable.dataItems.size() - 1; i >= 0; i--) {
            if (Wearable.dataItems.get(i).getPath().equals(path)) return Wearable.dataItems.get(i);
        }
        return null;
    }

    // A downloaded app shows in the download list; once installed (the main screen's drawer, up from the app's start,
    // hears of it too) it reaches the watch, and the app manager lists it and removes it from the watch.
    @Test
    public void downloadListInstallAndAppManager() throws Exception {
        final MainActivity main = StoreTest.startMain();
        StoreTest.waitFor(main::isReady);
        final DetailActivity detail = DetailActivityTest.open(1, "Pocket Compass");
        detail.actionButton.performClick();
        // Waits until the download click has started its next activity and the main looper has
        // nothing pending, so the download record exists before the manager reads it.
        DetailActivityTest.await(() -> shadowOf(detail).peekNextStartedActivity() != null && shadowOf(Looper.getMainLooper()).isIdle(), null);

        final AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // The manager's fragments and adapters appear asynchronously, so both must be non-null
        // before fragment 0 is read.
        DetailActivityTest.await(() -> manager.fragments != null
                && ((DownloadAppFragment) manager.fragments.get(0)).downloadAdapter != null, null);
        DownloadAppFragment downloads = (DownloadAppFragment) manager.fragments.get(0);
        assertTrue(downloads.downloadAdapter.getItems().contains(detail.app));

        // The app manager's tab lists the watch apps on the phone.
        Wearable.dataItems.clear();
        ((android.support.v4.view.ViewPager) manager.findViewById(R.id.app_manager_pager)).setCurrentItem(2);
        // Index 2 is the tab just selected. The same DownloadAppFragment class serves both lists:
        // downloads through downloadAdapter and watch apps through appManageAdapter.
        final DownloadAppFragment apps = (DownloadAppFragment) manager.fragments.get(2);
        // The first load ends with the list synced to the watch.
        DetailActivityTest.await(() -> apps.appManageAdapter != null && lastItem("/app_manage_sync") != null
                && !apps.isLoading && shadowOf(Looper.getMainLooper()).isIdle(), null);
        // Zero rows before the install makes the later count of one prove that the new package was
        // picked up.
        assertEquals(0, apps.appManageAdapter.getCount());

        // The system installs the package (a watch app) and says so.
        String pkg = detail.app.getPackageName();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.metaData = new Bundle();
        // This metadata key marks the package as carrying a watch app, which is what lets it into
        // the manager's list.
        info.applicationInfo.metaData.putInt("com.google.android.wearable.app", 1);
        shadowOf(manager.getPackageManager()).installPackage(info);
        // The size is taken after installing but before the receiver runs, so the wait below sees
        // only items caused by the broadcast.
        int before = Wearable.dataItems.size();
        // (Robolectric matches manifest receivers by action only, so the system's call is made here.)
        new PackageReceiver().onReceive(manager, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        DetailActivityTest.await(() -> Wearable.dataItems.size() > before && !apps.isLoading
                && shadowOf(Looper.getMainLooper()).isIdle(), null);
        assertEquals("/app_manage_sync", Wearable.dataItems.get(Wearable.dataItems.size() - 1).getPath());
        assertEquals(1, apps.appManageAdapter.getCount());

        // The app manager's row removes it from the watch.
        ListView list = (ListView) apps.listView;
        View row = apps.appManageAdapter.getView(0, null, list);
        // The row is built from the adapter with the list as its parent, and its button sends the
        // delete request for that package.
        row.findViewById(R.id.app_mngr_list_btn).performClick();
        DetailActivityTest.await(() -> lastItem("/app_manage") != null, null);
        assertEquals(pkg, lastItem("/app_manage").getDataMap().get("key_app_manage_delete"));
    }
}
