/*
 * Turns a home-data answer into one settings object shared by the app. parseSettings reads the
 * scalars, three app lists, the topics and the categories, then fills its MessageStore with the
 * categories and with pages built from the parsed apps, so the apps must be parsed before the
 * pages are made. clear resets everything for a new sync, and the setters let callers replace
 * lists wholesale. The raw lists hold AppInfo, TopicItem or Category objects.
 */
package com.norratix.store.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the home data answer ("data" of GetHomeData) gives the whole app: the store's apps
 * ("items", "count"), apps waiting for an update ("pending"), favourites ("favorites"), topics
 * ("topics"), the app categories and their pages ("categories" with the items), the sync token
 * and timeout, and the health settings for the watch ("health").
 */
public class AppSettings {
    /**
     * These defaults match what clear restores, so a fresh object and a cleared one look the same.
     */
    private String token = "";
    private int count;
    private int timeout;
    /**
     * Starts as an empty object and is only ever replaced by a non-null one, so callers can read
     * health keys without a null check.
     */
    private JSONObject healthData = new JSONObject();
    private ArrayList appInfos = new ArrayList();
    private ArrayList pendingList = new ArrayList();
    private ArrayList favoriteList = new ArrayList();
    private ArrayList topics = new ArrayList();
    private MessageStore cachedStore = new MessageStore();

    public static AppSettings parseSettings(JSONObject json) {
        // Null input, or an answer without a "data" object, yields null rather than empty
        // settings, so callers must check the result.
        if (json == null) {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return null;
        }
        AppSettings settings = new AppSettings();
        settings.token = data.optString("token", "");
        settings.count = data.optInt("count", 0);
        settings.timeout = data.optInt("timeout", 0);
        JSONObject health = data.optJSONObject("health");
        // A missing "health" keeps the empty default object.
        if (health != null) {
            settings.healthData = health;
        }
        settings.appInfos = readApps(data.optJSONArray("items"));
        settings.pendingList = readApps(data.optJSONArray("pending"));
        settings.favoriteList = readApps(data.optJSONArray("favorites"));
        JSONArray topics = data.optJSONArray("topics");
        // The null check sits in the loop condition, so a missing array just runs zero times.
        // Entries that are not objects are skipped rather than turned into empty topics.
        for (int i = 0; topics != null && i < topics.length(); i++) {
            JSONObject topic = topics.optJSONObject(i);
            if (topic != null) {
                settings.topics.add(TopicItem.fromJson(topic));
            }
        }
        ArrayList categories = new ArrayList();
        JSONArray cats = data.optJSONArray("categories");
        for (int i = 0; cats != null && i < cats.length(); i++) {
            JSONObject cat = cats.optJSONObject(i);
            if (cat != null) {
                categories.add(Category.fromJson(cat));
            }
        }
        settings.cachedStore.setCategories(categories);
        // splitByCategory pairs the category list with appInfos, so the pages reflect the apps
        // parsed just above.
        settings.cachedStore.setPages(MessageStore.splitByCategory(categories, settings.appInfos));
        return settings;
    }

    /**
     * Serves items, pending and favorites alike. A null array gives an empty list, and entries
     * that are not JSON objects are dropped, so the result can be shorter than the array.
     */
    private static ArrayList readApps(JSONArray array) {
        ArrayList apps = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject app = array.optJSONObject(i);
            if (app != null) {
                apps.add(AppInfo.fromJson(app));
            }
        }
        return apps;
    }

    public void clear() {
        token = "";
        count = 0;
        timeout = 0;
        healthData = new JSONObject();
        appInfos = new ArrayList();
        pendingList = new ArrayList();
        favoriteList = new ArrayList();
        // the same list stays, so that a topic list shown before a sync shows the synced topics
        topics.clear();
        // A new MessageStore replaces the old one instead of clearing it, so anyone still holding
        // the old store keeps its categories and pages.
        cachedStore = new MessageStore();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public JSONObject getHealthData() {
        return healthData;
    }

    public ArrayList getAppInfoList() {
        return appInfos;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getAppInfoList; the
     * cached store's pages are not rebuilt here.
     */
    public void setAppInfos(ArrayList appInfos) {
        this.appInfos = appInfos;
    }

    public ArrayList getPendingList() {
        return pendingList;
    }

    public void setPendingList(ArrayList pendingList) {
        this.pendingList = pendingList;
    }

    public ArrayList getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(ArrayList favoriteList) {
        this.favoriteList = favoriteList;
    }

    public ArrayList getTopics() {
        return topics;
    }

    public MessageStore getCachedStore() {
        return cachedStore;
    }

    public void setCachedStore(MessageStore cachedStore) {
        this.cachedStore = cachedStore;
    }
}
