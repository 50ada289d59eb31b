/*
 * A conditional image layer built on ElementInfo. fromJson reads the shared layer fields through
 * readCommon and then this class's four keys. fromJsonDraw also turns the x and y text into
 * drawing offsets. copyOf and toJson mirror the same four keys, so a new field must be added in
 * all three places.
 */
package com.norratix.store.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A conditional image layer: its picture (hash) shows according to its tag value. Text aligns
 * 0 left, 1 center, 2 right; flip 0 is none.
 */
public class ImageCondItem extends ElementInfo {
    long tagValue = 0;
    int textAlign = 0;
    int flip = 0;
    int secondaryAngle = 0;

    public static ImageCondItem fromJson(JSONObject jo) {
        ImageCondItem item = new ImageCondItem();
        item.readCommon(jo);
        // "tag" is read as a long, so values beyond the int range survive a round trip through
        // toJson.
        item.setTagValue(jo.optLong("tag", 0));
        item.setTextAlign(jo.optInt("text_align", 0));
        item.setFlip(jo.optInt("flip", 0));
        item.setSecondaryAngle(jo.optInt("secondary_angle", 0));
        return item;
    }

    public static ImageCondItem fromJsonDraw(JSONObject jo) {
        ImageCondItem item = fromJson(jo);
        // Runs after fromJson so that x and y already hold the text from the JSON.
        item.setOffsetXFromString(item.getX());
        item.setOffsetYFromString(item.getY());
        return item;
    }

    public static ImageCondItem copyOf(ImageCondItem src) {
        // The shared fields are copied by copyCommon into the new item first; the four own fields
        // follow.
        ImageCondItem item = src.copyCommon(new ImageCondItem());
        item.setTagValue(src.getTagValue());
        item.setTextAlign(src.getTextAlign());
        item.setFlip(src.getFlip());
        item.setSecondaryAngle(src.getSecondaryAngle());
        return item;
    }

    public JSONObject toJson() {
        try {
            JSONObject jo = putCommon();
            jo.put("tag", tagValue);
            jo.put("text_align", textAlign);
            jo.put("flip", flip);
            jo.put("secondary_angle", secondaryAngle);
            return jo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public long getTagValue() {
        return tagValue;
    }

    public void setTagValue(long tagValue) {
        this.tagValue = tagValue;
    }

    public int getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public int getFlip() {
        return flip;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }

    public int getSecondaryAngle() {
        return secondaryAngle;
    }

    public void setSecondaryAngle(int secondaryAngle) {
        this.secondaryAngle = secondaryAngle;
    }
}
