/*
 * Reads a special topic from a JSON object and exposes it read-only. There are no setters, so the
 * values only change by parsing a new item. A parsed item never holds null strings, because every
 * missing key falls back to 0 or an empty string.
 */
package com.norratix.store.model;

import org.json.JSONObject;

/**
 * A special topic. Its type (also read as item id) says what it opens: 1 apps, 2 faces, 3 web
 * pages, 4 the page at its url. The header groups topics in the list.
 */
public class TopicItem {
    private int id;
    private int type;
    private String title;
    private String subtitle;
    private String header;
    private String description;
    private String iconUrl;
    private String bannerUrl;
    private String url;

    public static TopicItem fromJson(JSONObject json) {
        TopicItem item = new TopicItem();
        // The JSON keys differ from the field names: name fills title, describe fills description,
        // and logourl and bannerurl fill the two image addresses.
        item.id = json.optInt("id", 0);
        item.type = json.optInt("type", 0);
        item.title = json.optString("name", "");
        item.subtitle = json.optString("subtitle", "");
        item.header = json.optString("header", "");
        item.description = json.optString("describe", "");
        item.iconUrl = json.optString("logourl", "");
        item.bannerUrl = json.optString("bannerurl", "");
        item.url = json.optString("url", "");
        return item;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the type, not the id; e.g. a topic with id 42 and type 2 gives 2 here.
     */
    public int getItemId() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getHeader() {
        return header;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getUrl() {
        return url;
    }
}
