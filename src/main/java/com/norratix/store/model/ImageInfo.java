/*
 * A mutable pair of a media id and a path, filled through setters and written out in bulk by
 * toJson.
 */
package com.norratix.store.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A gallery picture offered to the watch: its media id and file path.
 */
public class ImageInfo {
    private int imageId;
    private String path;

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The list as a JSON array of {"imageid", "path"} objects, sent beside the thumbnails.
     */
    public static String toJson(List<ImageInfo> infos) {
        JSONArray array = new JSONArray();
        // One try surrounds the whole loop, so a JSON error ends it while the objects already
        // added still go into the returned string. An empty list gives "[]".
        try {
            for (ImageInfo info : infos) {
                JSONObject object = new JSONObject();
                object.put("imageid", info.imageId);
                object.put("path", info.path);
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }
}
