/*
 * Models one text layer. fromJson reads the common element fields plus size, bold, visibility, the
 * two orientation flags and duration, and toJson writes those keys back. copyOf clones an item
 * field by field. fromJsonBasic reads only the common fields and leaves the text-specific fields
 * at their defaults. fromJsonDraw also derives the offsets from the parsed x and y strings.
 */
package com.norratix.store.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A text layer of the watch face. Its content is the text drawn: plain text, or a format with
 * tags such as #DH#:#Dm#, resolved when drawn. The widget catalog's index tells its type:
 * 1 time, 2 date, 3 week day, 5 weather, 17 battery, 7 steps.
 */
public class TextItem extends ElementInfo {
    String size = "24";
    boolean bold = false;
    boolean visible = true;
    boolean horizontal = false;
    boolean vertical = false;
    long duration = 0;

    public static TextItem fromJson(JSONObject jo) {
        TextItem item = new TextItem();
        item.readCommon(jo);
        // Size is kept as text; a missing key gives "24", the same as the field default.
        item.setSize(jo.optString("size", "24"));
        item.setBold(jo.optBoolean("bold", false));
        // Visible defaults to true, unlike the other flags, so a missing key leaves the layer
        // marked visible.
        item.setVisible(jo.optBoolean("visible", true));
        item.setHorizontal(jo.optBoolean("horizontal", false));
        item.setVertical(jo.optBoolean("vertical", false));
        item.setDuration(jo.optLong("duration", 0));
        return item;
    }

    public static TextItem fromJsonBasic(JSONObject jo) {
        TextItem item = new TextItem();
        item.readCommon(jo);
        return item;
    }

    public static TextItem fromJsonDraw(JSONObject jo) {
        TextItem item = fromJson(jo);
        item.setOffsetXFromString(item.getX());
        item.setOffsetYFromString(item.getY());
        return item;
    }

    public static TextItem copyOf(TextItem src) {
        TextItem item = src.copyCommon(new TextItem());
        item.setSize(src.getSize());
        item.setBold(src.bold);
        item.setVisible(src.visible);
        item.setHorizontal(src.isHorizontal());
        item.setVertical(src.isVertical());
        item.setDuration(src.getDuration());
        return item;
    }

    /**
     * Returns null if the JSON library throws, so callers must handle a null result.
     */
    public JSONObject toJson() {
        try {
            JSONObject jo = putCommon();
            jo.put("size", size);
            jo.put("bold", bold);
            jo.put("visible", visible);
            jo.put("horizontal", horizontal);
            jo.put("vertical", vertical);
            jo.put("duration", duration);
            return jo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 旋转由标签编辑器给出时是表达式, 与 "r" 一同保存
    public void setRotation(String rotation) {
        setScale(rotation);
    }

    public int getType() {
        return getIndex();
    }

    public String getText() {
        return getContent();
    }

    public void setText(String text) {
        setContent(text);
    }

    /**
     * setText, setValue and setFormat are interchangeable because each one replaces the content. A
     * format such as #DH#:#Dm# set here overwrites plain text set earlier.
     */
    public void setValue(String value) {
        setContent(value);
    }

    public void setFormat(String format) {
        setContent(format);
    }

    public String getDisplayText() {
        return getContent();
    }

    /**
     * The font name is the font file from the common fields.
     */
    public String getFontName() {
        return getFontFile();
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Stores the size as decimal text, e.g. 18 becomes "18", which matches the string form read
     * from JSON.
     */
    public void setSize(int size) {
        this.size = String.valueOf(size);
    }

    /**
     * Delegates to the int overload of setSize.
     */
    public void setTextSize(int textSize) {
        setSize(textSize);
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
