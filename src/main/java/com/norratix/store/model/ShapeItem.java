/*
 * Models one shape layer. fromJsonBasic reads the shared element fields and the shape type;
 * fromJson builds on it with radius, sides, fill, flag, stroke width and timeout; fromJsonDraw
 * then sets the offsets from the parsed x and y strings. toJson writes the same keys back, and
 * copyOf clones an item field by field. Missing keys fall back to the same defaults as the field
 * initializers, so a parse followed by toJson fills in every key.
 */
package com.norratix.store.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shape layer of the watch face. Shape types: 0 circle, 1 line, 4 spiral, others a rectangle
 * or polygon of the given sides. Fill modes: 0 solid, 1 round, 2 path.
 */
public class ShapeItem extends ElementInfo {
    int shapeType = 0;
    int sides = 4;
    int fillMode = 0;
    int flag = 0;
    int strokeWidth = 1;
    long timeout = 0;

    public static ShapeItem fromJson(JSONObject jo) {
        ShapeItem item = fromJsonBasic(jo);
        // Radius is read as text, so a missing key gives "0" rather than a number.
        item.setRadius(jo.optString("radius", "0"));
        item.setSides(jo.optInt("sides", 4));
        item.setFillMode(jo.optInt("fill", 0));
        item.setFlag(jo.optInt("flag", 0));
        item.setStrokeWidth(jo.optInt("stroke_width", 1));
        item.setTimeout(jo.optLong("timeout", 0));
        return item;
    }

    public static ShapeItem fromJsonBasic(JSONObject jo) {
        ShapeItem item = new ShapeItem();
        item.readCommon(jo);
        item.setShapeType(jo.optInt("shape_type", 0));
        return item;
    }

    public static ShapeItem fromJsonDraw(JSONObject jo) {
        ShapeItem item = fromJson(jo);
        item.setOffsetXFromString(item.getX());
        item.setOffsetYFromString(item.getY());
        return item;
    }

    public static ShapeItem copyOf(ShapeItem src) {
        ShapeItem item = src.copyCommon(new ShapeItem());
        item.setShapeType(src.getShapeType());
        item.setSides(src.getSides());
        item.setFillMode(src.getFillMode());
        item.setFlag(src.getFlag());
        item.setStrokeWidth(src.strokeWidth);
        // getTextOption returns the timeout field, so this line copies the timeout.
        item.setTimeout(src.getTextOption());
        return item;
    }

    /**
     * Returns null when the JSON library throws, so callers must handle a null result.
     */
    public JSONObject toJson() {
        try {
            JSONObject jo = putCommon();
            jo.put("shape_type", shapeType);
            jo.put("radius", getRadius());
            jo.put("sides", sides);
            jo.put("fill", fillMode);
            jo.put("flag", flag);
            jo.put("stroke_width", strokeWidth);
            jo.put("timeout", timeout);
            return jo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The element type is the index held in the common element fields.
     */
    public int getElementType() {
        return getIndex();
    }

    public int getShapeType() {
        return shapeType;
    }

    /**
     * Returns the same value as getShapeType.
     */
    public int getShape() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public int getSides() {
        return sides;
    }

    public void setSides(int sides) {
        this.sides = sides;
    }

    public int getFillMode() {
        return fillMode;
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    // 超时时间, 编辑页的文字选项一栏显示它
    public long getTextOption() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * Math.round of a float returns an int, so this call goes to the int overload rather than back
     * to itself, e.g. 2.5 becomes 3 and -2.5 becomes -2.
     */
    public void setRotation(float rotation) {
        setRotation(Math.round(rotation));
    }

    /**
     * Goes through setRadiusValue to the String overload and stores the decimal text, e.g. 12 is
     * stored as "12".
     */
    public void setRadius(int radius) {
        setRadiusValue(radius);
    }

    public void setRadiusValue(int radius) {
        setRadius(String.valueOf(radius));
    }

    /**
     * Each of these Tag setters passes its string unchanged to the matching common setter.
     */
    public void setRadiusTag(String radius) {
        setRadius(radius);
    }

    public void setXTag(String x) {
        setX(x);
    }

    public void setYTag(String y) {
        setY(y);
    }

    public void setWidthTag(String width) {
        setWidth(width);
    }

    public void setHeightTag(String height) {
        setHeight(height);
    }
}
