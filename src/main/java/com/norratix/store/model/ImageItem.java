/*
 * An image layer built on ElementInfo. fromJson reads the shared fields through fromJsonBasic,
 * then the source expression, mode and layout values, and the picture choices: a "files" map of
 * names to numbers and a "file_list" array. fromJsonDraw adds drawing offsets, and copyOf and
 * toJson mirror the same keys. filePath is set only by callers and is not written by toJson;
 * getPath falls back to the layer's own file name. Many setters simply forward to inherited fields
 * under editor names.
 */
package com.norratix.store.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * An image layer of the watch face: one picture file (hash), or a source expression that picks
 * one of the files of its map or list when drawn (e.g. the battery level pictures).
 */
public class ImageItem extends ElementInfo {
    String source = "";
    long sourceValue = 0;
    int sourceType = 0;
    int mode = 0;
    int layer = 0;
    int angle = 0;
    int secondaryValue = 0;
    int scaleType = 0;
    /**
     * These defaults match the fallbacks fromJson uses (aspect ratio 1, clickable true), so a
     * missing key and a new item agree.
     */
    double aspectRatio = 1;
    boolean clickable = true;
    String filePath = "";
    HashMap<String, Integer> fileMap = new HashMap<String, Integer>();
    ArrayList<String> fileList = new ArrayList<String>();
    String from = "";
    String to = "";
    String clockwise = "";
    String facer = "";
    String definition = "";
    String imgPicker = "";
    String imageZoom = "";

    public static ImageItem fromJson(JSONObject jo) {
        // fromJsonBasic builds the item and reads the shared fields first, so the keys below only
        // add to them.
        ImageItem item = fromJsonBasic(jo);
        item.source = jo.optString("source", "");
        item.sourceValue = jo.optLong("source_value", 0);
        item.sourceType = jo.optInt("source_type", 0);
        item.mode = jo.optInt("mode", 0);
        item.layer = jo.optInt("layer", 0);
        item.angle = jo.optInt("angle", 0);
        item.secondaryValue = jo.optInt("secondary", 0);
        item.scaleType = jo.optInt("scale_type", 0);
        item.aspectRatio = jo.optDouble("aspect_ratio", 1);
        item.clickable = jo.optBoolean("clickable", true);
        JSONObject files = jo.optJSONObject("files");
        if (files != null) {
            Iterator<String> keys = files.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optInt gives 0 for a value that is not a number, so such an entry is kept with 0
                // rather than dropped.
                item.fileMap.put(key, files.optInt(key));
            }
        }
        JSONArray list = jo.optJSONArray("file_list");
        // A missing "file_list" leaves the list empty. Order is kept, so the list's index i holds
        // the array's i-th entry.
        for (int i = 0; list != null && i < list.length(); i++) {
            item.fileList.add(list.optString(i));
        }
        return item;
    }

    public static ImageItem fromJsonBasic(JSONObject jo) {
        ImageItem item = new ImageItem();
        item.readCommon(jo);
        return item;
    }

    public static ImageItem fromJsonDraw(JSONObject jo) {
        // The offsets are set from x and y after the full read, so they see the text from the
        // JSON.
        ImageItem item = fromJson(jo);
        item.setOffsetXFromString(item.getX());
        item.setOffsetYFromString(item.getY());
        return item;
    }

    public static ImageItem copyOf(ImageItem src) {
        // The map and list go into new collections, so editing the copy's pictures leaves the
        // source unchanged; the strings are shared, and Strings cannot change.
        ImageItem item = src.copyCommon(new ImageItem());
        item.source = src.source;
        item.sourceValue = src.sourceValue;
        item.sourceType = src.sourceType;
        item.mode = src.mode;
        item.layer = src.layer;
        item.angle = src.angle;
        item.secondaryValue = src.secondaryValue;
        item.scaleType = src.scaleType;
        item.aspectRatio = src.aspectRatio;
        item.clickable = src.clickable;
        // filePath is copied even though toJson never writes it, so a copy keeps the user's pick.
        item.filePath = src.filePath;
        item.fileMap = new HashMap<String, Integer>(src.fileMap);
        item.fileList = new ArrayList<String>(src.fileList);
        return item;
    }

    public JSONObject toJson() {
        try {
            JSONObject jo = putCommon();
            jo.put("source", source);
            jo.put("source_value", sourceValue);
            jo.put("source_type", sourceType);
            jo.put("mode", mode);
            jo.put("layer", layer);
            jo.put("angle", angle);
            jo.put("secondary", secondaryValue);
            jo.put("scale_type", scaleType);
            jo.put("aspect_ratio", aspectRatio);
            jo.put("clickable", clickable);
            // The map and list are wrapped in new JSON containers at write time; an empty map
            // writes {} and an empty list writes [].
            jo.put("files", new JSONObject(fileMap));
            jo.put("file_list", new JSONArray(fileList));
            return jo;
        } catch (JSONException e) {
            // Any JSON error gives null, so a caller must check the result before adding the layer
            // to an array.
            e.printStackTrace();
            return null;
        }
    }

    // 所选图片的路径, 未选时为图层自己的文件名
    public String getPath() {
        // An empty filePath means nothing was picked. For example, filePath "" with file name
        // "bat_3" returns "bat_3".
        return filePath.length() > 0 ? filePath : getFileName();
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setImageFile(String imageFile) {
        setFileName(imageFile);
    }

    public String getHash() {
        return getFileName();
    }

    public void setHash(String hash) {
        setFileName(hash);
    }

    public int getResourceId() {
        return getIconRes();
    }

    public HashMap<String, Integer> getFileMap() {
        return fileMap;
    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map show in this layer
     * and in toJson.
     */
    public void setImageMap(HashMap<String, Integer> imageMap) {
        this.fileMap = imageMap;
    }

    public ArrayList<String> getFileList() {
        return fileList;
    }

    public String getSource() {
        return source;
    }

    /**
     * The expression goes into source, the same field fromJson fills from "source".
     */
    public void setIconExpression(String expression) {
        this.source = expression;
    }

    public long getSourceValue() {
        return sourceValue;
    }

    public void setSourceValue(long sourceValue) {
        this.sourceValue = sourceValue;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getSecondaryValue() {
        return secondaryValue;
    }

    public void setSecondaryValue(int secondaryValue) {
        this.secondaryValue = secondaryValue;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * These four setters pass values to the inherited ones unchanged; only the names differ.
     */
    public void setXText(String x) {
        setX(x);
    }

    public void setYText(String y) {
        setY(y);
    }

    public void setWidthText(String width) {
        setWidth(width);
    }

    public void setHeightText(String height) {
        setHeight(height);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getClockwise() {
        return clockwise;
    }

    public String getFacer() {
        return facer;
    }

    public String getDefinition() {
        return definition;
    }

    public String getImgPicker() {
        return imgPicker;
    }

    public String getImageZoom() {
        return imageZoom;
    }
}
