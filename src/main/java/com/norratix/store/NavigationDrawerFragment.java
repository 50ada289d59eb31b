/*
 * Runs a side navigation drawer that shows the user's login header, a message badge, a VPN toggle
 * and a collapsible section tracking four items with ids 6, 4, 198 and 5 that must be downloaded
 * and installed. onAttach requires the activity to be DrawerCallbacks, onCreate registers
 * broadcast receivers and the install listener, onCreateView binds rows to listener objects that
 * call back into the package-private methods here, and setUp must then be called to wire the
 * DrawerLayout. The static pendingItemIds list and four static status ints are the shared state:
 * reloadData and refreshStatusViews fill them, markItemInstalled updates them, and toggleSection
 * and allStatusesReady read them. handlePendingItem installs the first pending item or calls
 * resetItem to download it again. After an install, markItemInstalled schedules a delayed
 * PendingTaskRunnable.
 */
package com.norratix.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.a.a.a.a.b;

import com.norratix.store.http.DownloadTracker;
import com.norratix.store.model.AppInfo;
import com.norratix.store.proxy.ProxyManager;
import com.norratix.store.proxy.core.InstallListener;
import com.norratix.store.proxy.core.LocalVpnService;
import com.norratix.store.ui.NoviceActicity;
import com.norratix.store.ui.NoviceWithRootActivityV2;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;
import com.norratix.store.widgets.CircleImageView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.util.ArrayList;

public class NavigationDrawerFragment extends Fragment implements InstallListener {
    /**
     * Ids of the tracked items whose install state is not 2, kept in the order 6, 4, 198, 5 by
     * reloadData; static, so it is shared by every instance of this fragment and survives
     * recreation. It holds Integer objects, so removals pass Integer.valueOf to remove by value
     * rather than by index.
     */
    static ArrayList pendingItemIds = new ArrayList();
    /**
     * Display states of items 6, 4, 198 and 5 in that order; refreshStatusViews folds state 1 into
     * 2, markItemInstalled sets 2, and allStatusesReady needs all four to equal 2.
     */
    static int statusFirst = 0;
    static int statusSecond = 0;
    static int statusThird = 0;
    static int statusFourth = 0;
    TextView versionText;
    private UserStateReceiver userEventReceiver;
    private ViewPager viewPager;
    MessageBadgeReceiver messageReceiver;
    TextView badgeText;
    View headerView;
    DrawerCallbacks callbacks;
    ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private View drawerView;
    /**
     * True only when onCreate received a saved bundle; setUp then leaves the drawer closed instead
     * of opening it.
     */
    private boolean hasSavedState;
    /**
     * Read in onCreate from the default shared preferences key navigation_drawer_learned, false
     * when absent.
     */
    boolean drawerLearned;
    View vpnRow;
    private View updateRow;
    private View expandableSection;
    private View settingsRow;
    /**
     * Built lazily by toggleVpn only while null; onVpnStatusChanged may cancel it and reset it to
     * null, so the next connect attempt builds a new one.
     */
    private RotateAnimation spinAnimation;
    private View feedbackRow;
    View loginRow;
    CircleImageView avatarView;
    RelativeLayout loginContainer;
    TextView nicknameView;
    TextView pendingCountText;
    Context appContext;
    private PackageAddedReceiver packageReceiver;
    private GoogleApiClient wearClient;
    private int selectedPosition = 0;
    /**
     * Reset to false on every onResume before the wear node query starts; openNoviceScreen reads
     * it to pick the intent and its extra.
     */
    boolean isConnected = false;
    /**
     * Set by resetItem and cleared in onDestroy; while true, handlePendingItem does nothing and
     * toggleSection ignores taps when nothing is pending.
     */
    boolean isDownloading = false;
    boolean isLoggedIn = false;
    /**
     * Cleared by setUp when it opens the drawer on a first start.
     */
    boolean drawerNeedsHint = true;
    String nickname = null;
    String headPicUrl = null;
    /**
     * Handed to MainActivity in onCreate, so the activity can report item actions back to this
     * fragment.
     */
    private ItemActionListener mainActivityListener = new DownloadStateListener(this);

