/*
 * Base model for every drawable watch-face layer: it holds position, size, opacity, scale, timing
 * and display fields, mostly as strings, because a value may be a plain number, a resource name or
 * an expression resolved at draw time. Numeric getters such as getOffsetXValue and getScaleValue
 * go through toFloat, which parses plain numbers and otherwise sends the text through
 * ResourceLookup.lookup and then LuaScriptHelper.evalWithContext. resolveExpression rewrites
 * $-delimited conditionals and operators into script syntax before the same evaluation.
 * readCommon, putCommon and copyCommon read, write and copy the fields that all layer types share.
 */
package com.norratix.store.model;

import android.graphics.Rect;
import android.text.TextUtils;

import com.norratix.store.AppContext;
import com.norratix.store.d.LuaScriptHelper;
import com.norratix.store.d.ResourceLookup;
import com.norratix.store.utils.WatchFaceFileUtils;

import java.io.Serializable;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

// 描述所有可绘制元素的共有属性

public class ElementInfo implements Serializable {


    /**
     * Layer id, read from and written to the "id" key.
     */
    int index;

    /**
     * Layer type string, stored under the "type" key.
     */
    String hashKey;

    int alignment;

    /**
     * Text held under the "r" key; getScaleValue evaluates it through toFloat.
     */
    String scale;

    /**
     * Also serves as the icon resource id through getIconRes and setIconRes, so setting either one
     * changes the other.
     */
    int zoom;

    /**
     * Stored under "size"; may be an expression, which getSizeText resolves.
     */
    String sizeValue;
    /**
     * Runtime bounds; neither the JSON helpers nor copyCommon touch them.
     */
    Rect bounds;



    /**
     * Not written by putCommon or read by readCommon; only copyCommon carries it to another layer.
     */
    String radius;
    /**
     * Offsets are kept as text so they can hold expressions; setOffsetXFromString and
     * setOffsetYFromString wrap them in the 0.625 multiplier, while the other setters store them
     * unchanged.
     */
    String offsetX;
    String offsetY;
    boolean lowPower = false;


    int displayMode = 0;
    /**
     * Defaults to 1000 both here and when the "interval" key is missing.
     */
    long interval = 1000;

    /**
     * Starts at "0" here, but readCommon defaults a missing "opacity" to "100".
     */
    String opacity = "0";

    String delayTime = "";


    int action = 0;
    /**
     * Exposed as the draw type through setDrawType and getDrawType, not under its own name.
     */
    int layerIndex;
    int rotation = 0;
    /**
     * Not read, written or copied by the common JSON and copy helpers.
     */
    public boolean enabled = false;




    /**
     * Whitespace is trimmed from both stored values and the default, e.g. " 12 " becomes "12".
     */
    public static String optTrimmedString(JSONObject object, String key, String defaultValue) {
        return object.optString(key, defaultValue).trim();
    }


    /**
     * Every "$" is removed before resolution, so "$7>5?A:B$" reaches resolveExpression as
     * "7>5?A:B"; values without "$" are returned as read.
     */
    public static String optEvaluatedString(JSONObject jsonObject, String key, String defaultValue) {
        String value = jsonObject.optString(key, defaultValue);
        if (value.contains("$")) {
            value = ElementInfo.resolveExpression(value.replace("$", ""));
        }
        return value;
    }


    public boolean isLowPower() {
        return lowPower;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }


