/*
 * Holds one downloadable app built from a JSON object, plus download fields that are set later
 * through short-named setters. fromJson fills the identity and catalog fields once. The setters b
 * and a overwrite progress, bytes done and speed, and of these only progress has a getter here.
 */
package com.norratix.store.bean;

import com.norratix.store.model.BaseItem;

import org.json.JSONObject;

/**
 * One app of the install list that the watch setup fetches, downloads and installs (the Google
 * apps), with its download progress. The item id is the app id. Equality is BaseItem's (id and
 * rank), so two entries for one package stay apart; the smaller rank is the preferred one, and
 * order sorts the list.
 */
public class DownloadAppInfo extends BaseItem {
    private String packageName;
    private int versionCode;
    private String apkLink;
    private String iconUrl;
    private int order;
    private int downloadId;
    private int progress;
    private long downloaded;
    private int speed;

    /**
     * Missing keys fall back to 0 or "", except versioncode (1).
     */
    public static DownloadAppInfo fromJson(JSONObject json) {
        DownloadAppInfo app = new DownloadAppInfo();
        // Item id and rank are stored in BaseItem through its setters, so getId and d both read
        // the id back through getItemId.
        app.setItemId(json.optInt("id", 0));
        app.setRank(json.optInt("rank", 0));
        app.setTitle(json.optString("name", ""));
        app.packageName = json.optString("apkpackgename", "");
        app.versionCode = json.optInt("versioncode", 1);
        app.apkLink = json.optString("apklink", "");
        app.iconUrl = json.optString("logourl", "");
        app.order = json.optInt("order", 0);
        // downloadId, progress, downloaded and speed are not set here and stay at 0 after parsing.
        return app;
    }

    public int getId() {
        return getItemId();
    }

    public int d() {
        // Same value as getId.
        return getItemId();
    }

    public String e() {
        // Returns the value read from apklink, which is empty when that key was missing.
        return apkLink;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getOrder() {
        return order;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public int getProgress() {
        return progress;
    }

    // percent done
    public void b(int progress) {
        // Stored as given, with no clamping to the 0 to 100 range.
        this.progress = progress;
    }

    // bytes done
    public void a(long downloaded) {
        // The two a overloads are told apart by argument type: a long sets bytes done, while an
        // int sets speed, so an int byte count passed here without a cast lands in speed.
        this.downloaded = downloaded;
    }

    // bytes of the current second
    public void a(int speed) {
        this.speed = speed;
    }
}