    /*
     * Deletes the local files of the item and starts its download again
     */
    private void resetItem(int itemId) {
        // Download tracker records are deleted for all four ids here, not only for itemId; only
        // itemId's task key is queued again at the end.
        int[] itemIdList = {6, 4, 198, 5};
        AppInfo appInfo = AppData.getInstance().taskList.findById(itemId);
        // An id unknown to taskList changes nothing, and isDownloading keeps its previous value.
        if (appInfo == null) {
            return;
        }
        // Set before any file work so handlePendingItem and toggleSection stop acting while this
        // download runs.
        isDownloading = true;
        appInfo.setSource("drawerLayout");
        appInfo.setState(1);
        // Any earlier entry under this task key is removed so the add near the end replaces it
        // rather than sitting beside it.
        if (AppData.getInstance().finishedTasks.find(appInfo.getTaskKey()) != null) {
            AppData.getInstance().finishedTasks.remove(appInfo.getTaskKey());
        }
        for (int counter = 0; counter < itemIdList.length; counter++) {
            DownloadTracker.deleteById(appContext, itemIdList[counter]);
        }
        // The finished .apk file is deleted here and the partial download, the same path with .apk
        // replaced by .tmp, just below, so the new download starts with no leftover data.
        File file = new File(StoreUtils.getApkPath(itemId));
        if (file.exists()) {
            file.delete();
        }
        File file1 = new File(StoreUtils.getApkPath(itemId).replace(".apk", ".tmp"));
        if (file1.exists()) {
            file1.delete();
        }
        AppData.getInstance().finishedTasks.add(appInfo);
        // Queues the new download under the item's task key, using appContext.
        DownloadTracker.addDownload(appContext, appInfo.getTaskKey());
    }

