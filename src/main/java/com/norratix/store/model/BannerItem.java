/*
 * Reads one banner from JSON: "logourl" becomes the image, "url" the link, and a missing id
 * becomes 0. Equality and hash use only the id, so two banners with different pictures but the
 * same id count as one.
 */
package com.norratix.store.model;

import org.json.JSONObject;

/**
 * A picture with a link: a banner of the store home or an entry of a web topic. Two banners are
 * equal when their ids are.
 */
public class BannerItem {
    private int id;
    private String imageUrl;
    private String linkUrl;

    public static BannerItem fromJson(JSONObject json) {
        BannerItem item = new BannerItem();
        item.id = json.optInt("id", 0);
        item.imageUrl = json.optString("logourl", "");
        item.linkUrl = json.optString("url", "");
        return item;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BannerItem && ((BannerItem) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
