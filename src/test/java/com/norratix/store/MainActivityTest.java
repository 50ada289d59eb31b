package com.norratix.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norratix.store.model.AppInfo;
import com.norratix.store.proxy.core.LocalVpnService;
import com.norratix.store.e.ImageSyncService;
import com.norratix.store.service.DownloadService;
import com.norratix.store.service.WatchSyncService;
import com.norratix.store.ui.AdviceActivity;
import com.norratix.store.ui.AppManagerActivity;
import com.norratix.store.ui.CaptureActivity;
import com.norratix.store.ui.CommunityBoardActivity;
import com.norratix.store.ui.FacerListFragment;
import com.norratix.store.ui.HelpActivity;
import com.norratix.store.ui.LoginActivity;
import com.norratix.store.ui.MusicListActivity;
import com.norratix.store.ui.NoviceActicity;
import com.norratix.store.ui.NotificationManagerActivity;
import com.norratix.store.ui.SearchActivity;
import com.norratix.store.ui.SettingActivity;
import com.norratix.store.ui.SplashActivity;
import com.norratix.store.ui.UserCenterActivity;
import com.norratix.store.ui.WatchFaceEditActivity;
import com.norratix.store.ui.WatchManagerCenterActivity;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main screen as the app reaches it from the launcher, with the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Launcher, splash (a later launch), then the main screen the splash starts. */
    public static MainActivity startFromLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("splash", 0).edit().putBoolean("isFirst", false).commit();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void startUpDataFromTheServerReachesTheStore() throws Exception {
        final MainActivity main = startFromLauncher();
        waitFor(() -> main.decorationsFetched && MainActivity.active);
        assertTrue("the start-up data was merged", main.decorationsFetched);
        assertTrue("the installed apps were read", MainActivity.active);
        // The most downloaded app of the server's catalogue is among the store's apps.
        assertNotNull(AppData.getInstance().taskList.findByPackage("example.snake"));
        assertTrue(AppData.settings.getAppInfoList().size() > 0);
        // The watch-face tab shows the server's face categories as its own tabs.
        assertEquals(4, MainActivity.viewPager.getAdapter().getCount());
        MainActivity.viewPager.setCurrentItem(MainActivity.FACER_TAB);
        waitFor(() -> main.facerFragment.viewPager.getAdapter() != null);
        assertEquals(2, main.facerFragment.viewPager.getAdapter().getCount());
    }

    /** The class of the screen the drawer row starts when clicked. */
    private static String startedBy(MainActivity main, int row) {
        main.drawerFragment.getView().findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The action bar's drawer indicator: the toolbar's navigation button. */
    private static View drawerIndicator(MainActivity main) {
        ViewGroup toolbar = (ViewGroup) main.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void drawerItemsStartTheirScreens() throws Exception {
        final MainActivity main = startFromLauncher();
        waitFor(() -> main.isReady() && main.drawerFragment.isLoggedIn);
        // The drawer, open on a fresh start, closes and opens again from the action bar's indicator.
        View indicator = drawerIndicator(main);
        indicator.performClick();
        assertFalse(main.drawerFragment.isDrawerOpen());
        indicator.performClick();
        assertTrue(main.drawerFragment.isDrawerOpen());
        assertEquals(LoginActivity.class.getName(), startedBy(main, R.id.rl_newUser));
        assertEquals(LoginActivity.class.getName(), startedBy(main, R.id.drawer_header_root));
        assertEquals(LoginActivity.class.getName(), startedBy(main, R.id.drawer_messages_row));
        assertEquals(NoviceActicity.class.getName(), startedBy(main, R.id.drawer_settings_row));
        assertEquals(NotificationManagerActivity.class.getName(), startedBy(main, R.id.drawer_item_recyclerview_get));
        assertEquals(WatchManagerCenterActivity.class.getName(), startedBy(main, R.id.drawer_item_recyclerview_watch_msg_push));
        assertEquals(AppManagerActivity.class.getName(), startedBy(main, R.id.drawer_item_recyclerview_app_download_management));
        assertEquals(MusicListActivity.class.getName(), startedBy(main, R.id.drawer_item_recyclerview_wp_download));
        assertEquals(CommunityBoardActivity.class.getName(), startedBy(main, R.id.hot));
        assertEquals(AdviceActivity.class.getName(), startedBy(main, R.id.drawer_item_recyclerview_install));
        assertEquals(HelpActivity.class.getName(), startedBy(main, R.id.drawer_item_recyclerview_help_feedback));
        assertEquals(SettingActivity.class.getName(), startedBy(main, R.id.drawer_item_recyclerview_settings));
        // Once logged in from the login screen, the drawer's name opens the user centre.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(main, LoginActivity.class)).setup().get();
        ((TextView) login.findViewById(R.id.emailText)).setText("alice");
        ((TextView) login.findViewById(R.id.password_text)).setText("alice123");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> login.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UserCenterActivity.class.getName(), startedBy(main, R.id.nicknameTexView));
    }

    @Test
    public void loggedInUserSeesTheirNameInTheDrawerAndReachesTheirScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefUtils.putString(app, "userid", "1");
        PrefUtils.putString(app, "username", "demo");
        PrefUtils.putString(app, "nickname", "Demo");
        MainActivity main = startFromLauncher();
        TextView name = (TextView) main.drawerFragment.getView().findViewById(R.id.nicknameTexView);
        assertEquals("Demo", name.getText().toString());
        assertEquals(View.VISIBLE, main.drawerFragment.getView().findViewById(R.id.userCenterAvatar).getVisibility());
        name.performClick();
        assertEquals(UserCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WatchFaceEditActivity.class.getName(), startedBy(main, R.id.drawer_header_root));
    }

    // The drawer's download accelerator asks for the VPN; once granted, the proxy runs and its row is
    // ticked; the drawer's stop ends it. A main screen closed before (as on rotation) hears nothing.
    @Test
    public void downloadAcceleratorStartsWhenGrantedAndStopsFromTheDrawer() throws Exception {
        MainActivity main = startFromLauncher();
        MainActivity closed = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().destroy().get();
        ImageView closedSpinner = closed.drawerFragment.vpnRow.findViewById(R.id.vpn_img_rl);
        View row = main.drawerFragment.getView().findViewById(R.id.vpnRow);
        final View tick = row.findViewById(R.id.vpn_checkBox);
        row.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.VPN_REQUEST, asked.requestCode);
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        Intent started = shadowOf(main).getNextStartedService();
        while (started.getComponent() == null || !LocalVpnService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedService();
        }
        final ServiceController<LocalVpnService> proxy = Robolectric.buildService(LocalVpnService.class, started).create().startCommand(0, 1);
        waitFor(() -> tick.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tick.getVisibility());
        assertEquals(0, closedSpinner.getDrawable().getLevel());

        row.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_novice_yes).performClick();
        waitFor(() -> shadowOf(proxy.get()).isStoppedBySelf());
        assertTrue("the proxy ended", shadowOf(proxy.get()).isStoppedBySelf());
        assertFalse(LocalVpnService.IsRunning);
        assertEquals(View.GONE, tick.getVisibility());
    }

    @Test
    public void watchLinkServicesStartWithTheMainScreen() throws Exception {
        MainActivity main = startFromLauncher();
        java.util.List<String> services = new java.util.ArrayList<String>();
        for (Intent i = shadowOf(main).getNextStartedService(); i != null; i = shadowOf(main).getNextStartedService()) {
            services.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(WatchSyncService.class.getName()));
        assertTrue(services.toString(), services.contains(ImageSyncService.class.getName()));
    }

    private static ListView openMenuList(MainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_more));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView().findViewById(R.id.main_menu_list);
    }

    @Test
    public void menuStartsSearchAndTheScanAndSendsTheLoggedOutUserToLogin() throws Exception {
        MainActivity main = startFromLauncher();
        ListView list = openMenuList(main);
        list.performItemClick(null, 2, 2);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        list = openMenuList(main);
        list.performItemClick(null, 0, 0);
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        list = openMenuList(main);
        list.performItemClick(null, 1, 1);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faceShapeFilterIsKeptAndApplied() throws Exception {
        final MainActivity main = startFromLauncher();
        MainActivity.viewPager.setCurrentItem(MainActivity.FACER_TAB);
        waitFor(() -> main.facerFragment.viewPager.getAdapter() != null);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RadioGroup) popup.getContentView().findViewById(R.id.filter_group)).check(R.id.round);
        assertEquals("round", FacerListFragment.getFilterType());
        assertEquals("round", StoreUtils.getString(main, "filter_type", "all"));
        assertTrue(!popup.isShowing());
        // The faces reload with the filter; its answer is taken before the next test.
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    // The server's catalogue has this app (item 180) in a newer version: a while after the start-up data the main
    // screen offers it, the download starts from the offer and ends at the installer; Settings' check finds it too.
    @Test
    public void newerVersionOfTheStoreIsOfferedDownloadedAndInstalled() throws Exception {
        final MainActivity main = startFromLauncher();
        waitFor(() -> main.decorationsFetched);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(2, main.requiredVersion);
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
        }
        dialog.findViewById(R.id.main_update_ok).performClick();
        assertTrue(!dialog.isShowing());
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("com.norratix.store.services.IDownloadService", download.getAction());
        assertEquals(6, download.getIntExtra("status", -1));
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(download, 0, 1);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MainActivity.apkPath, shadowOf(main).getNextStartedActivity().getData().getPath());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        settings.findViewById(R.id.updateCheckRow).performClick();
        TextView summary = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_summary);
        assertEquals("Version 1.1 of this store: faster lists.", summary.getText().toString());
    }
}
