/*
 * Lets the user pick cities from a grid built from the region string array, with saved cities
 * pre-marked, plus a search box matched against a local SQLite city database and a list of cities
 * picked so far. onCreate sets up the toolbar, views and grid before the database, so the search
 * watcher and adapters exist first. When cities.db is not yet in the app's files directory, a
 * background task is started and this class leaves database null; queryCities returns null while
 * it stays that way. The finish menu action calls StoreUtils.initLocationSetup before closing, and
 * onDestroy cancels the copy task and closes the database.
 */
package com.norratix.store.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.norratix.store.R;
import com.norratix.store.adapter.CityListAdapter;
import com.norratix.store.adapter.LocationAdapter;
import com.norratix.store.model.ValueItem;
import com.norratix.store.service.WeatherManager;
import com.norratix.store.utils.StoreUtils;

import java.io.File;
import java.util.ArrayList;

public class ChooseLocationActivity extends DownloadNotificationActivity {

    /**
     * Kept so onDestroy can cancel a copy that is still running when the activity goes away.
     */
    CityDbLoadTask copyDbTask;
    /**
     * Null until cities.db exists and has been opened; queryCities checks it before every query.
     */
    SQLiteDatabase database;
    GridView gridView;
    ListView listView;
    View loadingView;
    View emptyView;
    LocationAdapter gridAdapter;
    CityListAdapter cityAdapter;
    /**
     * Cities the user has picked, passed to cityAdapter in initViews.
     */
    ArrayList selectedCities = new ArrayList();
    EditText searchEdit;

    /**
     * A null cursor gives null, while a cursor with no rows gives an empty list, so callers can
     * tell "no query ran" from "no match".
     */
    ArrayList toCityList(Cursor paramCursor) {
        ArrayList localArrayList = null;
        if (paramCursor != null) {
            localArrayList = new ArrayList();
            if (paramCursor.moveToFirst()) {
                do {
                    ValueItem localValueItem = new ValueItem();
                    localValueItem.setKey(paramCursor.getString(paramCursor.getColumnIndex("name_cn")));
                    localArrayList.add(localValueItem);
                } while (paramCursor.moveToNext());
            }
            // The cursor is closed here, so callers must not read it after this call.
            paramCursor.close();
        }
        return localArrayList;
    }

    /**
     * An empty list takes the item directly; otherwise contains, using ValueItem equality,
     * silently drops a repeat.
     */
    void addSelectedCity(ValueItem paramValueItem) {
        if (this.selectedCities.size() == 0) {
            this.selectedCities.add(paramValueItem);
            return;
        }
        if (!this.selectedCities.contains(paramValueItem)) {
            this.selectedCities.add(paramValueItem);
            return;
        }
    }

    // Matches cities by name substring or by exact pinyin / pym code
    Cursor queryCities(String paramString) {
        // A null search text or a database not yet opened yields null, which toCityList passes on
        // as null.
        if (paramString != null && this.database != null) {
            // Example: typing "Bei" searches name_cn like "%bei%" and pinyin or pym equal to
            // "bei".
            String str1 = paramString.toLowerCase();
            String str2 = " select name_cn from city where name_cn like ? or pinyin=? or pym=? ";
            // The three placeholders are bound in order, the wrapped substring for name_cn and the
            // same lowercased text twice for the exact matches; binding keeps quotes in typed text
            // from breaking the SQL.
            Cursor localCursorQuery = this.database.rawQuery(str2, new String[] {"%" + str1 + "%", str1, str1});
            return localCursorQuery;
        }
        return null;
    }

    private void initToolbar() {
        Toolbar localToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(localToolbar);
        localToolbar.setTitle(getString(R.string.location_setup));
        localToolbar.setTitleTextColor(getResources().getColor(R.color.toolbar_title));
        setSupportActionBar(localToolbar);
        // getSupportActionBar returns null unless setSupportActionBar has already run, so the
        // calls above must come first.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_left);
    }

    private void initDatabase() {
        // The file is in the app's private files directory; if it is absent, the copy task is
        // started here in place of opening a database.
        File localFile = new File(getFilesDir(), "cities.db");
        if (!localFile.exists()) {
            this.copyDbTask = new CityDbLoadTask(this);
            this.copyDbTask.execute(new Void[0]);
            return;
        }
        CityDatabaseHelper dbHelper = new CityDatabaseHelper(this, this);
        // Opened synchronously on the main thread when the file already exists.
        this.database = dbHelper.getWritableDatabase();
    }

    private void initViews() {
        this.searchEdit = (EditText) findViewById(R.id.searchEdit);
        this.gridView = (GridView) findViewById(R.id.gridView);
        this.listView = (ListView) findViewById(R.id.cityListView);
        this.emptyView = findViewById(R.id.emptyView);
        this.loadingView = findViewById(R.id.progressView);
        this.searchEdit.addTextChangedListener(new CitySearchWatcher(this));
        this.cityAdapter = new CityListAdapter(this, this.selectedCities);
        this.listView.setAdapter(this.cityAdapter);
    }

    private void initCityGrid() {
        String[] arrayOfString = getResources().getStringArray(R.array.region);
        ArrayList localArrayList = new ArrayList();
        for (int i = 0; i < arrayOfString.length; i++) {
            ValueItem localValueItem = new ValueItem();
            localValueItem.setName(arrayOfString[i]);
            // A region is pre-selected when the saved city value from StoreUtils contains its
            // name.
            if (StoreUtils.getSavedCity().contains(arrayOfString[i])) {
                localValueItem.setSelected(true);
            }
            localArrayList.add(localValueItem);
        }
        this.gridAdapter = new LocationAdapter(this, localArrayList);
        this.gridView.setAdapter(this.gridAdapter);
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_location_setup);
        initToolbar();
        initViews();
        initCityGrid();
        // Database setup comes last; until a database is open, searches get null.
        initDatabase();
        startService(new Intent(this, WeatherManager.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        getMenuInflater().inflate(R.menu.menu_start, paramMenu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts a running copy, and the close stops the database outliving
        // the activity.
        if (this.copyDbTask != null) this.copyDbTask.cancel(true);
        if (this.database != null) this.database.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        // Home and finish both close the activity, but only finish first records the setup through
        // StoreUtils.initLocationSetup; the super call's result is returned in every case.
        switch (paramMenuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_finish:
                StoreUtils.initLocationSetup(this);
                finish();
                break;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }
}
