/*
 * Everything is set up in onCreate. The do-not-disturb row opens a time dialog whose dismissal
 * refreshes the row. The app list binds one checkbox per launcher entry to a shared package set in
 * preferences. The access dialog appears when the secure setting lacks this package. Separate
 * listener classes that receive the activity handle the dialog buttons and cancel, so
 * confirmDialog and timeDialog keep the last dialog built for them to reach.
 */
package com.norratix.store.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.norratix.store.R;
import com.norratix.store.utils.PrefUtils;
import com.norratix.store.utils.StoreUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Notification forwarding: which apps' notifications go to the watch (the "notify_packages" set
 * NotificationMonitor reads), the do-not-disturb hours, and, while the app has no notification
 * access, a dialog that leads to the system's notification access settings.
 */
public class NotificationManagerActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Rebuilt by showConfirmDialog on every call, as timeDialog is by showTimeDialog.
     */
    AlertDialog confirmDialog;
    AlertDialog timeDialog;

    final boolean hasNotificationAccess() {
        // Reads the system's enabled notification listeners; an empty or absent value means no
        // access.
        String listeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        // Access counts as granted when this package name occurs anywhere in that string.
        return !TextUtils.isEmpty(listeners) && listeners.contains(getPackageName());
    }

    /** Opens the system screen where the user grants notification access. */
    final void onConfirm() {
        // The action string is the one the platform's
        // Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS constant holds.
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    private void showConfirmDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_notification_access, null);
        view.findViewById(R.id.btn_notification_access_open).setOnClickListener(new NotificationDismissClickListener(this));
        view.findViewById(R.id.btn_notification_access_exit).setOnClickListener(new NotificationExitClickListener(this));
        confirmDialog = new AlertDialog.Builder(this).setView(view)
                .setOnCancelListener(new NotificationCancelListener(this)).create();
        confirmDialog.show();
    }

    final void showTimeDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_disturb_time, null);
        TimePicker startPicker = (TimePicker) view.findViewById(R.id.disturb_start_picker);
        TimePicker endPicker = (TimePicker) view.findViewById(R.id.disturb_end_picker);
        view.findViewById(R.id.btn_disturb_confirm).setOnClickListener(new TimeSetConfirmListener(this, startPicker, endPicker));
        view.findViewById(R.id.btn_disturb_cancel).setOnClickListener(new NotificationDialogCloseListener(this));
        // The pickers start from the saved times; with nothing saved they keep their own defaults.
        showTime(startPicker, StoreUtils.getDisturbStart());
        showTime(endPicker, StoreUtils.getDisturbEnd());
        timeDialog = new AlertDialog.Builder(this).setView(view).create();
        // Every dismissal, by either button or by back, rewrites the row, so the row always shows
        // what is saved at that moment.
        timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showDisturbTime();
            }
        });
        timeDialog.show();
    }

    /** A picker opens on the saved time ("HH:mm"), if there is one. */
    private static void showTime(TimePicker picker, String time) {
        // A null time leaves the picker untouched. Otherwise the string must be in "HH:mm" form:
        // "22:30" gives hour 22 from characters 0 and 1, and minute 30 from character 3 on.
        if (time != null) {
            picker.setCurrentHour(Integer.valueOf(time.substring(0, 2)));
            picker.setCurrentMinute(Integer.valueOf(time.substring(3)));
        }
    }

    /** The row shows the saved do-not-disturb hours beside its name. */
    final void showDisturbTime() {
        String start = StoreUtils.getDisturbStart();
        ((TextView) findViewById(R.id.notification_disturb_time)).setText(start == null ? ""
                : getString(R.string.notification_disturb_time, start, StoreUtils.getDisturbEnd()));
    }

    private void initAppList() {
        final PackageManager pm = getPackageManager();
        // Lists every launcher activity, so an app with several launcher entries appears once per
        // entry.
        final List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        final SharedPreferences prefs = PrefUtils.getPrefs(this);
        ListView list = (ListView) findViewById(R.id.notification_app_list);
        list.setAdapter(new ArrayAdapter<ResolveInfo>(this, R.layout.item_notification_app, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_notification_app, parent, false);
                }
                final String pkg = getItem(position).activityInfo.packageName;
                CheckBox box = (CheckBox) convertView.findViewById(R.id.notification_app_check);
                box.setText(getItem(position).loadLabel(pm));
                // Rows are recycled and still carry the listener of the package they showed
                // before. Clearing it before setChecked keeps binding a row from adding or
                // removing the wrong package.
                box.setOnCheckedChangeListener(null);
                box.setChecked(prefs.getStringSet("notify_packages", new HashSet<String>()).contains(pkg));
                box.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
                        // The stored set is copied before editing, because a set returned by
                        // getStringSet must not be modified. Saving a changed copy is what makes
                        // the new value persist.
                        Set<String> packages = new HashSet<String>(prefs.getStringSet("notify_packages", new HashSet<String>()));
                        if (checked) {
                            packages.add(pkg);
                        } else {
                            packages.remove(pkg);
                        }
                        // commit writes synchronously before the listener returns.
                        prefs.edit().putStringSet("notify_packages", packages).commit();
                    }
                });
                return convertView;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_manager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.notification_manager_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.notification_disturb_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog();
            }
        });
        // The row is filled before the list and the access check, so it is correct even behind the
        // dialog.
        showDisturbTime();
        initAppList();
        // This is checked on every create, so the dialog returns each time the screen opens until
        // access is granted.
        if (!hasNotificationAccess()) {
            showConfirmDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the super call still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
