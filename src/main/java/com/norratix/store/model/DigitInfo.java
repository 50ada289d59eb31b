/*
 * Reads and writes one digit layer of a watch face as JSON, on top of the image-layer fields it
 * inherits, plus a leadZero flag that defaults to true. parseDigitInfo and toJson are static and
 * share most keys, but toJson also writes inherited fields that parseDigitInfo never reads, such
 * as "from", "to" and "zoom", so for a parsed object those keys carry whatever the object already
 * holds.
 */
package com.norratix.store.model;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class DigitInfo extends ImageItem {
    boolean leadZero = true;

    /**
     * Several keys feed fields with other names: "type" goes to hashKey, "r" to scale, "opacity"
     * to sizeValue, "draw_type" to layerIndex. "low_power" is tried first and "lowPower" only when
     * it is absent, defaulting to true; x and y are stored as their decimal text without the 0.625
     * scaling.
     */
    public static DigitInfo parseDigitInfo(JSONObject jo) {
        DigitInfo digitInfo = new DigitInfo();
        digitInfo.setIndex(jo.optInt("id", 0));
        digitInfo.setHash(jo.optString("hash", ""));
        digitInfo.setAlignment(jo.optInt("alignment", 0));
        digitInfo.setHeight(jo.optInt("height", 320));
        digitInfo.setWidth(jo.optInt("width", 320));
        digitInfo.setScale(jo.optString("r", "0"));
        digitInfo.setSizeValue(jo.optString("opacity", "100"));
        digitInfo.setHashKey(jo.optString("type", "image"));
        digitInfo.setOffsetX2(jo.optInt("x", 0));
        digitInfo.setOffsetY2(jo.optInt("y", 0));

        digitInfo.setLowPower(jo.optBoolean("low_power", jo.optBoolean("lowPower", true)));
        digitInfo.setLeadZero(jo.optBoolean("lead_zero", true));
        digitInfo.setInterval(jo.optLong("interval", 1000));
        digitInfo.setDisplayMode(jo.optInt("display", 0));
        digitInfo.setDrawType(jo.optInt("draw_type", 0));
        digitInfo.setDelayTime(jo.optString("delay_time", "0"));
        digitInfo.setAction(jo.optInt("action", 0));
        return digitInfo;
    }

    /**
     * Returns null for a null digit or when a put fails. The flag is written under "lowPower", one
     * of the two names parseDigitInfo accepts, and x and y are written as rounded ints from
     * getOffsetXValue, so "12" stays 12 after a round trip.
     */
    public static JSONObject toJson(DigitInfo digitInfo) {
        JSONObject jsonObject = null;
        if (digitInfo != null) {
            try {
                jsonObject = new JSONObject();
                jsonObject.put("id", digitInfo.getIndex());
                jsonObject.put("type", digitInfo.getHashKey());
                jsonObject.put("r", digitInfo.getScale());
                jsonObject.put("opacity", digitInfo.getSizeValue());
                jsonObject.put("x", digitInfo.getOffsetXValue());
                jsonObject.put("y", digitInfo.getOffsetYValue());
                jsonObject.put("lowPower", digitInfo.isLowPower());
                jsonObject.put("interval", digitInfo.getInterval());
                jsonObject.put("display", digitInfo.getDisplayMode());
                jsonObject.put("alignment", digitInfo.getAlignment());
                jsonObject.put("width", digitInfo.getWidth());
                jsonObject.put("height", digitInfo.getHeight());
                jsonObject.put("hash", digitInfo.getHash());
                jsonObject.put("from", digitInfo.getFrom());
                jsonObject.put("to", digitInfo.getTo());
                jsonObject.put("clockwise", digitInfo.getClockwise());
                jsonObject.put("facer", digitInfo.getFacer());
                jsonObject.put("definition", digitInfo.getDefinition());
                jsonObject.put("img_picker", digitInfo.getImgPicker());
                jsonObject.put("zoom", digitInfo.getImageZoom());
                jsonObject.put("lead_zero", digitInfo.isLeadZero());
                jsonObject.put("draw_type", digitInfo.getDrawType());
                jsonObject.put("delay_time", digitInfo.getDelayTime());
                jsonObject.put("action", digitInfo.getAction());
            } catch (JSONException e) {
                e.printStackTrace();
                jsonObject = null;
            }

        }
        return jsonObject;

    }

    public void setLeadZero(boolean leadZero) {
        this.leadZero = leadZero;
    }

    @Override
    public String toString() {
        return "DigitInfo = " + getIndex();
    }

    public boolean isLeadZero() {
        return leadZero;
    }


}
