/*
 * Holds process-wide app state in one lazily created instance: a set of task and id lists, the app
 * list lookup used by the download screens, a message store, a config store and the parsed weather
 * data. The static block runs when the class is first loaded. It fetches the system notification
 * service through AppContext and creates the shared settings, so AppContext must already be
 * available by then. getInstance builds the instance on its first call and then tries to restore
 * weather data from weather.json in the data directory. Later calls return the same object without
 * rereading the file.
 */
package com.norratix.store;

import android.app.NotificationManager;
import android.text.TextUtils;

import com.norratix.store.model.AppInfo;
import com.norratix.store.model.AppItem;
import com.norratix.store.model.AppList;
import com.norratix.store.model.AppSettings;
import com.norratix.store.model.ConfigStore;
import com.norratix.store.model.EmptyMarker;
import com.norratix.store.model.FaceListResponse;
import com.norratix.store.model.JsonMapper;
import com.norratix.store.model.MessageStore;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppData {
    public static NotificationManager notificationManager;
    public static AppSettings settings;
    private static AppData instance;
    public ArrayList activeIds;
    /**
     * Looked up by id through findAppById from the download screens and listeners to get a task's
     * AppInfo.
     */
    public AppList taskList;
    public ArrayList runningTasks;
    public ArrayList pendingTasks;
    /**
     * Checked when a task starts: a task found here is set to position 4 before its progress is
     * shown.
     */
    public AppList finishedTasks;
    /**
     * Filled by DownloadActivity.queueTask, which adds an entry only if it is not already present.
     */
    public ArrayList<AppInfo> pausedTasks;
    public ArrayList failedTasks;
    public ArrayList waitingTasks;
    public ArrayList downloadedTasks;
    public ArrayList cancelledTasks;
    public ArrayList<AppItem> pendingInstalls;
    public ArrayList readyTasks;
    public ArrayList installedTasks;
    public ArrayList updatingTasks;
    public ArrayList errorTasks;
    public ArrayList installPaths;
    public List selectedList;
    public List pendingTaskList;
    public ArrayList selectedIds;
    public EmptyMarker currentJob;
    public FaceListResponse recordList;
    public MessageStore messageStore;
    public boolean initialized;
    public JsonMapper weatherInfo;
    /**
     * Package strings collected by ArrayDataCallback, which skips values already in the list.
     */
    public ArrayList knownPackages;
    public ConfigStore configStore;
    public ArrayList hiddenTasks;
    public Boolean hasNewMessage;
    public Boolean networkReady;

    /**
     * Gives every collection an empty starting value so callers can add to them without null
     * checks; weatherInfo and currentJob start null and both Boolean flags start false.
     */
    private AppData() {
        taskList = new AppList();
        pendingTasks = new ArrayList();
        finishedTasks = new AppList();
        runningTasks = new ArrayList();
        failedTasks = new ArrayList();
        waitingTasks = new ArrayList();
        downloadedTasks = new ArrayList();
        cancelledTasks = new ArrayList();
        currentJob = null;
        pausedTasks = new ArrayList();
        readyTasks = new ArrayList();
        pendingTaskList = new ArrayList();
        recordList = new FaceListResponse();
        messageStore = new MessageStore();
        initialized = true;
        weatherInfo = null;
        selectedIds = new ArrayList();
        selectedList = new ArrayList();
        installedTasks = new ArrayList();
        updatingTasks = new ArrayList();
        errorTasks = new ArrayList();
        installPaths = new ArrayList();
        knownPackages = new ArrayList();
        configStore = new ConfigStore();
        pendingInstalls = new ArrayList();
        activeIds = new ArrayList();
        hiddenTasks = new ArrayList();
        hasNewMessage = Boolean.valueOf(false);
        networkReady = Boolean.valueOf(false);
    }

    public static AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
            // Runs only on the call that creates the instance; an empty or missing file text
            // leaves weatherInfo null.
            String weatherInfoText = WatchFaceFileUtils.readText(WatchFaceFileUtils.getDataDir() + "weather.json");
            if (!TextUtils.isEmpty(weatherInfoText)) {
                try {
                    JSONObject weatherInfoJson = new JSONObject(weatherInfoText);
                    instance.weatherInfo = JsonMapper.parse(weatherInfoJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    static {
        // Runs once at class load, so the static notificationManager field is already set before
        // the constructor runs.
        notificationManager = (NotificationManager) AppContext.getInstance().getSystemService("notification");
        settings = new AppSettings();
    }
}