    public int getDisplayMode() {
        return displayMode;
    }



    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }

    public String getOpacity() {
        return opacity;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setEnabled(boolean enabled) {

        this.enabled = enabled;
    }

    /**
     * Parses or evaluates the opacity text through toFloat; text that cannot be resolved yields 0.
     */
    public float getOpacityValue() {
        return toFloat(opacity);
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getZoom() {
        return zoom;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public int getRotation() {
        return rotation;
    }


    public void setIndex(int index) {
        this.index = index;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = String.valueOf(offsetX);
    }

    public void setSizeValue(String sizeValue) {
        this.sizeValue = sizeValue;
    }

    /**
     * radius and bounds are left null; every other field gets its default, with sizeValue "100"
     * and opacity "0".
     */
    public ElementInfo() {
        index = 0;
        hashKey = "";
        scale = "";
        sizeValue = "100";
        offsetX = "0";
        offsetY = "0";
        lowPower = false;
        interval = 1000;
        displayMode = 0;
        opacity = "0";
        delayTime = "";
        action = 0;
        enabled = false;
        rotation = 0;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }


    /**
     * Unlike setOffsetX, applies the 0.625 scaling, so the stored text is no longer a plain number
     * and getOffsetXValue has to evaluate it.
     */
    public void setOffsetXFromString(String offsetX) {
        this.offsetX = wrapScaleExpression(offsetX);
    }

    public void setOffsetYFromString(String offsetY) {
        this.offsetY = wrapScaleExpression(offsetY);
    }

    public float getScaleValue() {
        return toFloat(scale);
    }

    public String getRadius() {
        return radius;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void setOffsetY(int offsetY) {
        this.offsetY = String.valueOf(offsetY);
    }


    public void setOffsetX(String offsetX) {
        this.offsetX = offsetX;
    }

    public int getIndex() {
        return index;
    }


    public void setOffsetX2(int offsetX) {
        setOffsetX(offsetX);
    }

    public void setOffsetY(String offsetY) {

        this.offsetY = offsetY;
    }

    public String getHashKey() {
        return hashKey;
    }

    public void setOffsetY2(int offsetY) {
        setOffsetY(offsetY);
    }

    public String getScale() {
        return scale;
    }

    public void setOffsetX2(String offsetX) {
        this.offsetX = offsetX;
    }

    public void setDrawType(int layerIndex) {
        this.layerIndex = layerIndex;
    }



    /**
     * String.valueOf(0.625f) is "0.625", so "16" becomes "(16)*0.625"; a null or empty expression
     * gives "0" rather than a wrapped empty pair.
     */
    public String wrapScaleExpression(String expression) {
        return !TextUtils.isEmpty(expression) ? "(" + expression + ")*" + String.valueOf(0.625f) : "0";
    }




    public String getSizeText() {
        return resolveText(sizeValue);
    }

    public String getSizeValue() {
        return sizeValue;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public String getDelayTime() {
        return delayTime;
    }

    /**
     * Rounds through parseIntValue, e.g. "12.6" gives 13; an expression such as "(16)*0.625" is
     * not numeric and goes through toFloat's lookup and evaluation.
     */
    public int getOffsetXValue() {
        return toRoundedInt(offsetX);
    }

    /**
     * Leaves empty, numeric and Chinese-containing text untouched; other text is looked up by
     * ResourceLookup and then evaluated, and the looked-up text is kept when evaluation returns an
     * empty result.
     */
    public String resolveText(String textValue) {
        String resolvedText = textValue;
        if (!TextUtils.isEmpty(textValue) && !WatchFaceFileUtils.isNumeric(textValue) && !WatchFaceFileUtils.containsChinese(textValue)) {
            resolvedText = ResourceLookup.lookup(AppContext.getInstance(), textValue);
            String computed = LuaScriptHelper.evalWithContext(AppContext.getInstance(), resolvedText);
            if (!TextUtils.isEmpty(computed))
                resolvedText = computed;
        }
        return resolvedText;
    }

    public void setOffsetYText(String offsetY) {
        this.offsetY = offsetY;
    }

    public String getOffsetX() {
        return offsetX;
    }

    public int getOffsetYValue() {
        return toRoundedInt(offsetY);
    }


    public String getOffsetY() {
        return offsetY;
    }

    public int toRoundedInt(String expression) {

        return parseIntValue(expression, false);
    }

    /**
     * Null or empty text gives 0 without any lookup; the evaluated result counts only when it is
     * numeric, so any other output also gives 0.
     */
    public static float toFloat(String expression) {
        //结果为0 有几种可能 1 表达式写错了,2 表达式不对 ,应该返回0
        float retVal = 0;
        if (!TextUtils.isEmpty(expression)) {
            if (WatchFaceFileUtils.isNumeric(expression))
                retVal = Float.parseFloat(expression);
            else {
                //值是数字,或者单纯的数字表达式
                expression = ResourceLookup.lookup(AppContext.getInstance(), expression);

                //需要lua预处理,以及运算,如果是一般的数字表达式,不管,脚本一样正确处理
                expression = LuaScriptHelper.evalWithContext(AppContext.getInstance(), expression);
                if (!TextUtils.isEmpty(expression) && WatchFaceFileUtils.isNumeric(expression))
                    retVal = Float.parseFloat(expression);

            }
        }
        return retVal;
    }


    /**
     * Matches one $-delimited conditional: groups 2 and 4 are the operands, group 3 the operator,
     * group 5 the value when true and group 6 the value when false; for "$7>5?A:B$" these are 7,
     * >, 5, A and B.
     */
    private static final Pattern expressionPattern = Pattern.compile("(\\$(\\w+)(=|!=|>|<|<=|>=)(\\w+)\\?([^:\\r\\n]*):([^$\\r\\n]*)\\$)");

    /**
     * Math.round on a float rounds half up, so "2.5" gives 3 and "-2.5" gives -2.
     */
    public int parseIntValue(String expression, boolean leadingZero) {
        return WatchFaceFileUtils.isNumeric(expression) ? Math.round(Float.parseFloat(expression)) : Math.round(ElementInfo.toFloat(expression));
    }

    /**
     * True only for non-empty strings of ASCII digits, so "05" passes while "-5", "1.5" and "" do
     * not.
     */
    public static boolean isDigits(String expression){
        return !TextUtils.isEmpty(expression) && Pattern.compile("[0-9]*").matcher(expression).matches();
    }





    /**
     * Sets the shared ResourceLookup.calendar to the current time before reading it, so the
     * calendar keeps that time for its other users afterwards.
     */
    private static int currentSecond() {
        GregorianCalendar calendar = ResourceLookup.calendar;
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar.get(GregorianCalendar.SECOND);
    }





    public int getDrawType() {
        return layerIndex;
    }



    // "db" 及未知值为0, "b" 为1, "d" 为2
    public static int typeCodeFromString(String str) {
        int retVal = 0;
        if (!TextUtils.isEmpty(str) && !TextUtils.equals(str, "db")) {
            if (TextUtils.equals(str, "d")) {
                retVal = 2;
            } else if (TextUtils.equals(str, "b")) {
                retVal = 1;
            }
        }
        return retVal;
    }

    /**
     * Returns the code's position in the list, from "br" 0 to "tl" 8, e.g. "cc" gives 4; null,
     * empty or unknown codes give 3, the same value as "cr".
     */
    public static int alignmentFromString(String str) {
        int retVal = 3;
        if (!TextUtils.isEmpty(str)) {
            String[] alignmentList = new String[]{"br", "bc", "bl", "cr", "cc", "cl", "tr", "tc", "tl"};
            for (int i = 0; i < alignmentList.length; i++) {
                if (TextUtils.equals(alignmentList[i], str))
                    return i;
            }
        }
        return retVal;
    }


    // 替换占位符并将条件表达式转换为脚本语法后求值
    public static String resolveExpression(String originExpression) {
        String result = originExpression;
        // An empty expression gives "100" and an all-digit one is returned as it is, both without
        // evaluation.
        if (TextUtils.isEmpty(originExpression)) {
            result = "100";
        } else if (!isDigits(originExpression)) {
            // Any expression that mentions #WCCI# short-circuits to "0".
            if (originExpression.contains("#WCCI#")) {
                result = "0";
            } else {
                String translated = new String(originExpression);
                translated = translated.replace("#BLN#", ResourceLookup.lookup(AppContext.getInstance().getApplicationContext(), "#BLN#"));
                translated = translated.replace("#WCCI#", ResourceLookup.lookup(AppContext.getInstance().getApplicationContext(), "#WCCI#"));

                // #Ds# is replaced by the current second, 0 to 59, from currentSecond.
                translated = translated.replace("#Ds#", String.valueOf(currentSecond()));
                Matcher matcher = expressionPattern.matcher(translated);
                // Only the first conditional is resolved here. For "=", group 2 must match group 4
                // taken as a regex, which for \w+ operands means plain equality; ">" compares the
                // operands as integers; other operators leave the match to the generic rewriting
                // below.
                if (matcher.find()) {
                    //// 先识别此式,形如, $ Q > 05 ? Q : '' $
                    if (matcher.group(3).matches("=")) {
                        if (matcher.group(2).matches(matcher.group(4))) {
                            translated = translated.replace(matcher.group(), matcher.group(5));
                        } else {
                            translated = translated.replace(matcher.group(), matcher.group(6));
                        }
                    } else if (matcher.group(3).matches(">")) {
                        // Example: "$7>5?A:B$" is replaced by "A", and "$3>5?A:B$" by "B".
                        if (Integer.parseInt(matcher.group(2)) > Integer.parseInt(matcher.group(4))) {
                            translated = translated.replace(matcher.group(), matcher.group(5));
                        } else {
                            translated = translated.replace(matcher.group(), matcher.group(6));
                        }
                    }
                }
                // Only one kind of "=" is rewritten: ">=" wins over "<=", which wins over a plain
                // "=", which becomes " == "; e.g. "a=b" becomes "a == b".
                if (translated.contains("=")) {
                    if (translated.contains(">=")) {
                        translated = translated.replace(">=", " >= ");
                    } else if (translated.contains("<=")) {
                        translated = translated.replace("<=", " <= ");
                    } else {
                        translated = translated.replace("=", " == ");
                    }
                }
                // The negative lookahead keeps "<=" and ">=" intact while it spaces the bare
                // operators.
                if (translated.contains("<")) {
                    translated = translated.replaceAll("<(?!=)", " < ");
                }
                if (translated.contains(">")) {
                    translated = translated.replaceAll(">(?!=)", " > ");
                }
                // Turns the remaining ternary into and/or form, e.g. "X<3?1:2" ends up as "X < 3
                // and 1 or 2".
                if (translated.contains("?")) {
                    translated = translated.replace("?", " and ");
                }
                if (translated.contains(":")) {
                    translated = translated.replace(":", " or ");
                } //现在形如 FG > 04 and FG or ''

                // The rewritten text goes to LuaScriptHelper.evalWithContext, and its output is
                // returned as it is, unlike toFloat, which requires a numeric result.
                result = LuaScriptHelper.evalWithContext(AppContext.getInstance().getApplicationContext(), translated);
            }
        }
        return result;
    }

    // 图层共有的标题, 图标, 位置, 大小, 颜色, 内容, 字体与文件名
    String title = "";
    String width = "0";
    String height = "0";
    String color = "#ffffff";
    String content = "";
    String fontFile = "";
    String fileName = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return getTitle();
    }

    public int getIconRes() {
        return zoom;
    }

    public void setIconRes(int iconRes) {
        this.zoom = iconRes;
    }

    public void setIconResource(int iconRes) {
        setIconRes(iconRes);
    }

    public int getAlign() {
        return getAlignment();
    }

    public void setAlign(int align) {
        setAlignment(align);
    }

    public String getX() {
        return offsetX;
    }

    public void setX(int x) {
        setOffsetX(x);
    }

    public void setX(String x) {
        setOffsetX(x);
    }

    public String getY() {
        return offsetY;
    }

    public void setY(int y) {
        setOffsetY(y);
    }

    public void setY(String y) {
        setOffsetY(y);
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = String.valueOf(width);
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = String.valueOf(height);
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFontFile() {
        return fontFile;
    }

    public void setFontFile(String fontFile) {
        this.fontFile = fontFile;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    // 读取所有图层共有的字段, 与 putCommon 写出的键相同
    void readCommon(JSONObject jo) {
        setIndex(jo.optInt("id", 0));
        setHashKey(jo.optString("type", ""));
        setTitle(jo.optString("title", ""));
        // x and y are stored as read, without the 0.625 scaling applied by setOffsetXFromString.
        setX(jo.optString("x", "0"));
        setY(jo.optString("y", "0"));
        setWidth(jo.optString("width", "0"));
        setHeight(jo.optString("height", "0"));
        setScale(jo.optString("r", "0"));
        setRotation(jo.optInt("rotation", 0));
        // A missing opacity and a missing size both default to "100", while x, y, width, height
        // and r default to "0".
        setOpacity(jo.optString("opacity", "100"));
        setSizeValue(jo.optString("size", "100"));
        setAlignment(jo.optInt("alignment", 0));
        setColor(jo.optString("color", "#ffffff"));
        setContent(jo.optString("text", ""));
        setFontFile(jo.optString("font_hash", ""));
        setFileName(jo.optString("hash", ""));
        setLowPower(jo.optBoolean("low_power", false));
        setInterval(jo.optLong("interval", 1000));
        setDisplayMode(jo.optInt("display", 0));
        setDelayTime(jo.optString("delay_time", ""));
        setAction(jo.optInt("action", 0));
    }

    /**
     * Writes the same 21 keys that readCommon reads, so a round trip keeps them; zoom, radius, the
     * draw type, bounds and enabled are not written and are not carried.
     */
    JSONObject putCommon() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("id", getIndex());
        jo.put("type", getHashKey());
        jo.put("title", getTitle());
        jo.put("x", getX());
        jo.put("y", getY());
        jo.put("width", getWidth());
        jo.put("height", getHeight());
        jo.put("r", getScale());
        jo.put("rotation", getRotation());
        jo.put("opacity", getOpacity());
        jo.put("size", getSizeValue());
        jo.put("alignment", getAlignment());
        jo.put("color", getColor());
        jo.put("text", getContent());
        jo.put("font_hash", getFontFile());
        jo.put("hash", getFileName());
        jo.put("low_power", isLowPower());
        jo.put("interval", getInterval());
        jo.put("display", getDisplayMode());
        jo.put("delay_time", getDelayTime());
        jo.put("action", getAction());
        return jo;
    }

    // 复制共有字段到另一个图层
    <T extends ElementInfo> T copyCommon(T to) {
        // Unlike putCommon, also copies the icon resource (zoom), radius and draw type; bounds and
        // enabled stay as they are on the target, which is returned.
        to.setIndex(getIndex());
        to.setHashKey(getHashKey());
        to.setTitle(getTitle());
        to.setIconRes(getIconRes());
        to.setX(getX());
        to.setY(getY());
        to.setWidth(getWidth());
        to.setHeight(getHeight());
        to.setRotation(getRotation());
        to.setOpacity(getOpacity());
        to.setAlignment(getAlignment());
        to.setColor(getColor());
        to.setContent(getContent());
        to.setFontFile(getFontFile());
        to.setFileName(getFileName());
        to.setLowPower(isLowPower());
        to.setInterval(getInterval());
        to.setDisplayMode(getDisplayMode());
        to.setDelayTime(getDelayTime());
        to.setAction(getAction());
        to.setScale(getScale());
        to.setSizeValue(getSizeValue());
        to.setRadius(getRadius());
        to.setDrawType(getDrawType());
        return to;
    }

    @Override
    public String toString() {
        return "baseInfo = " + getIndex();
    }

}