    /**
     * Looks up each drawer row in the view inflated from fragment_navigation_drawer and attaches a
     * listener object built with this fragment. It reads preferences through appContext, so it
     * only works after onCreate has set that field.
     */
    private void bindViews(View view) {
        headerView = view.findViewById(R.id.drawer_header_root);
        headerView.setOnClickListener(new DiyWatchClickListener(this));
        View view1 = view.findViewById(R.id.drawer_username_row);
        ImageView imageView = (ImageView) view.findViewById(R.id.drawerUserCenterArrow);
        view1.setOnClickListener(new SectionToggleClickListener(this, imageView));
        nicknameView = (TextView) view.findViewById(R.id.nicknameTexView);
        view.findViewById(R.id.loginBelow).setOnClickListener(new EmptyClickListener(this));
        loginRow = view.findViewById(R.id.rl_newUser);
        avatarView = (CircleImageView) view.findViewById(R.id.userCenterAvatar);
        loginContainer = (RelativeLayout) view.findViewById(R.id.loginContainer);
        loginRow.setOnClickListener(new LoginClickListener(this));
        // An empty nickname, the default, means nobody is logged in: the avatar is hidden and the
        // login row shown; a non-empty one shows the name, makes it clickable and swaps the
        // container background.
        nickname = PrefUtils.getString(appContext, "nickname", "");
        if(nickname.length() > 0){
            nicknameView.setText(nickname);
            nicknameView.setOnClickListener(new NicknameClickListener(this));
            loginContainer.setBackgroundResource(R.drawable.login_below_already);
            avatarView.setVisibility(View.VISIBLE);
        } else {
            avatarView.setVisibility(View.GONE);
            loginRow.setVisibility(View.VISIBLE);
        }
        headPicUrl = PrefUtils.getString(appContext, "headpic", "");
        // The avatar image is requested only for a non-empty URL; otherwise the avatar keeps the
        // image from the layout.
        if(!TextUtils.isEmpty(headPicUrl)){
            AppContext.getInstance().getImageLoader().displayImage(headPicUrl, avatarView);
        }
        avatarView.setOnClickListener(new NicknameCheckClickListener(this));
        /*
         * Display app version
         */
        versionText = (TextView) view.findViewById(R.id.drawer_app_version);
        versionText.setText(StoreUtils.getVersionName());
        View view2 = view.findViewById(R.id.drawer_messages_row);
        pendingCountText = (TextView) view.findViewById(R.id.drawerPendingCount);
        // Both pendingCountText and badgeText point to the same TextView, drawerPendingCount.
        badgeText = (TextView) view.findViewById(R.id.drawerPendingCount);
        // A count of 3 shows "3" followed by the pending_messages string; zero or less clears the
        // text.
        if (StoreUtils.getPendingCount() > 0) {
            pendingCountText.setText(StoreUtils.getPendingCount() + getString(R.string.pending_messages));
        } else {
            pendingCountText.setText("");
        }
        view2.setOnClickListener(new UserCenterClickListener(this));
        settingsRow = view.findViewById(R.id.drawer_settings_row);
        settingsRow.setOnClickListener(new ToggleClickListener(this));
        vpnRow = view.findViewById(R.id.vpnRow);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.vpn_img_rl);
        TextView textView2 = (TextView) view.findViewById(R.id.vpn_txt_rl);
        vpnRow.setOnClickListener(new ImageTextClickListener(this, imageView2, textView2));
        // The check mark reflects only the state at bind time; later changes arrive through
        // onVpnStatusChanged.
        if (LocalVpnService.IsRunning) {
            vpnRow.findViewById(R.id.vpn_checkBox).setVisibility(View.VISIBLE);
        }
        expandableSection = view.findViewById(R.id.pendingSection);
        View locationSectionRow = view.findViewById(R.id.drawer_pending_status_row);
        ImageView sectionIndicator = (ImageView) view.findViewById(R.id.pending_section_arrow);
        // The status row and its arrow get separate listeners: tapping the row goes through
        // ImageClickListener with the arrow, tapping the arrow goes through MenuClickListener.
        locationSectionRow.setOnClickListener(new ImageClickListener(this, sectionIndicator));
        sectionIndicator.setOnClickListener(new MenuClickListener(this));
        view.findViewById(R.id.drawer_section_pending_summary).setOnClickListener(new RefreshClickListener(this));
        View view5 = view.findViewById(R.id.wearAppsRow);
        // The wear row is hidden when the wearable companion package is not installed, but its
        // listener is still attached below.
        if (!StoreUtils.isAppInstalled(appContext, "com.google.android.wearable.app")) {
            view5.setVisibility(View.GONE);
        }
        /*
         * Set open wear app click listener
         */
        view5.setOnClickListener(new OpenWearAppClickListener(this));
        view.findViewById(R.id.drawer_item_recyclerview_get).setOnClickListener(new NotificationManagerClickListener(this));
        view.findViewById(R.id.drawer_item_recyclerview_watch_msg_push).setOnClickListener(new WatchManagerClickListener(this));

        feedbackRow = view.findViewById(R.id.drawer_item_recyclerview_app_download_management);
        feedbackRow.setOnClickListener(new AppManagerClickListener(this));

        view.findViewById(R.id.drawer_item_recyclerview_install).setOnClickListener(new AdviceClickListener(this));
        view.findViewById(R.id.drawer_item_recyclerview_help_feedback).setOnClickListener(new HelpClickListener(this));
        view.findViewById(R.id.drawer_item_recyclerview_wp_download).setOnClickListener(new MusicListClickListener(this));


        view.findViewById(R.id.hot).setOnClickListener(new CommunityClickListener(this));

