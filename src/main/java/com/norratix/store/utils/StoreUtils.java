/*
 * Static helpers shared across the app. Most methods build an Intent with a fixed action and
 * extras and hand it to send, which drops it when the context is null; many public names just
 * forward to another helper. Settings live in the same default SharedPreferences as PrefUtils,
 * reached through prefs() on the application instance or through a Context passed in, and each
 * change is committed synchronously. App and face lookups read lists held by AppData and answer
 * null or 0 when an id is not found. previewSize is the class's only mutable state of its own.
 */
package com.norratix.store.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.widget.TextView;

import com.norratix.store.AppConfig;
import com.norratix.store.AppContext;
import com.norratix.store.AppData;
import com.norratix.store.R;
import com.norratix.store.bean.DownloadAppInfo;
import com.norratix.store.http.DownloadTracker;
import com.norratix.store.model.AppInfo;
import com.norratix.store.model.FaceInfo;
import com.norratix.store.model.InstalledApp;
import com.norratix.store.model.TopicItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The app's shared helpers: the broadcasts that tell screens and services about faces, apps,
 * users and locations; settings kept in the default SharedPreferences; the device's unique id;
 * apk paths and installs; time formats.
 */
public class StoreUtils {
    /**
     * Formats to exactly 19 characters, which is why parseIsoDate cuts its input to that length.
     */
    private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * -1 means not loaded yet; getPreviewSize fills it once from preferences, and setPreviewSize
     * changes it without saving.
     */
    private static int previewSize = -1;

    /**
     * Uses the application singleton, so these settings need no Context; it is the same store that
     * PrefUtils.getPrefs returns.
     */
    private static SharedPreferences prefs() {
        return PrefUtils.getPrefs(AppContext.getInstance());
    }

