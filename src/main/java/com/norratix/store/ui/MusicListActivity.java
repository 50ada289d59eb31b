/*
 * Lists the device's audio tracks longer than one minute in an indexed, letter-jumpable list,
 * marks the ones recorded in the app's music_sync content provider, and notifies a paired wearable
 * through the Wearable Data API. onCreate sets up the toolbar, first-launch tip, side letter bar
 * and two dialogs, registers a receiver for the two sync actions, connects the GoogleApiClient and
 * starts a LoadMusicTask. loadMusic fills the shared musicItems list that the adapter, the letter
 * bar and the lookup and selection helpers all read. onConnected sends a timestamp to the wear
 * path, and onDestroy unregisters the receiver and disconnects the client.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.adapter.IndexedListAdapter;
import com.norratix.store.adapter.LayerPopupAdapter;
import com.norratix.store.model.ConfigInfo;
import com.norratix.store.utils.PinyinUtils;
import com.norratix.store.widgets.ProgressWheel;
import com.norratix.store.widgets.SlideBar;
import com.norratix.store.widgets.SlideBar.OnTouchLetterChangeListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MusicListActivity extends DownloadNotificationActivity implements
        OnClickListener, ConnectionCallbacks, OnConnectionFailedListener {

    /**
     * Holds the MediaStore query only while loadMusic runs; that method closes it and sets it back
     * to null.
     */
    Cursor cursor = null;
    /**
     * One ConfigInfo per track, filled by loadMusic; the same list object is given to
     * IndexedListAdapter, so it is cleared and refilled in place and never replaced.
     */
    ArrayList musicItems = new ArrayList();
    GoogleApiClient apiClient = null;
    int chunkSize = 65536;
    /** The track being sent, shown in the sync dialog. */
    String currentMusicName;
    /** The checked tracks the send menu sends. */
    ArrayList sendList = new ArrayList();
    View loadingView;
    TextView dialogMessage = null;
    String selectedKey = null;
    private static final Uri ALBUM_ART_URI = Uri
            .parse("content://media/external/audio/albumart");
    private static final BitmapFactory.Options BITMAP_OPTIONS = new BitmapFactory.Options();
    AlertDialog syncDialog;
    ListView listView;
    ArrayList musicList;
    IndexedListAdapter adapter;
    Handler handler = new MusicListHandler(this);
    MusicSyncReceiver syncReceiver;
    SlideBar sideBar;
    TextView sideLetterView;
    /**
     * 声名FrameLaout框架布局
     */
    FrameLayout container;
    /**
     * Two menu titles, paired by index with sortMenuIcons and shown together by LayerPopupAdapter.
     */
    private String[] sortMenuTitles;
    private int[] sortMenuIcons;

    private AlertDialog progressDialog;

    /**
     * Builds a drop-down menu from the given titles and the sortMenuIcons array, sized from the
     * layer-menu dimensions and anchored below v.
     */
    private void showPopupMenu(String[] sortMenuTitles2, View v) {
		View menuView = LayoutInflater.from(this).inflate(R.layout.yh_yy_qb_popup1, null);
		ListView lv = (ListView)menuView.findViewById(R.id.lv_yy_qb_popup1);
		PopupWindow window = new PopupWindow(menuView,(int) getResources().getDimension(R.dimen.width_layer_menu), (int) getResources().getDimension(R.dimen.height_layer_menu), false);
		// A background drawable together with outside-touchable and focusable lets a touch outside
		// the window dismiss it.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		int[] location=new int[2];
		v.getLocationOnScreen(location);
		window.showAsDropDown(v);
		LayerPopupAdapter menuAdapter = new LayerPopupAdapter(this, sortMenuTitles2, sortMenuIcons);
		lv.setAdapter(menuAdapter);
		lv.setOnItemClickListener(new PopupItemClickListener(this, window));
	}

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_music_list);
        // Built here rather than as field initialisers because getString needs the activity's
        // resources, which are not usable before onCreate.
        this.sortMenuTitles = new String[]{getString(R.string.yh_pl_title_yyb), getString(R.string.yh_pl_title_qb)};
		// Must be looked up before registerNetworkReceiver runs, because that method sets its
		// visibility and would fail on a null field.
		this.container=(FrameLayout) findViewById(R.id.fl_yh_sw_yy_yqb);
		container.setVisibility(View.GONE);
		sortMenuIcons = new int[] { R.drawable.bj38_0x0_2r8hll,
				R.drawable.bj38_0x0_7wv6v7 };
        musicList = AppData.getInstance().installedTasks;

        registerNetworkReceiver();

        initLoadingDialog();
        initProgressDialog();

        // The receiver listens for the two sync actions below and is unregistered in onDestroy.
        syncReceiver = new MusicSyncReceiver(this);

        IntentFilter musicFilter = new IntentFilter();
        musicFilter
                .addAction("com.action.sync.music");
        musicFilter
                .addAction("com.action.sync.musicrefresh");
        registerReceiver(syncReceiver, musicFilter);

        // Connection results come back through onConnected and onConnectionFailed on this
        // activity.
        connectWearApi();

        LoadMusicTask musicTask = new LoadMusicTask(this);
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting on
        // the default serial executor.
        musicTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Linear search of musicItems for the first item whose city equals key; loadMusic stores the
     * MediaStore DATA column there, so key is matched against that value. Returns null for an
     * empty key or no match.
     */
    ConfigInfo findItemByKey(String key) {
        if (musicItems == null || TextUtils.isEmpty(key)) {
            return null;
        }

        int size = musicItems.size();

        for (int i = 0; i < size; i++) {

            ConfigInfo item = (ConfigInfo) musicItems.get(i);

            if (TextUtils.equals(item.getCity(), key)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Sets up the toolbar, the first-launch tip, the list adapter and the side letter bar; it
     * relies on container already being found.
     */
    private void registerNetworkReceiver() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);

        toolBar.setTitle(getString(R.string.yh_yy_yy));
        toolBar.setTitleTextColor(getResources().getColor(
                R.color.actionTextColor));
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(
                R.drawable.ic_keyboard_arrow_left_24dp);
        
		// Shown by default; the first-launch branch below hides it again until the tip is tapped.
		container.setVisibility(View.VISIBLE);
        sideBar = (SlideBar) findViewById(R.id.alphabet_slide_bar);
        sideBar.setVisibility(View.GONE);

        // isFirstLaunch writes false the first time it is called, so the tip shows only once for
        // this preference file.
        if (isFirstLaunch()) {
            final ImageView tip=(ImageView) findViewById(R.id.iv_tip);
            tip.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.GONE);
    		container.setVisibility(View.GONE);
    		// Tapping the tip is what reveals sideBar and container; on later launches this method
    		// leaves sideBar hidden.
    		tip.setOnClickListener(new OnClickListener(){
    			
				@Override
				public void onClick(View arg0) {
					tip.setVisibility(View.GONE);
					sideBar.setVisibility(View.VISIBLE);
		    		container.setVisibility(View.VISIBLE);
				}
            });
        }

        // The adapter wraps musicItems itself, so later changes to that list appear once
        // notifyDataSetChanged is called.
        adapter = new IndexedListAdapter(this, musicItems);
        listView = (ListView) findViewById(R.id.music_list);
        loadingView = findViewById(R.id.music_loading);
        listView.setVisibility(View.GONE);
        listView.setAdapter(adapter);

        sideLetterView = (TextView) findViewById(R.id.letter_view);

        sideBar.setOnTouchLetterChangeListenner(new OnTouchLetterChangeListener() {

            @Override
            public void onTouchLetterChange(MotionEvent event, String letter) {
                // On ACTION_UP the letter fades out over 500 ms; every other action shows the
                // letter at once and jumps the list to it.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                        sideLetterView.animate().alpha(0f).setDuration(500)
                                .start();

                        break;

                    default:
                        sideLetterView.setText(letter);
                        sideLetterView.animate().alpha(1f).setDuration(100)
                                .start();

                        int position = findIndex(musicItems, letter);
                        listView.setSelection(position);
                        break;
                }
            }

            // Returns the index of the first item whose nickname equals value, or 0 when none
            // does. Nicknames A, A, B, D: touching "B" gives 2, while "C" gives 0 and scrolls to
            // the top.
            public int findIndex(ArrayList list, String value) {
                int result = 0;

                if (list == null || list.size() < 1 || TextUtils.isEmpty(value)) {
                    return result;
                }

                for (int i = 0; i < list.size(); i++) {
                    ConfigInfo item = (ConfigInfo) list.get(i);

                    if (TextUtils.equals(item.getNickname(), value)) {
                        result = i;
                        break;
                    }
                }
                return result;
            }
        });

    }

    /**
     * Reads every audio row into musicItems, sorts them, then reconciles them with the synced
     * list. Column mapping: TITLE to name, ARTIST to email, ALBUM to phone, DURATION to remark,
     * DATA to city. vip is the checked flag read by getSelectedItems; active marks a synced track.
     */
    void loadMusic() {

        // DURATION is in milliseconds, so the selection keeps only tracks longer than one minute;
        // rows arrive in title order before the custom sort.
        cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.ALBUM_ID,
                        MediaStore.Audio.Media.DURATION,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.TITLE_KEY,
                        MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.DURATION + " > 60000", // selection
                // 查询条件
                null, // selectionArgs
                MediaStore.Audio.Media.TITLE); // result order by

        // With no rows, musicItems keeps its previous contents and the synced list is not
        // reconciled.
        if (cursor != null && cursor.getCount() > 0) {
            musicItems.clear();
            cursor.moveToFirst();
            do {
                ConfigInfo item = new ConfigInfo();
                item.setId(cursor.getInt(cursor
                        .getColumnIndex(MediaStore.Audio.Media._ID)));
                item.setName(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.TITLE)));
                item.setEmail(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ARTIST)));
                item.setPhone(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM)));
                item.setRemark(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION)));
                item.setCity(cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA)));
                item.setVip(false);
                item.setActive(false);
                // Index letter: the first character of the trimmed title, upper-cased. A to Z is
                // used directly, for example "hello" gives "H". Otherwise the first letter of
                // PinyinUtils.toPinyin is used, and anything that is not A to Z becomes "#". An
                // empty title makes substring throw, which leads to "#" with no level set.
                try {
                    String letter = item.getName().trim().substring(0, 1)
                            .toUpperCase();
                    if (letter.matches("[A-Z]")) {
                        item.setNickname(letter.toUpperCase());
                        item.setLevel(PinyinUtils.getSortOrder(letter
                                .toUpperCase()));
                    } else {
                        String letter2 = PinyinUtils.toPinyin(
                                item.getName().trim()).substring(0, 1)
                                .toUpperCase();
                        item.setLevel(PinyinUtils.getSortOrder(letter2));
                        if (letter2.matches("[A-Z]")) {
                            item.setNickname(letter2.toUpperCase());
                        } else {
                            item.setNickname("#");
                        }
                    }
                } catch (Exception e) {
                    item.setNickname("#");
                }

                musicItems.add(item);
            } while (cursor.moveToNext());

            if (musicItems != null) {
                // Sorting happens before reconciliation so that the list is already in its final
                // order when active flags are set.
                Comparator c = new MusicComparator(this);
                Collections.sort(musicItems, c);
            }

            // Each synced row marks every track with the same id as active. If no track matches,
            // the row is deleted from the provider, so tracks that are gone or now one minute or
            // shorter are dropped. Synced ids {5, 9} against track ids {5, 7} marks 5 and deletes
            // 9.
            ArrayList syncLists = loadSyncedList();

            if (syncLists != null && syncLists.size() > 0) {
                for (int i = 0; i < syncLists.size(); i++) {
                    boolean isDeleted = true;

                    for (int j = 0; j < musicItems.size(); j++) {
                        int id1 = ((ConfigInfo) musicItems.get(j)).getId();
                        int id2 = ((ConfigInfo) syncLists.get(i)).getId();

                        if (id1 == id2) {
                            ((ConfigInfo) musicItems.get(j)).setActive(true);
                            isDeleted = false;
                        }

                    }

                    if (isDeleted) {
                        deleteSyncedMusic(((ConfigInfo) syncLists.get(i))
                                .getId());
                    }

                }
            }
        }
        // Closed whether or not any rows were read.
        if (cursor != null) {
            cursor.close();
        }

        cursor = null;

    }

    /**
     * Removes every music_sync row whose musicid column equals id.
     */
    private void deleteSyncedMusic(int id) {
        context.getContentResolver().delete(Uri.parse("content://com.norratix.store.provider/music_sync"),
                "musicid=?",
                new String[]{String.valueOf(id)});

    }

    /**
     * Builds a client with only the Wearable API; this activity receives both the connection and
     * the failure callbacks.
     */
    private void connectWearApi() {
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API).addConnectionCallbacks((ConnectionCallbacks) this)
                .addOnConnectionFailedListener((OnConnectionFailedListener) this).build();

        if (!apiClient.isConnected()) {
            apiClient.connect();

        }
    }

    /**
     * The message view is kept in dialogMessage so its text can be changed while the dialog is
     * showing.
     */
    private void initLoadingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scan_wifi, null);
        dialogMessage = (TextView) view.findViewById(R.id.message_view);
        syncDialog = new AlertDialog.Builder(context).setView(view)
                .setOnCancelListener(new ProgressDialogCancelListener(this)).create();

    }

    /**
     * Uses the same layout as the sync dialog, but with the progress wheel hidden and a fixed
     * message.
     */
    private void initProgressDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scan_wifi, null);
        ProgressWheel wheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        TextView message = (TextView) view.findViewById(R.id.message_view);
        wheel.setVisibility(View.GONE);
        message.setText(getString(R.string.yh_yy_qb_fsb_6));
        progressDialog = new AlertDialog.Builder(context).setView(view)
                .setOnCancelListener(new ScanCancelListener(this)).create();

    }

    /**
     * @return true if this is first launch.
     */
    private boolean isFirstLaunch() {
        // The first call returns true and writes false with commit, which saves synchronously;
        // every later call returns false.
        SharedPreferences sharedPrefs = getSharedPreferences("music", 0);
        boolean ret = sharedPrefs.getBoolean("isFirst", true);

        if (ret) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("isFirst", false);
            editor.commit();
        }

        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // hasNewMessage is true only between onResume and onPause or onDestroy.
        AppData.getInstance().hasNewMessage = false;
        if (syncReceiver != null) {
            unregisterReceiver(syncReceiver);
        }
        // Disconnects only a connected client; connect is asynchronous, so the client may still be
        // connecting at this point.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();

        }
    }

    /**
     * Returns a new list of the items whose vip flag is set. loadMusic sets every flag to false,
     * so only later toggling selects anything. The result is null only when musicItems is null.
     */
    final ArrayList getSelectedItems() {
        if (musicItems == null) {
            return null;
        }

        int size = musicItems.size();

        ArrayList result = new ArrayList();
        result.clear();

        for (int i = 0; i < size; i++) {

            ConfigInfo item = (ConfigInfo) musicItems.get(i);

            if (item.isVip()) {
                result.add(item);
            }
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;
            case R.id.sort_by:
                View v=findViewById(R.id.sort_by);
                // The popup is anchored to the toolbar's sort_by view.
                showPopupMenu(this.sortMenuTitles, v);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btnSearch closes the screen; every other id is ignored.
            case R.id.btnSearch:
                this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Reads musicid and title from every music_sync row. Returns null, not an empty list, when the
     * query gives no cursor or no rows, so callers check for null and for size.
     */
    private ArrayList loadSyncedList() {
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://com.norratix.store.provider/music_sync"), null, null, null, null);

        ArrayList lists = null;
        ArrayList itemLists = new ArrayList();

        if (cursor != null && cursor.moveToFirst()) {
            int count = 0;
            do {
                ConfigInfo item = new ConfigInfo();

                item.setId(cursor.getInt(cursor
                        .getColumnIndex("musicid")));
                item.setName(cursor.getString(cursor
                        .getColumnIndex("title")));
                itemLists.add(item);
                count++;

            } while (cursor.moveToNext());
            cursor.close();
            lists = itemLists;
        }
        return lists;
    }

    /**
     * Does nothing unless the client is connected. The DataMap holds only the current time, so
     * each call writes a value that differs from the last one and the Data API treats it as a
     * change.
     */
    private void sendMusicListToWear() {
        if (apiClient.isConnected()) {
            Logger.e("MusicListActivity collateSyncMusicList sendListSync to Wear", "WEARAPP");
            PutDataMapRequest putDManapDataMapRequest = PutDataMapRequest
                    .create("/music_sync_list_wear_path");
            putDManapDataMapRequest.getDataMap().putLong("time",
                    System.currentTimeMillis());
            PutDataRequest putDataRequest = putDManapDataMapRequest.asPutDataRequest();

            Wearable.DataApi.putDataItem(apiClient, putDataRequest)
                    .setResultCallback(new PlayClientConnectionCallback(this));

        }

    }

    @Override
    public void onConnected(Bundle arg0) {

        // Each successful connection sends one notice.
        sendMusicListToWear();

    }

    @Override
    public void onConnectionSuspended(int arg0) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult arg0) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Redraws the rows so that flag changes made while the screen was away are shown.
            adapter.notifyDataSetChanged();
        }

        AppData.getInstance().hasNewMessage = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppData.getInstance().hasNewMessage = false;
        // Finishing on every pause ends this screen whenever it leaves the foreground, which in
        // turn triggers onDestroy's cleanup.
        this.finish();
    }

}