        updateRow = view.findViewById(R.id.drawer_item_recyclerview_settings);
        View drawer_update_status = updateRow.findViewById(R.id.drawer_update_status);
        // The update dot starts visible only when StoreUtils.hasUpdate is true; refreshUpdateRow
        // can turn it on later from the install state of item 180.
        if (StoreUtils.hasUpdate())
            drawer_update_status.setVisibility(View.VISIBLE);
        View.OnClickListener onClickListener = new SettingClickListener(this, drawer_update_status);
        updateRow.setOnClickListener(onClickListener);
    }

    /**
     * Spins img one full turn around its own centre in 360 ms at constant speed, keeping the end
     * frame; level 0 picks the image's first drawable level, and AnimationEndListener gets img to
     * act on when the turn ends.
     */
    void startSpin(ImageView img) {
        img.setVisibility(View.VISIBLE);
        final RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(360);
        rotateAnimation.setFillAfter(true);
        img.setImageLevel(0);
        img.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new AnimationEndListener(this, img));
    }

    void toggleVpn(ImageView imgv, TextView textview) {
        // if the vpnService is connected?
        if (LocalVpnService.IsRunning) {
            /* vpn is on, ask before disconnecting */
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_novice_acticity__dialog, null);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view)
                    .setOnCancelListener(new CancelListener(this)).create();
            dialog.show();
            view.findViewById(R.id.btn_novice_yes).setOnClickListener(new VpnDialogClickListener(this, dialog));
            view.findViewById(R.id.btn_novice_no).setOnClickListener(new DialogDismissListener(this, dialog));
        } else {
            /** Connect to Vpn */
            ProxyManager.setEnabled(getActivity(), true);
            textview.setVisibility(View.INVISIBLE);
            imgv.setVisibility(View.VISIBLE);
            // A repeat count of 6 gives seven turns of 360 ms, about 2.5 s in all, unless
            // onVpnStatusChanged cancels it first; while spinAnimation is not null no new
            // animation is attached.
            if (spinAnimation == null) {
                spinAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                spinAnimation.setInterpolator(new LinearInterpolator());
                spinAnimation.setDuration(360L);
                spinAnimation.setFillAfter(true);
                spinAnimation.setRepeatCount(6);
                spinAnimation.setAnimationListener(new ImageFadeListener(this, imgv));
                imgv.setImageLevel(0);
                imgv.setAnimation(spinAnimation);
            }
        }
    }

    /*
     * Expands or collapses the pending section
     */
    void toggleSection(ImageView sectionIndicator) {
        // All four rows always change together, and the visibility of drawer_ph_4 alone decides
        // whether the section counts as open.
        View checkBox = expandableSection.findViewById(R.id.drawer_ph_1);
        View checkBox2 = expandableSection.findViewById(R.id.drawer_ph_2);
        View checkBox3 = expandableSection.findViewById(R.id.drawer_ph_3);
        View checkBox4 = expandableSection.findViewById(R.id.drawer_ph_4);

        TextView txtv = (TextView) expandableSection.findViewById(R.id.drawer_progress_summary);
        sectionIndicator.setVisibility(View.VISIBLE);
        // With items pending, a tap just flips the four rows and sets the arrow to level 1.
        if (pendingItemIds.size() > 0) {
            if (checkBox4.getVisibility() != View.GONE) {
                checkBox4.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
                checkBox2.setVisibility(View.GONE);
                checkBox3.setVisibility(View.GONE);
            } else {
                checkBox4.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox2.setVisibility(View.VISIBLE);
                checkBox3.setVisibility(View.VISIBLE);
            }
            sectionIndicator.setImageLevel(1);
        } else if (!isDownloading) {
            if (checkBox4.getVisibility() != View.GONE) {
                checkBox4.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
                checkBox2.setVisibility(View.GONE);
                checkBox3.setVisibility(View.GONE);
            } else {
                // Opening runs a rotation on the arrow; when the summary text is visible the rows
                // are shown at once, and the arrow ends at level 3 with the rotation cancelled if
                // all four statuses are 2, else the summary is hidden.
                final RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setDuration(360);
                rotateAnimation.setFillAfter(true);
                sectionIndicator.setImageLevel(0);
                sectionIndicator.setAnimation(rotateAnimation);
                if (txtv.getVisibility() == View.VISIBLE) {
                    if (checkBox4.getVisibility() != View.VISIBLE) {
                        checkBox4.setVisibility(View.VISIBLE);
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox2.setVisibility(View.VISIBLE);
                        checkBox3.setVisibility(View.VISIBLE);
                    }
                    if (!allStatusesReady()) {
                        txtv.setVisibility(View.GONE);
                        sectionIndicator.setImageLevel(0);
                    } else {
                        sectionIndicator.setImageLevel(3);
                        rotateAnimation.cancel();
                    }
                }
                // ViewToggleAnimationListener gets all rows, the arrow and the summary, so what
                // happens when the rotation ends is decided there.
                rotateAnimation.setAnimationListener(new ViewToggleAnimationListener(this, checkBox4, checkBox, checkBox2,
                        checkBox3, sectionIndicator, txtv));
            }
        }
    }

    /*
     * Maps an app key to its item id, or -1 if unknown
     */
    private int idForKey(final String aid) {
        // Compares aid with the app keys of ids 6, 4, 198 and 5 in that order; for example, an aid
        // equal to StoreUtils.getAppKey(198) returns 198, while null or a key that matches none
        // returns -1.
        if (aid != null) {
            int[] ids = {6, 4, 198, 5};
            String[] names = {StoreUtils.getAppKey(6), StoreUtils.getAppKey(4),
                    StoreUtils.getAppKey(198), StoreUtils.getAppKey(5)};
            for (int i = 0; i < names.length; i++) {
                if(names[i].equals(aid)){
                    return ids[i];
                }
            }

        }
        return -1;
    }

    /**
     * One receiver handles five login, profile and location actions; it is registered on
     * appContext and unregistered in onDestroy.
     */
    private void registerLoginReceiver() {
        userEventReceiver = new UserStateReceiver(this);
        IntentFilter userIntentFilter = new IntentFilter();
        userIntentFilter.addAction("com.action.location.change");
        userIntentFilter.addAction("com.action.save.exit.user");
        userIntentFilter.addAction("com.action.login.success");
        userIntentFilter.addAction("com.action.upload.photo");
        userIntentFilter.addAction("com.action.update.nickname.success");
        appContext.registerReceiver(userEventReceiver, userIntentFilter);
    }

    private void connectWearClient() {
        // A new client is built on each call, which happens on each onResume; the node query is
        // queued on it and its result goes to WearNodeResultCallback.
        wearClient = new GoogleApiClient.Builder(getActivity())
                .addApi(Wearable.API)
                .build();
        if (!wearClient.isConnected()) {
            wearClient.connect();
        }
        Wearable.NodeApi.getConnectedNodes(wearClient).setResultCallback(new WearNodeResultCallback(this));
    }

    final void closeDrawer() {
        // Does nothing before setUp has supplied the DrawerLayout.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }
    }

    /*
     * Opens the novice guide when logged in, otherwise shows a toast
     */
    final void openNoviceScreen() {
        // A user who is not logged in gets the there_is_no_pendingItem toast and no screen opens.
        if (!isLoggedIn) {
            Toast.makeText(getActivity(), getString(R.string.there_is_no_pendingItem), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = null;
            intent = new Intent(getActivity(), NoviceActicity.class);
            // With isConnected true, NoviceActicity opens with the isConnected extra; otherwise it
            // opens without the extra, unless b.a() returns true, which replaces the intent with
            // one for NoviceWithRootActivityV2.
            if (isConnected == true) {
                intent.putExtra("isConnected", true);
            } else {
                if (b.a())
                    intent = new Intent(getActivity(), NoviceWithRootActivityV2.class);
            }
            startActivity(intent);
        }
    }

    private boolean allStatusesReady() {
        // Statuses 2, 2, 0, 2 give false; only all four equal to 2 give true.
        return 2 == statusFirst && 2 == statusSecond && 2 == statusThird && 2 == statusFourth;
    }

    /*
     * Installs the first pending item if it is downloaded, otherwise downloads it again
     */
    final void handlePendingItem() {
        // Acts only on the first pending id and only when no download is running.
        if (pendingItemIds.size() > 0 && isDownloading == false) {
            Integer currentId = (Integer) pendingItemIds.get(0);
            // A downloaded item is marked state 1 and installed only if its apk checks as valid;
            // processNextItem then looks across all four ids for one that needs downloading again.
            if (StoreUtils.isDownloaded(currentId.intValue())) {
                AppInfo app = AppData.getInstance().taskList.findById(currentId);
                if (app != null) {
                    app.setState(1);
                }
                if (StoreUtils.isApkValid(appContext, currentId.intValue())) {
                    StoreUtils.installApk(appContext, StoreUtils.getApkPath(((Integer) pendingItemIds.get(0)).intValue()));
                }
                if (pendingItemIds.size() > 0) {
                    processNextItem();
                }
            } else {
                // New Entry
                resetItem(((Integer) pendingItemIds.get(0)).intValue());
            }
        }
    }

    /*
     * Shows the update indicators of the update row
     */
    final void refreshUpdateRow() {
        // Only shows the update text and dot when item 180 has install state 1; it never hides
        // them.
        boolean update = StoreUtils.getInstallState(180) == 1;
        View vtxt = updateRow.findViewById(R.id.drawer_update_text);
        View imgv = updateRow.findViewById(R.id.drawer_update_status);
        if (update) {
            vtxt.setVisibility(View.VISIBLE);
            imgv.setVisibility(View.VISIBLE);
        }
    }

    /*
     * Runs PendingTaskRunnable two seconds later
     */
    final void scheduleRefresh() {
        int[] itemIds = {6, 4, 198, 5};
        // The Handler is tied to the calling thread's looper, so this must run on a looper thread
        // such as the main thread; PendingTaskRunnable gets this fragment and the four ids.
        final Handler handler = new Handler();
        Runnable runnable = new PendingTaskRunnable(this, itemIds);
        handler.postDelayed(runnable, 2000);
    }

    /*
     * Downloads again the first item that is not ready and not yet downloaded or installable
     */
    final void processNextItem() {
        // Walks ids in order 6, 4, 198, 5 and resets at most one item per call: state 2 is
        // skipped, a downloaded item with a valid apk is skipped, and the first item either not
        // downloaded or with an invalid apk is reset and the walk stops. For example, with item 6
        // at state 2 and item 4 not downloaded, only item 4 is reset.
        int[] itemIds = {6, 4, 198, 5};
        for (int counter = 0; counter < itemIds.length; counter++) {
            int state = StoreUtils.getInstallState(itemIds[counter]);

            if (state == 2) {
                continue;
            }
            if (StoreUtils.isDownloaded(itemIds[counter])) {
                // Item has been downloaded
                if (!StoreUtils.isApkValid(appContext, itemIds[counter])) {
                    resetItem(itemIds[counter]);

                    return;
                }
            } else {
                resetItem(itemIds[counter]);
                return;
            }
        }
    }


    /*
     * Called by onResume
     */
    final void refreshStatusViews() {
        // Needs expandableSection from bindViews; each status field is set before its text so
        // allStatusesReady sees the same values as the screen.
        TextView append = (TextView) expandableSection.findViewById(R.id.drawer_ph_1_status);
        TextView acm = (TextView) expandableSection.findViewById(R.id.drawer_ph_2_status);
        TextView mine = (TextView) expandableSection.findViewById(R.id.drawer_ph_3_status);
        TextView music = (TextView) expandableSection.findViewById(R.id.drawer_ph_4_status);
        statusFirst = StoreUtils.getInstallState(6);
        // State 1 is shown as 2; for example getInstallState(6) returning 1 shows the same text as
        // 2 and counts as ready in allStatusesReady.
        if (statusFirst == 1)
            statusFirst = 2;
        append.setText(StoreUtils.getStateText(appContext, statusFirst));
        statusSecond = StoreUtils.getInstallState(4);
        if (statusSecond == 1)
            statusSecond = 2;
        acm.setText(StoreUtils.getStateText(appContext, statusSecond));
        statusThird = StoreUtils.getInstallState(198);
        if (statusThird == 1)
            statusThird = 2;
        mine.setText(StoreUtils.getStateText(appContext, statusThird));
        statusFourth = StoreUtils.getInstallState(5);
        if (statusFourth == 1)
            statusFourth = 2;
        music.setText(StoreUtils.getStateText(appContext, statusFourth));
    }

    /*
     * Registers a package added receiver unless all items are ready
     */
    final void registerPackageReceiver() {
        // No receiver is registered once all four statuses are 2; otherwise it listens with
        // priority 1000 for the store's packageAdded action and is unregistered in onDestroy.
        if (allStatusesReady()) {
            return;
        }
        packageReceiver = new PackageAddedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.norratix.store.packageAdded");
        appContext.registerReceiver(packageReceiver, filter);
    }

    /**
     * Must be called by the activity after the fragment's view exists; fragmentId names the drawer
     * view in the activity's layout, and this is what later calls to open, close and check the
     * drawer rely on.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        drawerToggle = new DrawerToggleListener(this, getActivity(), this.drawerLayout,
                R.drawable.ic_drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Without saved state, as on a first start, the drawer opens immediately.
        if (!hasSavedState) {
            this.drawerLayout.openDrawer(drawerView);
            drawerNeedsHint = false;
        }

        // Posted so NotificationCancelRunnable runs only after the DrawerLayout's next layout
        // pass.
        this.drawerLayout.post(new NotificationCancelRunnable(this));

        // The toggle becomes the drawer listener, so open and close events reach
        // DrawerToggleListener.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /*
     * Rebuilds the options menu once the start-up data has come
     */
    final void refreshOptionsMenu() {
        // Skipped when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /*
     * Shows the states of the pending items and of the update row
     */
    final void onRefresh() {
        refreshStatusViews();
        refreshUpdateRow();
    }

    /*
     * Lists the pending items that are not installed yet and listens for their installs
     */
    final void reloadData() {
        // Rebuilds the pending list from scratch; for example install states 2, 0, 2, 1 for ids 6,
        // 4, 198, 5 give [4, 5].
        int[] itemIds = {6, 4, 198, 5};
        pendingItemIds.clear();
        for (int counter = 0; counter < itemIds.length; counter++) {
            if (StoreUtils.getInstallState(itemIds[counter]) != 2) {
                pendingItemIds.add(Integer.valueOf(itemIds[counter]));
            }
        }
        // The null check keeps repeated reloads from registering a second package receiver.
        if (packageReceiver == null) {
            registerPackageReceiver();
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onItemStateEvent(String itemId) {
    }

    @Override
    public void onVpnStatusChanged(String status, Boolean newlyConnected) {
        // Ignored until bindViews has set vpnRow; the spinner image is set to level 2 and hidden.
        if (vpnRow != null) {
            ImageView imageView = (ImageView) vpnRow.findViewById(R.id.vpn_img_rl);
            imageView.setImageLevel(2);
            imageView.setVisibility(View.GONE);
            // The spinner is cancelled and cleared here so toggleVpn builds a new one next time.
            if (spinAnimation != null && !spinAnimation.isFillEnabled()) {
                spinAnimation.cancel();
                spinAnimation = null;
            }
            // The check mark is only ever shown here, never hidden, and only while the fragment is
            // still attached.
            if (newlyConnected && getActivity() != null) {
                vpnRow.findViewById(R.id.vpn_checkBox).setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isDrawerOpen() {
        // False before setUp, so callers can use it at any time.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
    }

    public void toggleDrawer() {
        // Unlike isDrawerOpen, this needs setUp to have run first.
        if (drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawer(drawerView);
        } else {
            drawerLayout.openDrawer(drawerView);
        }
    }

    /*
     * Marks the item with the given app key as installed and updates its status view
     */
    public void markItemInstalled(String aid) {

        // The app is looked up through idForKey, so an unknown key looks up id -1.
        AppInfo app = AppData.getInstance().taskList.findById(idForKey(aid));

        // A found app is handled only when its state is 1, which resetItem and handlePendingItem
        // set, and is moved to 0; any other state returns with no screen change. A missing app
        // still updates the rows.
        if (app != null) {
            if (app.getState() == 1)
                app.setState(0);
            else
                return;
        }
        // Status views are paired with ids by layout order: drawer_ph_1_status with 6, ph_2 with
        // 4, ph_3 with 198 and ph_4 with 5.
        TextView acm = (TextView) expandableSection.findViewById(R.id.drawer_ph_1_status);
        TextView append = (TextView) expandableSection.findViewById(R.id.drawer_ph_2_status);
        TextView mine = (TextView) expandableSection.findViewById(R.id.drawer_ph_3_status);
        TextView music = (TextView) expandableSection.findViewById(R.id.drawer_ph_4_status);
        String str1 = StoreUtils.getAppKey(6);
        String str2 = StoreUtils.getAppKey(4);
        String str3 = StoreUtils.getAppKey(198);
        String str4 = StoreUtils.getAppKey(5);
        // The matching item's status becomes 2, its row shows the installed text, its id leaves
        // the pending list and a refresh runs two seconds later; a key matching none of the four
        // changes nothing further.
        if (str1.equals(aid)) {
            statusFirst = 2;
            acm.setText(R.string.str_install_msg);
            if (pendingItemIds.contains(6)) {
                pendingItemIds.remove(Integer.valueOf(6));
            }
            scheduleRefresh();
        } else if (str4.equals(aid)) {
            statusFourth = 2;
            music.setText(R.string.str_install_msg);
            if (pendingItemIds.contains(5)) {
                pendingItemIds.remove(Integer.valueOf(5));
            }
            scheduleRefresh();
        } else if (str2.equals(aid)) {
            statusSecond = 2;
            append.setText(R.string.str_install_msg);
            if (pendingItemIds.contains(4)) {
                pendingItemIds.remove(Integer.valueOf(4));
            }
            scheduleRefresh();
        } else if (str3.equals(aid)) {
            mine.setText(R.string.str_install_msg);
            statusThird = 2;
            if (pendingItemIds.contains(198)) {
                pendingItemIds.remove(Integer.valueOf(198));
            }
            scheduleRefresh();
        }
    }

    /** Runs after onCreate **/
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws with a clear message when the hosting activity does not implement
        // DrawerCallbacks, so a wrong host fails on attach rather than on first use.
        try {
            callbacks = (DrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is created in setUp, so this relies on setUp having run.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /** Called before onActivityCreated() and after onAttach() **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself serves as the context, and every receiver here is registered on it.
        appContext = getActivity();
        drawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_drawer_learned", false);
        // Restores the position saved by onSaveInstanceState and marks the state so setUp keeps
        // the drawer closed.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            hasSavedState = true;
        }
        ((MainActivity) getActivity()).setListener(mainActivityListener);
        LocalVpnService.addInstallListener(this);
        registerLoginReceiver();
        messageReceiver = new MessageBadgeReceiver(this);
        IntentFilter messageFilter = new IntentFilter();
        // Receives the new_message broadcast at priority 1000 so the badge can update; it is
        // unregistered in onDestroy.
        messageFilter.setPriority(1000);
        messageFilter.addAction("new_message");
        appContext.registerReceiver(messageReceiver, messageFilter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (drawerLayout != null && isDrawerOpen()) {
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered only if it was created, so one never registered is
        // skipped.
        super.onDestroy();
        if (packageReceiver != null)
            appContext.unregisterReceiver(packageReceiver);
        if (messageReceiver != null)
            appContext.unregisterReceiver(messageReceiver);
        if (userEventReceiver != null)
            appContext.unregisterReceiver(userEventReceiver);
        // Balances the addInstallListener call in onCreate.
        LocalVpnService.removeInstallListener(this);
        // The client is disconnected only when isConnected() reports true.
        if (wearClient.isConnected()) {
            wearClient.disconnect();
        }
        // Cleared so a later instance does not find a running download flag left behind.
        isDownloading = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to the activity after it detaches.
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance, which handles the home icon that opens and
        // closes the drawer.
        boolean consumed = drawerToggle.onOptionsItemSelected(item);
        if (consumed) {
            return true;
        }
        // Any other item closes the drawer first; action_example then shows a toast, and the rest
        // go to the default handling.
        drawerLayout.closeDrawer(drawerView);
        if (item.getItemId() == R.id.action_example) {
            Toast.makeText(getActivity(), "search action.", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before connectWearClient starts a new node query for this resume.
        isConnected = false;
        connectWearClient();
        // Item statuses are refreshed here only for a logged-in user.
        if (isLoggedIn) {
            refreshStatusViews();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }
}