    /**
     * With a null context, every broadcast helper does nothing instead of throwing
     * NullPointerException.
     */
    private static void send(Context context, Intent intent) {
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    private static void sendAction(Context context, String action) {
        send(context, new Intent(action));
    }

    /**
     * The int and String overloads put "faceId" in as different extra types, so a receiver must
     * read it with the getter that matches the sender.
     */
    private static void sendFaceAction(Context context, String action, int faceId) {
        Intent intent = new Intent(action);
        intent.putExtra("faceId", faceId);
        send(context, intent);
    }

    private static void sendFaceAction(Context context, String action, String faceId) {
        Intent intent = new Intent(action);
        intent.putExtra("faceId", faceId);
        send(context, intent);
    }

    /**
     * fromDetail tells receivers that the change came from a face's detail screen.
     */
    private static void sendFaceAction(Context context, String action, int faceId, boolean fromDetail) {
        Intent intent = new Intent(action);
        intent.putExtra("faceId", faceId);
        intent.putExtra("fromDetail", fromDetail);
        send(context, intent);
    }

    // ---- faces

    public static void broadcastFaceDownload(Context context, int faceId, boolean fromDetail) {
        // Both this helper and broadcastFaceDelete always carry the fromDetail extra.
        sendFaceAction(context, "com.action.face.download", faceId, fromDetail);
    }

    // The phone's own faces (the local watches) changed: the collect page reloads.
    public static void notifyWatchFacesChanged(Context context, int faceId) {
        // This sends the local-delete update action; there is no separate action for a change.
        broadcastCollectLocalDeleteUpdate(context, faceId);
    }

    public static void broadcastFaceDelete(Context context, int faceId, boolean fromDetail) {
        sendFaceAction(context, "com.action.face.delete", faceId, fromDetail);
    }

    public static void deleteFace(Context context, int faceId) {
        // Same action as broadcastFaceDelete but with no fromDetail extra, so receivers find it
        // absent.
        sendFaceAction(context, "com.action.face.delete", faceId);
    }

    // Clearing the downloaded flag of a face tells the lists that it is gone.
    public static void setDownloaded(Context context, int faceId, boolean downloaded) {
        // Both branches send fromDetail as true.
        if (downloaded) {
            broadcastFaceDownload(context, faceId, true);
        } else {
            broadcastFaceDelete(context, faceId, true);
        }
    }

    public static void broadcastBroadcastUpdate(Context context, int faceId) {
        sendFaceAction(context, "com.action.broadcast_update", faceId);
    }

    public static void broadcastAddCollect(Context context, int faceId) {
        sendFaceAction(context, "com.action.add.collect", faceId);
    }

    public static void notifyFaceCollected(Context context, int faceId) {
        broadcastAddCollect(context, faceId);
    }

    public static void saveToLocal(Context context, int faceId) {
        // Sends the same add-collect broadcast as broadcastAddCollect and stores nothing itself.
        broadcastAddCollect(context, faceId);
    }

    // Removed from the favourites on its detail: the favourites page drops it.
    public static void notifyFaceUncollected(Context context, int faceId) {
        // Goes out under the delete_detail action.
        broadcastDeleteDetail(context, faceId);
    }

    public static void broadcastCollectDeleteMain(Context context, int faceId) {
        sendFaceAction(context, "com.action.collect.delete.main", faceId);
    }

    public static void broadcastCollectFaceDownload(Context context, int faceId) {
        sendFaceAction(context, "com.action.collect.face.download.zip", faceId);
    }

    public static void broadcastCollectLocalDeleteMain(Context context, int faceId) {
        sendFaceAction(context, "com.action.collect.local.delete.main", faceId);
    }

    // A store row's heart on a collected face: the store list asks before it removes it.
    public static void removeFromLocal(Context context, int faceId) {
        sendFaceAction(context, "com.action.collect.delete", faceId);
    }

    public static void broadcastCollectLocalDeleteUpdate(Context context, int faceId) {
        sendFaceAction(context, "com.action.collect.local.delete.update", faceId);
    }

    public static void broadcastDeleteDetail(Context context, int faceId) {
        sendFaceAction(context, "com.action.delete_detail", faceId);
    }

    public static void broadcastDiyFaceDelete(Context context, String faceId) {
        sendFaceAction(context, "com.action.diy.watch.face.delete", faceId);
    }

    public static void broadcastDiyFaceDownload(Context context, String faceId) {
        sendFaceAction(context, "com.action.diy.watch.face.download.zip", faceId);
    }

    public static void broadcastFaceDownloadNotify(Context context, int faceId) {
        sendFaceAction(context, "com.action.face.download.zip.notify", faceId);
    }

    public static void notifyFaceUpdated(Context context, int faceId) {
        // Same broadcast as broadcastFaceDownloadNotify.
        broadcastFaceDownloadNotify(context, faceId);
    }

    public static void broadcastFaceDownloadZip(Context context, int faceId) {
        sendFaceAction(context, "com.action.face.download.zip", faceId);
    }

    public static void broadcastLocalWatchDelete(Context context, int faceId) {
        sendFaceAction(context, "com.action.local.watch.delete", faceId);
    }

    // Search results: the item's key goes out under the given action (as "faceId" when it is a
    // number, and as "key").
    public static void getFaceType(Context context, String key, String action) {
        // "key" is always added; "faceId" is added only when the key parses as an int, so "42"
        // adds faceId 42, while "abc" adds only key and receivers find faceId absent.
        Intent intent = new Intent(action);
        intent.putExtra("key", key);
        try {
            intent.putExtra("faceId", Integer.parseInt(key));
        } catch (NumberFormatException e) {
        }
        send(context, intent);
    }

    // The face list's shape filter ("filter_type": all, round, rect).
    public static void saveFaceType(Context context, String key, String value) {
        // Stored as a plain string under the caller's key through PrefUtils, which is the same
        // store that getString below reads.
        PrefUtils.putString(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return PrefUtils.getString(context, key, defValue);
    }

    public static void broadcastFaceSync(Context context, int faceId) {
        sendFaceAction(context, "com.action.face.sync", faceId);
    }

    public static void sendWatchFace(Context context, int faceId) {
        // Sending a face to the watch goes out as the face.sync broadcast.
        broadcastFaceSync(context, faceId);
    }

    public static void broadcastFaceSyncCustomWatch(Context context, int faceId) {
        sendFaceAction(context, "com.action.face.sync.custom.watch", faceId);
    }

    public static void broadcastDownloadStart(Context context) {
        sendAction(context, "com.action.download.zip.start");
    }

    public static void broadcastDownloadProgress(Context context) {
        sendAction(context, "com.action.download.zip.progress");
    }

    public static void broadcastDownloadZipSuccess(Context context) {
        sendAction(context, "com.action.download.zip.success");
    }

    public static void broadcastDownloadZipFail(Context context) {
        sendAction(context, "com.action.download.zip.fail");
    }

    public static void broadcastDownloadFinish(Context context) {
        sendAction(context, "com.action.download.zip.finish");
    }

    // The detail screen's favourite request waits per face until the server answers.
    public static void setCollectPending(Context context, int faceId, boolean pending) {
        // One boolean per face, under "collect_pending_" followed by the id; face 7, for example,
        // uses "collect_pending_7".
        prefs().edit().putBoolean("collect_pending_" + faceId, pending).commit();
    }

    public static void saveSlideIndex(Context context, int index) {
        prefs().edit().putInt("slide_index", index).commit();
    }

    public static int getSelectedIndex(Context context) {
        // Gives 0 until saveSlideIndex has stored an index.
        return prefs().getInt("slide_index", 0);
    }

    // ---- watch items of the face editor

    public static void broadcastWatchItemAdded(Context context, Object item) {
        Intent intent = new Intent("com.norratix.store.watchitem.added");
        // The item must implement Serializable, or the cast throws ClassCastException before
        // anything is sent.
        intent.putExtra("data", (Serializable) item);
        send(context, intent);
    }

    public static void broadcastTextItemUpdated(Context context, Object item) {
        // An updated text item goes out under the same action as an added one.
        broadcastWatchItemAdded(context, item);
    }

    /**
     * Carries the picture's path and compress value as strings next to the item, which must also
     * be Serializable.
     */
    public static void broadcastImageWatchItemAdded(Context context, String path, String compress, Object item) {
        Intent intent = new Intent("com.norratix.store.image.watchitem.added");
        intent.putExtra("path", path);
        intent.putExtra("compress", compress);
        intent.putExtra("data", (Serializable) item);
        send(context, intent);
    }

    /**
     * Decodes a file at a power-of-two sample size that keeps both sides at least width by height;
     * a non-positive width or height decodes at full size.
     */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels; on a decode error they are set to -1, so the loop stays at 1 and the second
        // decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while one more halving still keeps both sides at or above the target;
        // a 4000x3000 image asked for at 1000x700 stops at 4, because 4000/8 = 500 is below 1000.
        while (width > 0 && height > 0 && (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    // Placeholder like WatchDatabase.getTokenById: the real key is not part of this build.
    public static String getPlaceholderKey(int id) {
        return "PLACEHOLDER_KEY";
    }

    // ---- users, community, messages

    public static void broadcastLoginSuccess(Context context) {
        sendAction(context, "com.action.login.success");
    }

    public static void broadcastSaveExitUser(Context context) {
        sendAction(context, "com.action.save.exit.user");
    }

    public static void broadcastLoadData(Context context) {
        sendAction(context, "com.action.load.data");
    }

    public static void broadcastUploadPhoto(Context context) {
        sendAction(context, "com.action.upload.photo");
    }

    public static void broadcastNicknameUpdated(Context context) {
        sendAction(context, "com.action.update.nickname.success");
    }

    public static void broadcastCommunityUpdate(Context context) {
        sendAction(context, "com.action.update_community");
    }

    /**
     * The letter must be Serializable, and the caller picks the action, so this one helper serves
     * every private-letter broadcast.
     */
    public static void broadcastPrivateLetter(Context context, String action, Serializable letter) {
        Intent intent = new Intent(action);
        intent.putExtra("privateLetter", letter);
        send(context, intent);
    }

    public static int getMessageCount() {
        // 0 until saveMessageCount has run.
        return prefs().getInt("message_count", 0);
    }

    public static void saveMessageCount(int count) {
        prefs().edit().putInt("message_count", count).commit();
    }

    public static int getPendingCount() {
        // Reads the same stored value as getMessageCount.
        return getMessageCount();
    }

    // ---- watch services

    public static void broadcastGetHealthFromWear(Context context) {
        sendAction(context, "com.norratix.store.getHealthFromWear");
    }

    public static void broadcastHealthSetting(Context context, String content) {
        Intent intent = new Intent("com.norratix.store.action.health.setting");
        intent.putExtra("content", content);
        send(context, intent);
    }

    public static void broadcastSyncMusic(Context context, String path) {
        Intent intent = new Intent("com.action.sync.music");
        intent.putExtra("path", path);
        send(context, intent);
    }

    public static void broadcastGoogleAppDownload(Context context) {
        sendAction(context, "com.action.google.app.download");
    }

    public static void broadcastGoogleAppInstall(Context context) {
        sendAction(context, "com.action.google.app.install");
    }

    public static void broadcastGoogleAppRestart(Context context) {
        sendAction(context, "com.action.google.app.restart");
    }

    public static void broadcastGoogleAppFinish(Context context) {
        sendAction(context, "com.action.google.app.finish");
    }

    public static void broadcastGoogleAppSystemService(Context context, int id) {
        Intent intent = new Intent("com.action.google.app.system.service");
        // The id is sent as an int extra named "id".
        intent.putExtra("id", id);
        send(context, intent);
    }

    public static void handleAppAction(Context context, int id) {
        // Only forwards the id to broadcastGoogleAppSystemService.
        broadcastGoogleAppSystemService(context, id);
    }

    public static void saveRestartFlag(boolean restart) {
        prefs().edit().putBoolean("restart", restart).commit();
    }

    // ---- location and weather settings

    public static String getSavedCity() {
        // "" before a city is saved; broadcastLocationRequest then sends that empty city.
        return prefs().getString("city", "");
    }

    public static void saveCity(String city) {
        prefs().edit().putString("city", city).commit();
    }

    public static void saveLocationSuccess(boolean success) {
        prefs().edit().putBoolean("location_success", success).commit();
    }

    public static void broadcastLocationChange(Context context, String city) {
        Intent intent = new Intent("com.action.location.change");
        intent.putExtra("city", city);
        send(context, intent);
    }

    public static void broadcastLocationRequest(Context context) {
        broadcastLocationChange(context, getSavedCity());
    }

    // Finishing the location screen keeps the chosen city and tells its users.
    public static void initLocationSetup(Context context) {
        // The flag is committed before the broadcast, so receivers that read it already see true.
        saveLocationSuccess(true);
        broadcastLocationChange(context, getSavedCity());
    }

    public static boolean isWeatherEnabled() {
        // These enable flags all read as on until they are first saved.
        return prefs().getBoolean("weather_enable", true);
    }

    public static void saveWeatherEnable(boolean enable) {
        prefs().edit().putBoolean("weather_enable", enable).commit();
    }

    public static boolean isWeatherNotifyEnabled() {
        return prefs().getBoolean("weather_notify", true);
    }

    public static void saveWeatherNotify(boolean notify) {
        prefs().edit().putBoolean("weather_notify", notify).commit();
    }

    // Minutes between weather updates.
    public static int getWeatherUpdateFrequency() {
        // 60 until a frequency is saved.
        return prefs().getInt("weather_frequency", 60);
    }

    public static void saveWeatherUpdateFrequency(int minutes) {
        prefs().edit().putInt("weather_frequency", minutes).commit();
        // The value is committed before the broadcast, so a receiver that reads the setting gets
        // the new frequency.
        sendAction(AppContext.getInstance(), "com.action.frequency.change");
    }

    public static boolean isVibrationEnabled() {
        return prefs().getBoolean("vibration_enable", true);
    }

    public static void saveVibrationEnable(boolean enable) {
        prefs().edit().putBoolean("vibration_enable", enable).commit();
    }

    public static boolean isLauncherEnabled() {
        return prefs().getBoolean("launcher_enable", true);
    }

    public static void saveLauncherEnable(boolean enable) {
        prefs().edit().putBoolean("launcher_enable", enable).commit();
    }

    // Do-not-disturb window, as "HH:mm".
    public static void saveDisturbTime(Integer startHour, Integer startMinute, Integer endHour, Integer endMinute) {
        // %02d pads each part to two digits, so 9 and 5 become "09:05".
        prefs().edit()
                .putString("disturb_start", String.format(Locale.US, "%02d:%02d", startHour, startMinute))
                .putString("disturb_end", String.format(Locale.US, "%02d:%02d", endHour, endMinute))
                .commit();
    }

    /** The saved start of the do-not-disturb window, "HH:mm", or null before one is set. */
    public static String getDisturbStart() {
        return prefs().getString("disturb_start", null);
    }

    public static String getDisturbEnd() {
        // Also null until saveDisturbTime has run.
        return prefs().getString("disturb_end", null);
    }

    public static int getPreviewSize() {
        // Loaded from preferences only on the first call; after that, only setPreviewSize changes
        // what is returned.
        if (previewSize < 0) {
            previewSize = prefs().getInt("preview_size", 3);
        }
        return previewSize;
    }

    public static void setPreviewSize(int size) {
        previewSize = size;
    }

    public static void savePreviewSize(Context context, int size) {
        // Saves under the key that getPreviewSize reads, but a value already cached there stays
        // until setPreviewSize is called.
        PrefUtils.getPrefs(context).edit().putInt("preview_size", size).commit();
    }

    public static void saveNewSetting(boolean hasNew) {
        prefs().edit().putBoolean("new_setting", hasNew).commit();
    }

    public static boolean hasUpdate() {
        // Reads the flag that saveNewSetting writes; false until it is saved.
        return prefs().getBoolean("new_setting", false);
    }

    public static void saveRecordPauseTime() {
        // These timestamps are wall-clock milliseconds since the epoch, taken at the moment of the
        // call.
        prefs().edit().putLong("record_pause_time", System.currentTimeMillis()).commit();
    }

    public static void saveVpnStartTime() {
        prefs().edit().putLong("vpn_start_time", System.currentTimeMillis()).commit();
    }

    public static void saveVpnStopTime() {
        prefs().edit().putLong("vpn_stop_time", System.currentTimeMillis()).commit();
    }

    // ---- device ids

    // A random id made on first use and kept.
    public static String getOrCreateUniqueId(Context context) {
        SharedPreferences sp = PrefUtils.getPrefs(context);
        String id = sp.getString("uniqueId", null);
        // An empty stored string also counts as missing and is replaced.
        if (TextUtils.isEmpty(id)) {
            // The id is a random UUID in its standard 36-character form; it is committed at once,
            // so every later call returns the same value.
            id = UUID.randomUUID().toString();
            sp.edit().putString("uniqueId", id).commit();
        }
        return id;
    }

    public static String getUniqueId(Context context) {
        return getOrCreateUniqueId(context);
    }

    public static String getUuid(Context context) {
        return getOrCreateUniqueId(context);
    }

    public static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            // A missing Wi-Fi service, missing connection info or a null address each give "".
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getWlanMacAddress() {
        BufferedReader reader = null;
        try {
            // Reads the first line of the kernel's address file for wlan0; a missing file, another
            // interface name or a read error all give "".
            reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"));
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                // A failure on close is ignored, so a value already read is still returned.
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service or no active network counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---- packages and apks

    public static String getVersionName() {
        PackageInfo info = AppContext.getInstance().getPackageInfo();
        // "" when the application has no package info.
        return info == null ? "" : info.versionName;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Only asks whether the package is present; it does not check that it can be launched.
        return isSystemPackage(context.getPackageManager(), packageName);
    }

    // True when the package is present on the device.
    public static boolean isSystemPackage(PackageManager pm, String packageName) {
        if (pm == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 asks for no extra details; an unknown package throws NameNotFoundException,
            // which here means false.
            return pm.getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        AppLauncher.openApp(context, packageName);
    }

    public static void launchApp(Context context, String packageName) {
        AppLauncher.launchApp(context, packageName);
    }

    public static String buildApkPath(int appId) {
        // No separator is added, so AppConfig.getApkDir() must end with one; for a directory
        // ending in "/" and id 12, this gives ".../12.apk".
        return AppConfig.getApkDir() + appId + ".apk";
    }

    public static String getApkPath(int appId) {
        return buildApkPath(appId);
    }

    public static boolean hasApkFile(int appId) {
        // Only checks that the file exists, not its size or whether it is complete.
        return new File(buildApkPath(appId)).exists();
    }

    public static boolean isDownloaded(int appId) {
        return hasApkFile(appId);
    }

    // A downloaded apk that is at least the offered version.
    public static boolean isApkValid(Context context, int appId) {
        return PlayServicesUtils.isPackageNeedsUpdate(context, appId);
    }

    public static void installApkFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void installApk(Context context, String path) {
        installApkFile(context, path);
    }

    // 0 not installed, 1 update ready, 2 installed.
    public static String getStateText(Context context, int state) {
        // Every state other than 1 or 2, including unknown values, is shown as not installed.
        switch (state) {
            case 1:
                return context.getString(R.string.state_update);
            case 2:
                return context.getString(R.string.state_installed);
            default:
                return context.getString(R.string.state_not_installed);
        }
    }

    // ---- time

    public static String getCurrentIsoTime() {
        // Formatted in the device's time zone, with no zone in the text.
        return new SimpleDateFormat(ISO_PATTERN, Locale.US).format(new Date());
    }

    // Reads "yyyy-MM-ddTHH:mm:ss" (fractions and zone are left aside) or "yyyy-MM-dd HH:mm:ss";
    // null when it is neither.
    public static Date parseIsoDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Turning the space into T lets both forms parse with one pattern; cutting to 19
        // characters drops anything after the seconds, such as ".123+08:00".
        String s = text.trim().replace(' ', 'T');
        if (s.length() > 19) {
            s = s.substring(0, 19);
        }
        try {
            // Parsed as local time; SimpleDateFormat is lenient by default, so out-of-range fields
            // roll over instead of failing.
            return new SimpleDateFormat(ISO_PATTERN, Locale.US).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    // "just now", "5 minutes ago", "3 hours ago", then the date.
    public static String formatRelativeTime(Context context, String time) {
        Date date = parseIsoDate(time);
        if (date == null) {
            // Text that cannot be parsed is shown as it is, and null becomes "".
            return time == null ? "" : time;
        }
        // Integer division truncates, so 59 seconds is still 0 minutes; a time in the future gives
        // a negative count and is also shown as just now.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
        if (minutes < 1) {
            return context.getString(R.string.time_just_now);
        }
        if (minutes < 60) {
            return context.getString(R.string.time_minutes_ago, minutes);
        }
        if (minutes < 24 * 60) {
            // For example, 150 minutes shows as 2 hours.
            return context.getString(R.string.time_hours_ago, minutes / 60);
        }
        // From one day on, only the date is shown, in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    // As formatRelativeTime, with days counted up to a month before the date is shown.
    public static String formatRelativeTimeWithUnits(Context context, String time) {
        Date date = parseIsoDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // Whole days; under one day this falls back to formatRelativeTime, which parses the text a
        // second time.
        long days = (System.currentTimeMillis() - date.getTime()) / (24 * 3600000L);
        if (days < 1) {
            return formatRelativeTime(context, time);
        }
        // 29 days still shows as days; 30 shows the date and time.
        if (days < 30) {
            return context.getString(R.string.time_days_ago, days);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    // ---- collected faces, topics, categories

    // The shared copy of a face: a collected one (AppData.installPaths), else the one the lists'
    // receivers and callbacks mark (AppData.failedTasks); null when neither holds it.
    public static FaceInfo findBeanById(int id) {
        // When both lists hold the id, the collected copy wins.
        FaceInfo face = findFace(AppData.getInstance().installPaths, id);
        return face != null ? face : findFace(AppData.getInstance().failedTasks, id);
    }

    private static FaceInfo findFace(ArrayList faces, int id) {
        // A null list counts as empty, and entries that are not FaceInfo are skipped.
        for (int i = 0; faces != null && i < faces.size(); i++) {
            Object o = faces.get(i);
            if (o instanceof FaceInfo && ((FaceInfo) o).getId() == id) {
                return (FaceInfo) o;
            }
        }
        return null;
    }

    // The topic of the home data with this id, or null.
    public static TopicItem findCityById(int id) {
        // With no home data loaded yet, there is no topic.
        if (AppData.settings == null) {
            return null;
        }
        ArrayList topics = AppData.settings.getTopics();
        for (int i = 0; topics != null && i < topics.size(); i++) {
            // Every entry is cast to TopicItem, so a list holding anything else throws.
            TopicItem topic = (TopicItem) topics.get(i);
            if (topic.getId() == id) {
                return topic;
            }
        }
        return null;
    }

    // The favourite category chosen for the face being collected.
    public static void deleteLocalAppRow(Context context, int categoryId) {
        // Only a broadcast; nothing is deleted or stored here.
        Intent intent = new Intent("com.action.collect.category");
        intent.putExtra("categoryId", categoryId);
        send(context, intent);
    }

    // The author's name, after its label "Author:" (which goes with an empty name).
    public static void bindAuthorInfo(String author, TextView nameView, TextView authorView, Context context, String detail) {
        String name = author == null ? "" : author;
        nameView.setText(name);
        // The label is always set, and only its visibility depends on the name, so a null or empty
        // author hides the label while the name view shows "".
        authorView.setText(context.getString(R.string.author) + ":");
        authorView.setVisibility(TextUtils.isEmpty(name) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public static String formatDetail(String detail) {
        // null becomes "", and other text loses its leading and trailing whitespace.
        return detail == null ? "" : detail.trim();
    }

    // Opens the QQ group of the given key in the QQ app; false when no app takes the link.
    public static boolean openQqQrLink(Activity activity, String key) {
        // The key is appended as given, without URL encoding, to a query that is already encoded.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    // ---- the store's apps

    // The package of an app id: the watch's own apps first (pending list), then the store list.
    public static String getPackageNameById(int appId) {
        // The watch-app list is searched first, so an id found in both lists takes its package
        // from there.
        DownloadAppInfo app = PlayServicesUtils.findAppByAppId(appId);
        if (app != null) {
            return app.getPackageName();
        }
        AppInfo info = AppData.getInstance().taskList.findById(appId);
        // null when neither list knows the id.
        return info == null ? null : info.getPackageName();
    }

    public static String getAppKey(int appId) {
        return getPackageNameById(appId);
    }

    // 0 not installed (or unknown), 1 installed with a newer version offered, 2 installed and
    // current.
    public static int getInstallState(int appId) {
        Context context = AppContext.getInstance();
        DownloadAppInfo app = PlayServicesUtils.findAppByAppId(appId);
        if (app != null) {
            return PlayServicesUtils.compareInstalledVersion(context, appId);
        }
        AppInfo info = AppData.getInstance().taskList.findById(appId);
        if (info == null) {
            return 0;
        }
        int installed = AppLauncher.getInstalledVersionCode(context, info.getPackageName());
        // -1 from AppLauncher marks a package that is not installed.
        if (installed == -1) {
            return 0;
        }
        // Only a strictly higher offered version code counts as an update: with 12 offered, 11
        // installed gives 1, and 12 or 13 installed gives 2.
        return info.getVersionCode() > installed ? 1 : 2;
    }

    public static int getUpdateStatus(int appId) {
        return getInstallState(appId);
    }

    // The downloaded apk is at least the offered version.
    public static boolean shouldUpdateWatchFace(Context context, int appId) {
        return PlayServicesUtils.isPackageNeedsUpdate(context, appId);
    }

    public static void launchAppIfReady(Context context, int appId) {
        // Any non-zero state launches, whether the app is current or has an update pending.
        if (getInstallState(appId) != 0) {
            AppLauncher.launchApp(context, getPackageNameById(appId));
        }
    }

    // The installed app (AppData.runningTasks) of a package, or null.
    public static InstalledApp findAppInfoByPkg(String packageName) {
        ArrayList apps = AppData.getInstance().runningTasks;
        // A null package or list gives null, and every entry is cast to InstalledApp.
        for (int i = 0; packageName != null && apps != null && i < apps.size(); i++) {
            InstalledApp app = (InstalledApp) apps.get(i);
            if (packageName.equals(app.getPackageName())) {
                return app;
            }
        }
        return null;
    }

    // Each store app's shown state from its installed version: 0 not installed, 1 installed,
    // 2 update; apps that are downloading (3, 4) keep theirs.
    public static void syncAppStates(Context context) {
        // These position codes differ from getInstallState's, where 1 is the update and 2 is the
        // current install.
        ArrayList apps = AppData.getInstance().taskList.getAll();
        for (int i = 0; apps != null && i < apps.size(); i++) {
            AppInfo app = (AppInfo) apps.get(i);
            // Positions 3 and 4 are skipped so that a running download is not reset by this pass.
            if (app.getPosition() == 3 || app.getPosition() == 4) {
                continue;
            }
            int installed = AppLauncher.getInstalledVersionCode(context, app.getPackageName());
            // With 5 installed, an offer of 7 gives 2, an offer of 5 gives 1, and no install gives
            // 0.
            app.setPosition(installed == -1 ? 0 : (app.getVersionCode() > installed ? 2 : 1));
        }
    }

    // A store app's download; a face row passes its face's name, and the face lists fetch its zip.
    public static void startDownload(Context context, String packageName) {
        // The store list is tried first; faces are matched by their packageName field only when no
        // store app has this package.
        AppInfo app = AppData.getInstance().taskList.findByPackage(packageName);
        if (app != null) {
            DownloadTracker.addDownload(context, app.getId());
            return;
        }
        ArrayList faces = AppData.getInstance().failedTasks;
        // An empty name skips the face search; failedTasks is read without a null check, so it
        // must exist.
        for (int i = 0; !TextUtils.isEmpty(packageName) && i < faces.size(); i++) {
            Object o = faces.get(i);
            // The first matching face wins, and its zip download is requested by broadcast.
            if (o instanceof FaceInfo && packageName.equals(((FaceInfo) o).packageName)) {
                broadcastFaceDownloadZip(context, ((FaceInfo) o).getId());
                return;
            }
        }
    }

    public static void startUpdate(Context context, String packageName) {
        startDownload(context, packageName);
    }

    // Drops the package's download record and tells the download service; with deleteFile the
    // apk goes too.
    public static void cancelDownload(Context context, String packageName, boolean deleteFile) {
        // The download record is removed even when the package is not a store app.
        DownloadTracker.deleteByPackage(context, packageName);
        AppInfo app = AppData.getInstance().taskList.findByPackage(packageName);
        if (app != null) {
            DownloadTracker.sendStatus(context, app.getId(), 9);
            if (deleteFile) {
                // The result of delete is dropped, so a missing file raises no error.
                new File(buildApkPath(app.getId())).delete();
            }
        }
    }

    // ---- notification and vibration of installed apps on the watch

    // The packages whose notifications the watch shows.
    public static ArrayList loadNotificationPackages(Context context) {
        // A copy of the saved set, so changing the returned list leaves the preferences alone; its
        // order is not defined, since it comes from a set.
        return new ArrayList(PrefUtils.getPrefs(context).getStringSet("notify_packages", new HashSet<String>()));
    }

    public static void applyNotifyState(Context context, String packageName) {
        InstalledApp app = findAppInfoByPkg(packageName);
        if (app != null) {
            // Nothing is saved for a package that is missing from runningTasks.
            savePackageFlag(context, "notify_packages", packageName, app.isNotify());
        }
    }

    public static void applyVibrationState(Context context, String packageName) {
        InstalledApp app = findAppInfoByPkg(packageName);
        if (app != null) {
            savePackageFlag(context, "vibrate_packages", packageName, app.isVibrate());
        }
    }

    private static void savePackageFlag(Context context, String key, String packageName, boolean on) {
        SharedPreferences sp = PrefUtils.getPrefs(context);
        // The set from getStringSet is copied first, because that instance must not be changed in
        // place.
        Set<String> packages = new HashSet<String>(sp.getStringSet(key, new HashSet<String>()));
        if (on) {
            packages.add(packageName);
        } else {
            packages.remove(packageName);
        }
        // Committed before the sync broadcast, so the receiver reads the new set.
        sp.edit().putStringSet(key, packages).commit();
        sendAction(context, "com.norratix.store.appmanagesync.towatch");
    }
}
